/*
 * Remote home used to obtain ProductPriceListService instances: a client looks the home up under
 * JNDI_NAME, or under COMP_NAME from inside a component's environment, and then calls create().
 */
package com.lannezo.wms.administration.productpricelist.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface for
 * <code>ProductPriceListService</code>.
 */
public interface ProductPriceListServiceHome extends EJBHome
{
    static final String COMP_NAME = "java:comp/env/ejb/ProductPriceListServiceBean";
    static final String JNDI_NAME = "ejb/service/productpricelist/ProductPriceListService";

    ProductPriceListService create() throws CreateException, RemoteException;
}
