/*
 * Local home whose create() returns an InstallationChangeServiceLocal without RemoteException;
 * COMP_NAME and JNDI_NAME give its environment and global names.
 */
package com.lannezo.dsm.ejb.service.installationchange.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InstallationChangeServiceHomeLocal extends EJBLocalHome{

	final static String COMP_NAME = "java:comp/env/ejb/InstallationChangeServiceBeanLocal";

	final static String JNDI_NAME = "ejb/service/installationchange/InstallationChangeServiceLocal";

	public InstallationChangeServiceLocal create() throws CreateException;

}
