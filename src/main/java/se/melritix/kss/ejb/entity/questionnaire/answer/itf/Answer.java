/*
 * Remote component interface of the answer entity, reached across RMI, so every call can fail with
 * RemoteException. It offers the whole record as an AnswerBeanData holder through getData and
 * setData, or one string field at a time: questionnaire id, question id, answer id, answer
 * alternative id and two importance values.
 */
package se.melritix.kss.ejb.entity.questionnaire.answer.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;

public interface Answer extends EJBObject{
    AnswerBeanData getData() throws RemoteException;
    void setData(AnswerBeanData data) throws RemoteException;
    String getQanQuestionnaireId() throws RemoteException;
    void setQanQuestionnaireId(String qanQuestionnaireId) throws RemoteException;
    String getQanQuestionId() throws RemoteException;
    void setQanQuestionId(String qanQuestionId) throws RemoteException;
    String getQanAnswerId() throws RemoteException;
    void setQanAnswerId(String qanAnswerId) throws RemoteException;
    String getQanAnswerAlternativeId() throws RemoteException;
    void setQanAnswerAlternativeId(String qanAnswerAlternativeId) throws RemoteException;
    String getQanImportanceAnswer() throws RemoteException;
    void setQanImportanceAnswer(String qanImportanceAnswer) throws RemoteException;
    String getQanImportanceQuestion() throws RemoteException;
    void setQanImportanceQuestion(String qanImportanceQuestion) throws RemoteException;
}
