/*
 * Remote EJB home for the product time division service. create() hands out a
 * ProductTimeDivisionService, looked up under one of the two names below.
 */
package com.lannezo.wms.administration.producttimedivision.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ProductTimeDivisionServiceHome extends EJBHome {

	/**
	 * COMP_NAME is the component-environment reference name and JNDI_NAME is the global name of
	 * the same bean.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ProductTimeDivisionServiceBean";
	public static final String JNDI_NAME = "ejb/service/producttimedivision/ProductTimeDivisionService";

	public ProductTimeDivisionService create()
			throws CreateException, RemoteException;

}
