/*
 * Local EJB interface with the same five operations as ProductPriceListService, obtained from
 * ProductPriceListServiceHomeLocal.create(); calls stay inside the container, so only
 * ApplicationException is declared.
 */
package com.lannezo.wms.administration.productpricelist.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for <code>ProductPriceListService</code>.
 */
public interface ProductPriceListServiceLocal extends EJBLocalObject
{
    ProductPriceListData createProductPriceListData(ProductPriceListData productPriceListData)
            throws ApplicationException;

    /**
     * Returns a raw List, matching the remote findProductPriceListsByData signature.
     */
    List findProductPriceListsByData(ProductPriceListData searchData)
            throws ApplicationException;

    ProductPriceListData createProductPriceData(ProductPriceListData productPriceData)
            throws ApplicationException;

    void removeProductPriceListData(ProductPriceListData productPriceListData)
            throws ApplicationException;

    void removeProductPriceData(ProductPriceListData productPriceData)
            throws ApplicationException;
}
