package se.melritix.kss.ejb.entity.questionnaire.question.itf;

import java.util.Collection;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData;
import se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK;

/**
 * Remote Home interface for Remote Bean: Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
 */
public interface QuestionHome extends EJBHome {
    /**
     * Name for looking up the remote home through the component's java:comp/env context. JNDI_NAME
     * below is the global name.
     */
    public final String COMP_NAME="java:comp/env/ejb/QuestionBean";
    public final String JNDI_NAME="ejb/entity/questionnaire/question/Question";
    
    /** 
     * Creates an instance from a data object for Remote Bean: Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData
     */
    Question create(QuestionBeanData pData) throws javax.ejb.EJBException, java.rmi.RemoteException, javax.ejb.CreateException;
/**
* Finds an instance using a key for Remote Bean: Question
*@see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
* @return an instance of Remote object: Question
*/
Question findByPrimaryKey(QuestionPK pKey) throws java.rmi.RemoteException, javax.ejb.FinderException;

/**
 * Finds instances using a Finder for Remote Bean: Question
 * @return a collection of Remote objects: Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionHome
 */
Collection findQuestionByQuestionnaireTypeId(java.lang.String param0) throws java.rmi.RemoteException, FinderException;
}
