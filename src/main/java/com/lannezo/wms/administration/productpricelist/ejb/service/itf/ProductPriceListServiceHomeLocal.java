/*
 * Local-home counterpart of ProductPriceListServiceHome for callers in the same container; its
 * create() returns the local interface and declares no RemoteException.
 */
package com.lannezo.wms.administration.productpricelist.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for
 * <code>ProductPriceListService</code>.
 */
public interface ProductPriceListServiceHomeLocal extends EJBLocalHome
{
    static final String COMP_NAME = "java:comp/env/ejb/ProductPriceListServiceBeanLocal";
    static final String JNDI_NAME = "ejb/service/productpricelist/ProductPriceListServiceLocal";

    ProductPriceListServiceLocal create() throws CreateException;
}
