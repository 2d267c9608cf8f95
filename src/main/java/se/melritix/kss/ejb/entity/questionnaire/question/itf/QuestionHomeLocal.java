package se.melritix.kss.ejb.entity.questionnaire.question.itf;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData;
import se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK;

/**
 * Local Home interface for Local Bean: Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
 */
public interface QuestionHomeLocal extends EJBLocalHome {
    /**
     * Name for looking up the local home through the component's java:comp/env context. The local
     * view has no RemoteException and is only usable within the same JVM.
     */
    public final String COMP_NAME="java:comp/env/ejb/QuestionBeanLocal";
    public final String JNDI_NAME="ejb/entity/questionnaire/question/QuestionLocal";
    
    /** 
     * Creates an instance from a data object for Local Bean: Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData
     */
    QuestionLocal create(QuestionBeanData pData) throws javax.ejb.EJBException, javax.ejb.CreateException;
/**
* Finds an instance using a key for Local Bean: Question
*@see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
* @return an instance of Local object: Question
*/
QuestionLocal findByPrimaryKey(QuestionPK pKey) throws javax.ejb.FinderException;

/**
 * Finds instances using a Finder for Local Bean: Question
 * @return a collection of Local objects: Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionHomeLocal
 */
Collection findQuestionByQuestionnaireTypeId(java.lang.String param0) throws FinderException;
}
