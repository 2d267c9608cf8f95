/*
 * Remote home interface of FocusMyAccountService; clients look it up under JNDI_NAME and call
 * create() to get a bean, while COMP_NAME is a name in the component's java:comp/env environment.
 */
package se.melritix.kss.external.myaccount.myaccountservice.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/***************************************************************
 * Homeinterface för FocusMyAccountService
 ***************************************************************
 */


public interface FocusMyAccountServiceHome extends EJBHome {

	/**
	 * MyAccountTest passes this name to EJBHomeFactory.lookUpHome.
	 */
	static final String JNDI_NAME = "ejb/service/external/myaccount/FocusMyAccountService";

	static final String COMP_NAME = "java:comp/env/ejb/FocusMyAccountServiceBean";

	FocusMyAccountService create() throws CreateException, RemoteException;
}
