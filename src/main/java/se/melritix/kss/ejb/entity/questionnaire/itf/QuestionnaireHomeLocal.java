/*
 * Local home, for callers in the same container, that creates or finds questionnaire entities and
 * returns QuestionnaireLocal views without RemoteException.
 */
package se.melritix.kss.ejb.entity.questionnaire.itf;

import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;
import se.melritix.kss.ejb.entity.questionnaire.QuestionnairePK;

public interface QuestionnaireHomeLocal extends javax.ejb.EJBLocalHome
{
    /**
     * Uses the component-environment name and the global JNDI name of the local home, not those of
     * the remote home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/QuestionnaireBeanLocal";
    public static final String JNDI_NAME = "ejb/entity/questionnaire/QuestionnaireLocal";


    public QuestionnaireLocal create(QuestionnaireBeanData questionnaire)
        throws javax.ejb.EJBException,
        javax.ejb.CreateException ;


    public QuestionnaireLocal findByPrimaryKey(QuestionnairePK beanPK)
        throws javax.ejb.FinderException;

}
