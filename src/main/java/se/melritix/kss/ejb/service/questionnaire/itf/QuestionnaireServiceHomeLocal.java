/*
 * Local home for QuestionnaireServiceLocal; create() declares only CreateException, since local
 * calls stay inside the container.
 */
package se.melritix.kss.ejb.service.questionnaire.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface QuestionnaireServiceHomeLocal extends EJBLocalHome 
{
	public static final String COMP_NAME = "java:comp/env/ejb/QuestionnaireServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/questionnaire/QuestionnaireServiceLocal";

	public QuestionnaireServiceLocal create() throws CreateException;
}
