/*
 * Local component interface of the answer entity, matching the remote Answer interface method for
 * method but without RemoteException. The whole record moves as an AnswerBeanData holder through
 * getData and setData, and each of the six string fields has its own getter and setter.
 */
package se.melritix.kss.ejb.entity.questionnaire.answer.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;

public interface AnswerLocal extends EJBLocalObject {
    AnswerBeanData getData();
    void setData(AnswerBeanData answerBeanData);
    String getQanQuestionnaireId();
    void setQanQuestionnaireId(String qanQuestionnaireId);
    String getQanQuestionId();
    void setQanQuestionId(String qanQuestionId);
    String getQanAnswerId();
    void setQanAnswerId(String qanAnswerId);
    String getQanAnswerAlternativeId();
    void setQanAnswerAlternativeId(String qanAnswerAlternativeId);
    String getQanImportanceAnswer();
    void setQanImportanceAnswer(String qanImportanceAnswer);
    String getQanImportanceQuestion();
    void setQanImportanceQuestion(String qanImportanceQuestion);

}
