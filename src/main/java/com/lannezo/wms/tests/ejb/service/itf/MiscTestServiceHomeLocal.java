/*
 * Local factory for the MiscTestService session bean, for callers in the same server.
 */
package com.lannezo.wms.tests.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MiscTestServiceHomeLocal extends EJBLocalHome{
	public static final String COMP_NAME = "java:comp/env/ejb/MiscTestServiceBeanLocal";
	public static final String JNDI_NAME= "ejb/service/MiscTestServiceLocal";
	
	/**
	 * Returns the local view, whose methods throw no RemoteException.
	 */
	public MiscTestServiceLocal create() throws CreateException;

}
