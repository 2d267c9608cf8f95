/*
 * Remote client view of a questionnaire entity, where each call goes through the EJB container and
 * can fail with RemoteException besides any declared business exception. Callers move the whole
 * state at once as a QuestionnaireBeanData through getData and setData, or read and write one
 * field at a time through the matching getQua and setQua pairs. Instances come from
 * QuestionnaireHome by create or findByPrimaryKey.
 */
package se.melritix.kss.ejb.entity.questionnaire.itf;

import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;

public interface Questionnaire
    extends javax.ejb.EJBObject
{
    /**
     * Can also fail with the application's own ApplicationException, which remote callers must
     * handle apart from RemoteException.
     */
    public String calculateNki()
        throws com.lannezo.exception.ApplicationException,
        java.rmi.RemoteException;


    public QuestionnaireBeanData getData()
        throws java.rmi.RemoteException;


    public java.util.Collection getQuaAnswers()
        throws java.rmi.RemoteException;


    public java.lang.String getQuaCaseId()
        throws java.rmi.RemoteException;


    public java.lang.String getQuaComments()
        throws java.rmi.RemoteException;


    public java.lang.String getQuaNki()
        throws java.rmi.RemoteException;


    public java.lang.String getQuaQuestionnaireId()
        throws java.rmi.RemoteException;


    public java.lang.String getQuaQuestionnaireTypeId()
        throws java.rmi.RemoteException;


    public java.util.Collection getQuaQuestions()
        throws java.rmi.RemoteException;


    public java.lang.String getQuaSign()
        throws java.rmi.RemoteException;


    public java.lang.String getQuaSignDate()
        throws java.rmi.RemoteException;


    /**
     * Takes a questionnaire type id and returns a filled data holder, and reports failure as
     * EJBException.
     */
    public QuestionnaireBeanData loadNewQuestionnaire(String questionnaireTypeId)
        throws javax.ejb.EJBException,
        java.rmi.RemoteException;


    /**
     * Remote arguments are serialized, so later edits to the caller's holder do not reach the bean
     * without another setData call.
     */
    public void setData(QuestionnaireBeanData dataHolder)
        throws java.rmi.RemoteException;


    public void setQuaAnswers(java.util.Collection qaaAnswers)
        throws java.rmi.RemoteException;


    public void setQuaCaseId(java.lang.String qaaCaseId)
        throws java.rmi.RemoteException;


    public void setQuaComments(java.lang.String qaaComments)
        throws java.rmi.RemoteException;


    public void setQuaNki(java.lang.String qaaNki)
        throws java.rmi.RemoteException;


    public void setQuaQuestionnaireId(java.lang.String qaaQuestionnaireId)
        throws java.rmi.RemoteException;


    public void setQuaQuestionnaireTypeId(java.lang.String qaaQuestionnaireTypeId)
        throws java.rmi.RemoteException;


    public void setQuaQuestions(java.util.Collection qaaQuestions)
        throws java.rmi.RemoteException;


    public void setQuaSign(java.lang.String qaaSign)
        throws java.rmi.RemoteException;


    public void setQuaSignDate(java.lang.String qaaSignDate)
        throws java.rmi.RemoteException;

}
