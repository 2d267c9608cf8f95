/*
 * Local home for the product group bean. create returns the in-process ProductGroupServiceLocal
 * view, and the two constants give its environment lookup name and its global lookup name.
 */
package com.lannezo.wms.administration.productgroup.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProductGroupHomeLocal extends EJBLocalHome {

	  String COMP_NAME="java:comp/env/ejb/ProductGroupServiceBeanLocal";
	  String JNDI_NAME="ejb/service/productgroup/ProductGroupServiceLocal";


	  ProductGroupServiceLocal create()
	      throws CreateException;

}
