/*
 * Local home for the same bean. create() yields an AmmServiceLocal and, being local, declares only
 * CreateException; its names mirror AmmServiceHome with a Local suffix.
 */
package com.lannezo.wms.amm.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AmmServiceHomeLocal
		extends
		EJBLocalHome
{

	public static final String COMP_NAME = "java:comp/env/ejb/AmmServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/amm/AmmServiceLocal";

	public abstract AmmServiceLocal create() throws CreateException;

}
