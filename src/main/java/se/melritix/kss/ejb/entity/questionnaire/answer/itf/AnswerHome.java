/*
 * Remote home of the answer entity. Clients look it up under JNDI_NAME, or under COMP_NAME from
 * inside a component's environment. They then create an answer from an AnswerBeanData holder, or
 * find existing ones by primary key, by questionnaire id, or by question id together with
 * questionnaire id.
 */
package se.melritix.kss.ejb.entity.questionnaire.answer.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerPK;

public interface AnswerHome extends EJBHome{
    String COMP_NAME = "java:comp/env/ejb/AnswerBean";
    String JNDI_NAME = "ejb/entity/questionnaire/answer/Answer";

    Answer create(AnswerBeanData bd) throws EJBException, RemoteException, CreateException;
    Answer findByPrimaryKey(AnswerPK pk) throws RemoteException, FinderException;
    Collection findByQuestionnaireId(String qanQuestionnaireId) throws RemoteException, FinderException;
    Answer findByQuestionIdAndQuestionnaireId(String qanQuestionId, String qanQuestionnaireId) throws RemoteException, FinderException;
}
