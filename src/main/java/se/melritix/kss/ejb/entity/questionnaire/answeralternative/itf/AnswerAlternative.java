/*
 * Remote component interface of the answer alternative entity. Each call may throw
 * RemoteException. Callers can read or write the four fields one at a time, or move them all at
 * once as an AnswerAlternativeBeanData through getData and setData.
 */
package se.melritix.kss.ejb.entity.questionnaire.answeralternative.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.questionnaire.answeralternative.AnswerAlternativeBeanData;

public interface AnswerAlternative
  extends EJBObject
{
  public String getQaaAnswerAlternativeId()
    throws RemoteException;
  
  public void setQaaAnswerAlternativeId(String qaaAnswerAlternativeId)
    throws RemoteException;
  
  public String getQaaQuestionId()
    throws RemoteException;
  
  public void setQaaQuestionId(String qaaQuestionId)
    throws RemoteException;
  
  public String getQaaAlternative()
    throws RemoteException;
  
  public void setQaaAlternative(String qaaAlternative)
    throws RemoteException;
  
  public String getQaaImportance()
    throws RemoteException;
  
  public void setQaaImportance(String qaaImportance)
    throws RemoteException;
  
  /**
   * One remote call returns all four fields as a serializable value, instead of four separate
   * remote getter calls.
   */
  public AnswerAlternativeBeanData getData()
    throws RemoteException;
  
  public void setData(AnswerAlternativeBeanData data)
    throws RemoteException;
}
