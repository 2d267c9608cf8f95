/*
 * Remote home for the excluded installation list service. create() returns an
 * ExcludedInstallationListService, and COMP_NAME and JNDI_NAME give its environment and global
 * lookup names.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling.itf;

import javax.ejb.CreateException;

public interface ExcludedInstallationListServiceHome extends
		javax.ejb.EJBHome {

	public static final String COMP_NAME = "java:comp/env/ejb/ExcludedInstallationListServiceBean";

	public static final String JNDI_NAME = "ejb/service/excludelisthandling/ExcludedInstallationListService";

	public ExcludedInstallationListService create() throws CreateException,
			java.rmi.RemoteException;

}
