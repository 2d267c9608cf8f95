/*
 * Remote EJB home whose create method gives the remote AmrService; JNDI_NAME and COMP_NAME hold
 * its global and component lookup names.
 */
package se.melritix.kss.external.amr.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AmrServiceHome extends EJBHome{
	public static String JNDI_NAME = "ejb/service/external/amr/AmrService";
	public static String COMP_NAME = "java:comp/env/ejb/AmrServiceBean";
	public AmrService create() throws CreateException, RemoteException;

}
