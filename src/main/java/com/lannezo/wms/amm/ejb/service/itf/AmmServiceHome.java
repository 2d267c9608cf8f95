/*
 * Remote home for AmmService: create() returns the stub. AmmServiceDelegate.init looks it up under
 * JNDI_NAME, and COMP_NAME is the java:comp/env reference form.
 */
package com.lannezo.wms.amm.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AmmServiceHome
		extends
		EJBHome
{

	public static final String COMP_NAME = "java:comp/env/ejb/AmmServiceBean";
	public static final String JNDI_NAME = "ejb/service/amm/AmmService";

	public abstract AmmService create() throws CreateException, RemoteException;

}
