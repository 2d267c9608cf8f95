/*
 * Remote factory for the MiscTestService session bean, holding its lookup names and a no-argument
 * create.
 */
package com.lannezo.wms.tests.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MiscTestServiceHome extends EJBHome{
	public static final String COMP_NAME = "java:comp/env/ejb/MiscTestServiceBean";
	public static final String JNDI_NAME= "ejb/service/MiscTestServiceBean";
	
	/**
	 * Throws CreateException when the container cannot supply an instance.
	 */
	public MiscTestService create() throws CreateException,RemoteException;

}
