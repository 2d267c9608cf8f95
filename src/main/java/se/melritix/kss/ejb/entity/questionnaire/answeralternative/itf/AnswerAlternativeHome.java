/*
 * Remote home of the answer alternative entity, used to create instances and to find them by
 * primary key or by question id. COMP_NAME is the name inside the component's environment, and
 * JNDI_NAME is the name in the global directory.
 */
package se.melritix.kss.ejb.entity.questionnaire.answeralternative.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.questionnaire.answeralternative.AnswerAlternativeBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answeralternative.AnswerAlternativePK;

public interface AnswerAlternativeHome
  extends EJBHome
{
  public static final String COMP_NAME = "java:comp/env/ejb/AnswerAlternativeBean";
  public static final String JNDI_NAME = "ejb/entity/questionnaire/answeralternative/AnswerAlternative";

  /**
   * The new entity is built from the fields of the given data object.
   */
  public AnswerAlternative create(AnswerAlternativeBeanData data)
    throws EJBException, RemoteException, CreateException;

  public AnswerAlternative findByPrimaryKey(AnswerAlternativePK primaryKey)
    throws RemoteException, FinderException;

  /**
   * Returns the matching entities as a Collection of AnswerAlternative references, holding every
   * alternative of that question.
   */
  public Collection findByQuestionId(String qaaQuestionId)
    throws RemoteException, FinderException;
}
