/*
 * Remote home for QuestionnaireService: create() returns a new remote reference, with JNDI_NAME as
 * the global name and COMP_NAME as the component-environment name.
 */
package se.melritix.kss.ejb.service.questionnaire.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface QuestionnaireServiceHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/QuestionnaireServiceBean";
	public static final String JNDI_NAME = "ejb/service/questionnaire/QuestionnaireService";

	public QuestionnaireService create() throws CreateException, RemoteException;
}
