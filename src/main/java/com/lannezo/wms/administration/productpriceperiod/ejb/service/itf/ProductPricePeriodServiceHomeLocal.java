/*
 * Local home interface that creates the in-process service view; its create throws only
 * CreateException.
 */
package com.lannezo.wms.administration.productpriceperiod.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface of the ProductPricePeriod service.
 */
public interface ProductPricePeriodServiceHomeLocal extends EJBLocalHome {
	public final static String JNDI_NAME =  "ejb/service/productpriceperiod/ProductPricePeriodServiceLocal";
	public final static String COMP_NAME = "java:comp/env/ejb/ProductPricePeriodServiceBeanLocal";	

		/**
		 * Returns the local view, whose methods throw no RemoteException.
		 */
		ProductPricePeriodServiceLocal create() throws CreateException;	

}
