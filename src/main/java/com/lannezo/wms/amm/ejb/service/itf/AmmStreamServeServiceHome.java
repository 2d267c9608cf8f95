/*
 * Remote home for AmmStreamServeService; create() returns the stub, bound globally under JNDI_NAME
 * or in the component environment under COMP_NAME.
 */
package com.lannezo.wms.amm.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AmmStreamServeServiceHome extends
		EJBHome
{

	public static final String COMP_NAME = "java:comp/env/ejb/AmmStreamServeServiceBean";
	public static final String JNDI_NAME = "ejb/service/amm/AmmStreamServeServiceBean";

	public abstract AmmStreamServeService create() throws CreateException, RemoteException;

}
