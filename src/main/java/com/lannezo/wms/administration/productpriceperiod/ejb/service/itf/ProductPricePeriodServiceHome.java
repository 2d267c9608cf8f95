/*
 * Remote home interface whose create call gives the delegate its service stub after a lookup under
 * JNDI_NAME.
 */
package com.lannezo.wms.administration.productpriceperiod.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface of the ProductPricePeriod service.
 */
public interface ProductPricePeriodServiceHome extends EJBHome {
	/**
	 * Name that the delegate's init passes to lookUpHome.
	 */
	public final static String JNDI_NAME =  "ejb/service/productpriceperiod/ProductPricePeriodService";
	public final static String COMP_NAME = "java:comp/env/ejb/ProductPricePeriodServiceBean";	
		ProductPricePeriodService create() throws CreateException,RemoteException;	

}
