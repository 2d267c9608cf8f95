/*
 * Remote home for the installation change service; create() returns an InstallationChangeService.
 * As in any interface, its constants are implicitly public static final.
 */
package com.lannezo.dsm.ejb.service.installationchange.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InstallationChangeServiceHome extends EJBHome {

	final static String COMP_NAME = "java:comp/env/ejb/InstallationChangeServiceBean";

	final static String JNDI_NAME = "ejb/service/installationchange/InstallationChangeService";

	public InstallationChangeService create() throws CreateException, RemoteException

	;

}
