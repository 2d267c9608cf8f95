package se.melritix.kss.ejb.entity.questionnaire.question.itf;

/**
 * Remote interface for Remote Bean: Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
 */
public interface Question extends javax.ejb.EJBObject {
    /**
     * Get entity bean data for Remote bean: Question.
     * @return  an instance of se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData which contains the entity bean data.
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     */
    se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData
    getData() throws java.rmi.RemoteException;
    /**
     * Set entity bean data for Remote bean: Question.
     * @param data  an instance of QuestionBeanData which contains the entity bean data.
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     */
    void setData(se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData
    data) throws java.rmi.RemoteException;
  /**
   * Get entity bean field from object: Question
   * and field: queQuestionId
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueQuestionId() throws java.rmi.RemoteException;

  /**
   * Set entity bean field from object: Question
   * and field: queQuestionId
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queQuestionId new java.lang.String value to be used in the entity bean
   */
  void setQueQuestionId(java.lang.String queQuestionId) throws java.rmi.RemoteException;

  /**
   * Get entity bean field from object: Question
   * and field: queQuestionnaireTypeId
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueQuestionnaireTypeId() throws java.rmi.RemoteException;

  /**
   * Set entity bean field from object: Question
   * and field: queQuestionnaireTypeId
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queQuestionnaireTypeId new java.lang.String value to be used in the entity bean
   */
  void setQueQuestionnaireTypeId(java.lang.String queQuestionnaireTypeId) throws java.rmi.RemoteException;

  /**
   * Get entity bean field from object: Question
   * and field: queQuestion
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueQuestion() throws java.rmi.RemoteException;

  /**
   * Set entity bean field from object: Question
   * and field: queQuestion
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queQuestion new java.lang.String value to be used in the entity bean
   */
  void setQueQuestion(java.lang.String queQuestion) throws java.rmi.RemoteException;

  /**
   * Get entity bean field from object: Question
   * and field: queSortOrder
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueSortOrder() throws java.rmi.RemoteException;

  /**
   * Set entity bean field from object: Question
   * and field: queSortOrder
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queSortOrder new java.lang.String value to be used in the entity bean
   */
  void setQueSortOrder(java.lang.String queSortOrder) throws java.rmi.RemoteException;

  /**
   * Get entity bean field from object: Question
   * and field: queQuestionType
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueQuestionType() throws java.rmi.RemoteException;

  /**
   * Set entity bean field from object: Question
   * and field: queQuestionType
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queQuestionType new java.lang.String value to be used in the entity bean
   */
  void setQueQuestionType(java.lang.String queQuestionType) throws java.rmi.RemoteException;

  /**
   * Get entity bean field from object: Question
   * and field: queImportance
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueImportance() throws java.rmi.RemoteException;

  /**
   * Set entity bean field from object: Question
   * and field: queImportance
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queImportance new java.lang.String value to be used in the entity bean
   */
  void setQueImportance(java.lang.String queImportance) throws java.rmi.RemoteException;

  /**
   * Get entity bean field from object: Question
   * and field: queAnswer
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData
   */
  se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData
    getQueAnswer() throws java.rmi.RemoteException;

  /**
   * Set entity bean field from object: Question
   * and field: queAnswer
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queAnswer new se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData value to be used in the entity bean
   */
  void setQueAnswer(se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData queAnswer) throws java.rmi.RemoteException;

  /**
   * Get entity bean field from object: Question
   * and field: queAnswerAlternativs
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.util.Collection
   */
  java.util.Collection getQueAnswerAlternativs() throws java.rmi.RemoteException;

  /**
   * Set entity bean field from object: Question
   * and field: queAnswerAlternativs
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queAnswerAlternativs new java.util.Collection value to be used in the entity bean
   */
  void setQueAnswerAlternativs(java.util.Collection queAnswerAlternativs) throws java.rmi.RemoteException;

}
