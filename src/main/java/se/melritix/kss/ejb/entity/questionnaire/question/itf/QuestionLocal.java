package se.melritix.kss.ejb.entity.questionnaire.question.itf;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Local Bean: Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
 */
public interface QuestionLocal extends EJBLocalObject {
    /**
     * Get entity bean data for Local bean: Question.
     * @return  an instance of se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData which contains the Local entity bean data.
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
     */
    se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData
    getData();
    /**
     * Set entity bean data for Local bean: Question.
     * @param data  an instance of QuestionBeanData which contains the Local entity bean data.
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
     */
    void setData(se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData
    data);
  /**
   * Get entity bean field from object: Question
   * and field: queQuestionId
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueQuestionId();

  /**
   * Set entity bean field from object: Question
   * and field: queQuestionId
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queQuestionId new java.lang.String value to be used in the entity bean
   */
  void setQueQuestionId(java.lang.String queQuestionId);

  /**
   * Get entity bean field from object: Question
   * and field: queQuestionnaireTypeId
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueQuestionnaireTypeId();

  /**
   * Set entity bean field from object: Question
   * and field: queQuestionnaireTypeId
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queQuestionnaireTypeId new java.lang.String value to be used in the entity bean
   */
  void setQueQuestionnaireTypeId(java.lang.String queQuestionnaireTypeId);

  /**
   * Get entity bean field from object: Question
   * and field: queQuestion
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueQuestion();

  /**
   * Set entity bean field from object: Question
   * and field: queQuestion
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queQuestion new java.lang.String value to be used in the entity bean
   */
  void setQueQuestion(java.lang.String queQuestion);

  /**
   * Get entity bean field from object: Question
   * and field: queSortOrder
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueSortOrder();

  /**
   * Set entity bean field from object: Question
   * and field: queSortOrder
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queSortOrder new java.lang.String value to be used in the entity bean
   */
  void setQueSortOrder(java.lang.String queSortOrder);

  /**
   * Get entity bean field from object: Question
   * and field: queQuestionType
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueQuestionType();

  /**
   * Set entity bean field from object: Question
   * and field: queQuestionType
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queQuestionType new java.lang.String value to be used in the entity bean
   */
  void setQueQuestionType(java.lang.String queQuestionType);

  /**
   * Get entity bean field from object: Question
   * and field: queImportance
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.lang.String
   */
  java.lang.String getQueImportance();

  /**
   * Set entity bean field from object: Question
   * and field: queImportance
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queImportance new java.lang.String value to be used in the entity bean
   */
  void setQueImportance(java.lang.String queImportance);

  /**
   * Get entity bean field from object: Question
   * and field: queAnswer
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData
   */
  se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData
    getQueAnswer();

  /**
   * Set entity bean field from object: Question
   * and field: queAnswer
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queAnswer new se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData value to be used in the entity bean
   */
  void setQueAnswer(se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData queAnswer);

  /**
   * Get entity bean field from object: Question
   * and field: queAnswerAlternativs
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @return java.util.Collection
   */
  java.util.Collection getQueAnswerAlternativs();

  /**
   * Set entity bean field from object: Question
   * and field: queAnswerAlternativs
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
   * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
   * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
   * @param queAnswerAlternativs new java.util.Collection value to be used in the entity bean
   */
  void setQueAnswerAlternativs(java.util.Collection queAnswerAlternativs);

}
