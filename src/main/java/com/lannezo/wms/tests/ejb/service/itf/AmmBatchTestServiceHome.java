/*
 * Remote factory through which clients look up and create the AmmBatchTestService session bean.
 */
package com.lannezo.wms.tests.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home (Factory) interface for Session Bean: AmmBatchTestService
 * 
 */
public interface AmmBatchTestServiceHome extends EJBHome {
	/**
	 * Name relative to the component environment, for lookups made inside a component.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AmmBatchTestServiceBean";
	public static final String JNDI_NAME = "ejb/service/AmmBatchTestServiceBean";

	
	/**
	 * Takes no arguments; fails with CreateException when the container cannot supply an instance.
	 */
	public AmmBatchTestService create() throws CreateException,RemoteException;
}
