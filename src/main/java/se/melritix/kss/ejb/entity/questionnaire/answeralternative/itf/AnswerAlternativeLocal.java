/*
 * Local component interface of the answer alternative entity, with the same accessors as the
 * remote one but no RemoteException. It is used by callers in the same container, and getData and
 * setData move all four fields at once.
 */
package se.melritix.kss.ejb.entity.questionnaire.answeralternative.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.questionnaire.answeralternative.AnswerAlternativeBeanData;

public interface AnswerAlternativeLocal
  extends EJBLocalObject
{
  public String getQaaAnswerAlternativeId();
  
  public void setQaaAnswerAlternativeId(String qaaAnswerAlternativeId);
  
  public String getQaaQuestionId();
  
  public void setQaaQuestionId(String qaaQuestionId);
  
  public String getQaaAlternative();
  
  public void setQaaAlternative(String qaaAlternative);
  
  public String getQaaImportance();
  
  public void setQaaImportance(String qaaImportance);
  
  /**
   * Returns all four fields together as one AnswerAlternativeBeanData.
   */
  public AnswerAlternativeBeanData getData();
  
  public void setData(AnswerAlternativeBeanData data);
}
