/*
 * Remote EJB business interface for product price lists. Callers get it from
 * ProductPriceListServiceHome.create() and call its create, find and remove operations, which take
 * or return ProductPriceListData. Any call can fail with an ApplicationException or, being remote,
 * a RemoteException.
 */
package com.lannezo.wms.administration.productpricelist.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface for
 * <code>ProductPriceListService</code>.
 */
public interface ProductPriceListService extends EJBObject
{
    ProductPriceListData createProductPriceListData(ProductPriceListData productPriceListData)
            throws ApplicationException, RemoteException;

    /**
     * Returns a raw List; the element type is not declared here.
     */
    List findProductPriceListsByData(ProductPriceListData searchData)
            throws ApplicationException, RemoteException;

    ProductPriceListData createProductPriceData(ProductPriceListData productPriceData)
            throws ApplicationException, RemoteException;

    void removeProductPriceListData(ProductPriceListData productPriceListData)
            throws ApplicationException, RemoteException;

    void removeProductPriceData(ProductPriceListData productPriceData)
            throws ApplicationException, RemoteException;
}
