/*
 * Remote home whose create() returns a ServisService; COMP_NAME is the environment reference name
 * and JNDI_NAME the global binding.
 */
package se.melritix.kss.ejb.service.servis.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ServisServiceHome extends EJBHome{
	public static final java.lang.String COMP_NAME = "java:comp/env/ejb/ServisServiceBean";
	public static final java.lang.String JNDI_NAME = "ejb/service/servis/ServisService";
	ServisService create() throws CreateException, java.rmi.RemoteException;
}
