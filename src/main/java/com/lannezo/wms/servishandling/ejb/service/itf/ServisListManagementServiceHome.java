/*
 * Remote home through which clients obtain ServisListManagementService instances. create() returns
 * a stub that is called over RMI.
 */
package com.lannezo.wms.servishandling.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ServisListManagementServiceHome extends EJBHome {
	/**
	 * Lookup name inside a component's java:comp/env namespace.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ServisListManagementServiceBean";
	public static final String JNDI_NAME = "ejb/service/ServisListManagementService";

	public ServisListManagementService create() throws CreateException, RemoteException;
}
