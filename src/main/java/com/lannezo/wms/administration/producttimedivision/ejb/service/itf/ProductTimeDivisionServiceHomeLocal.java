/*
 * Local EJB home for the product time division service. create() returns the local view and never
 * throws RemoteException.
 */
package com.lannezo.wms.administration.producttimedivision.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProductTimeDivisionServiceHomeLocal extends EJBLocalHome{

	public static final String COMP_NAME = "java:comp/env/ejb/ProductTimeDivisionServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/producttimedivision/ProductTimeDivisionServiceLocal";

	public ProductTimeDivisionServiceLocal create()	throws CreateException;

}
