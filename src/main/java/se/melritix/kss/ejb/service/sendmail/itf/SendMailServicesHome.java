/*
 * Remote home interface whose create() returns a SendMailServices stub, with COMP_NAME as the
 * environment reference name and JNDI_NAME as the global binding.
 */
package se.melritix.kss.ejb.service.sendmail.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SendMailServicesHome extends EJBHome
	{
 
	public static final String COMP_NAME = "java:comp/env/ejb/SendMailServicesBean";
	public static final String JNDI_NAME = "ejb/service/sendmail/SendMailServices";


SendMailServices create() throws CreateException, java.rmi.RemoteException;
}
