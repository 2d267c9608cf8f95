/*
 * Local view of the questionnaire entity with the same operations as the remote Questionnaire
 * interface, but without RemoteException, so only callers inside the same container can use it.
 * State moves either as a whole QuestionnaireBeanData through getData and setData or field by
 * field through the getQua and setQua pairs.
 */
package se.melritix.kss.ejb.entity.questionnaire.itf;

import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;

public interface QuestionnaireLocal
    extends javax.ejb.EJBLocalObject
{
    /**
     * The only method here with a checked business exception, ApplicationException, which the
     * caller must handle.
     */
    public java.lang.String calculateNki()
        throws com.lannezo.exception.ApplicationException;


    public QuestionnaireBeanData getData();


    public java.util.Collection getQuaAnswers();


    public java.lang.String getQuaCaseId();


    public java.lang.String getQuaComments();


    public java.lang.String getQuaNki();


    public java.lang.String getQuaQuestionnaireId();


    public java.lang.String getQuaQuestionnaireTypeId();


    public java.util.Collection getQuaQuestions();


    public java.lang.String getQuaSign();


    public java.lang.String getQuaSignDate();


    /**
     * Returns a filled data holder for the given questionnaire type id, and reports failure only
     * as the unchecked EJBException.
     */
    public QuestionnaireBeanData loadNewQuestionnaire(String questionnaireTypeId)
        throws javax.ejb.EJBException;


    /**
     * Arguments of local calls are not serialized, so the bean receives the caller's own holder
     * object.
     */
    public void setData(QuestionnaireBeanData dataHolder);


    public void setQuaAnswers(java.util.Collection qaaAnswers);


    public void setQuaCaseId(java.lang.String qaaCaseId);


    public void setQuaComments(java.lang.String qaaComments);


    public void setQuaNki(java.lang.String qaaNki);


    public void setQuaQuestionnaireId(java.lang.String qaaQuestionnaireId);


    public void setQuaQuestionnaireTypeId(java.lang.String qaaQuestionnaireTypeId);


    public void setQuaQuestions(java.util.Collection qaaQuestions);


    public void setQuaSign(java.lang.String qaaSign);


    public void setQuaSignDate(java.lang.String qaaSignDate);

}
