/*
 * Local home returning AmmStreamServeServiceLocal from create(), declaring only CreateException
 * since no remote call is involved.
 */
package com.lannezo.wms.amm.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AmmStreamServeServiceHomeLocal extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/AmmStreamServeServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/amm/AmmStreamServeServiceBeanLocal";

	public AmmStreamServeServiceLocal create() throws CreateException;
}
