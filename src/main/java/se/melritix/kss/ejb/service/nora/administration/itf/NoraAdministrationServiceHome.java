/*
 * Remote home interface for the administration service: clients look it up under COMP_NAME or
 * JNDI_NAME, then call create() to get a remote NoraAdministrationService.
 */
package se.melritix.kss.ejb.service.nora.administration.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NoraAdministrationServiceHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/NoraAdministrationServiceBean";
	public static final String JNDI_NAME = "ejb/service/administration/NoraAdministrationService";
	public NoraAdministrationService create() throws CreateException, RemoteException;
}
