/*
 * Local home of the answer alternative entity, the in-process form of the remote home. It offers
 * the same create and finder methods, with no RemoteException, and hands out
 * AnswerAlternativeLocal references.
 */
package se.melritix.kss.ejb.entity.questionnaire.answeralternative.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.questionnaire.answeralternative.AnswerAlternativeBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answeralternative.AnswerAlternativePK;

public interface AnswerAlternativeHomeLocal
  extends EJBLocalHome
{
  /**
   * Its names end in "Local", which keeps them apart from the remote home's lookup names.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/AnswerAlternativeBeanLocal";
  public static final String JNDI_NAME = "ejb/entity/questionnaire/answeralternative/AnswerAlternativeLocal";

  public AnswerAlternativeLocal create(AnswerAlternativeBeanData data)
    throws EJBException, CreateException;

  public AnswerAlternativeLocal findByPrimaryKey(AnswerAlternativePK primaryKey)
    throws FinderException;

  /**
   * Returns AnswerAlternativeLocal references, found by the given question id.
   */
  public Collection findByQuestionId(String qaaQuestionId)
    throws FinderException;
}
