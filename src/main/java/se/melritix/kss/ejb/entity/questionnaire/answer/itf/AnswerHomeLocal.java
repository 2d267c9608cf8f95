/*
 * Local counterpart of the remote answer home, with the same create and finder methods, bound
 * under its own COMP_NAME and JNDI_NAME. It returns AnswerLocal references and declares no
 * RemoteException, as local EJB calls stay in the same JVM; findByQuestionnaireId returns an
 * untyped Collection.
 */
package se.melritix.kss.ejb.entity.questionnaire.answer.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerPK;

public interface AnswerHomeLocal extends EJBLocalHome{
    String COMP_NAME = "java:comp/env/ejb/AnswerBeanLocal";
    String JNDI_NAME = "ejb/entity/questionnaire/answer/AnswerLocal";

    AnswerLocal create(AnswerBeanData bd) throws EJBException, CreateException;
    AnswerLocal findByPrimaryKey(AnswerPK pk) throws FinderException;
    Collection findByQuestionnaireId(String qanQuestionnaireId) throws FinderException;
    AnswerLocal findByQuestionIdAndQuestionnaireId(String qanQuestionId, String qanQuestionnaireId) throws FinderException;
}
