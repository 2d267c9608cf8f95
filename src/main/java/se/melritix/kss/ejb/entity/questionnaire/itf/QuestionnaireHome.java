/*
 * Remote home used to create a questionnaire entity from a QuestionnaireBeanData or to find one by
 * its QuestionnairePK, returning the remote Questionnaire view.
 */
package se.melritix.kss.ejb.entity.questionnaire.itf;

import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;
import se.melritix.kss.ejb.entity.questionnaire.QuestionnairePK;

public interface QuestionnaireHome extends javax.ejb.EJBHome
{
    /**
     * COMP_NAME is looked up in the calling component's own java:comp/env environment, and
     * JNDI_NAME in the global naming tree.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/QuestionnaireBean";
    public static final String JNDI_NAME = "ejb/entity/questionnaire/Questionnaire";


    public Questionnaire create(QuestionnaireBeanData questionnaire)
        throws javax.ejb.EJBException,
        java.rmi.RemoteException,
        javax.ejb.CreateException ;


    public Questionnaire findByPrimaryKey(QuestionnairePK beanPK)
        throws java.rmi.RemoteException,
        javax.ejb.FinderException;

}
