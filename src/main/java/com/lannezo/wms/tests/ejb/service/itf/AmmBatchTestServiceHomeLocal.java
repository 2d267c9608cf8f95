/*
 * Local factory for the same session bean, used by callers in the same application server.
 */
package com.lannezo.wms.tests.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local Home (Factory) interface for Session Bean: AmmBatchTestService
 * 
 */
public interface AmmBatchTestServiceHomeLocal extends EJBLocalHome {
	/**
	 * Component-environment name; JNDI_NAME below is the server-wide binding.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AmmBatchTestServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/AmmBatchTestServiceLocal";

	
	/**
	 * Returns the local view, so its methods throw no RemoteException.
	 */
	public AmmBatchTestServiceLocal create() throws CreateException;
}
