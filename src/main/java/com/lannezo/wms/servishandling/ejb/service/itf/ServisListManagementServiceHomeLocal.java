/*
 * Local home that gives in-JVM callers ServisListManagementServiceLocal instances. create()
 * declares no RemoteException because no RMI is involved.
 */
package com.lannezo.wms.servishandling.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ServisListManagementServiceHomeLocal extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/ServisListManagementServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/ServisListManagementServiceLocal";

	public ServisListManagementServiceLocal create() throws CreateException;
}
