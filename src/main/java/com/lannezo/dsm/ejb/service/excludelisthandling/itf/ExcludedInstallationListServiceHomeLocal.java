/*
 * Local home whose create() returns an ExcludedInstallationListServiceLocal and declares only
 * CreateException. Its constants name the local bean in the component environment and in global
 * JNDI.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling.itf;

import javax.ejb.CreateException;

public interface ExcludedInstallationListServiceHomeLocal extends
		javax.ejb.EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/ExcludedInstallationListServiceBeanLocal";

	public static final String JNDI_NAME = "ejb/service/excludelisthandling/ExcludedInstallationListServiceLocal";

	public ExcludedInstallationListServiceLocal create() throws CreateException;

}
