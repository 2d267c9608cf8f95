/*
 * Forwards product lookups unchanged to the product service external interface obtained from the
 * local service locator. Each method locates the service again per call and returns its result
 * directly, so this class holds no state and adds no logic. Flag conversion and the choice of
 * product source happen behind that interface.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.service.additional.ProductService;
import com.norlelor.wms.core.service.additional.ProductServiceExternalInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactoryException;

import java.util.Collection;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

public class ProductServiceExternal implements ProductService {

    public Collection getAvailableProducts(String sniCode, String fuseClassId, String startDate, String fuse,
            String concessionArea, String numOfCounters, String functionId, boolean temporaryInstallation,
            boolean apartment, boolean apartmentExemption, boolean apartmentFuseExemption, boolean includePomax)
            throws ApplicationException {
        // The located service is assigned to ProductService, so the interface must extend it, and
        // the same method is called with identical arguments.
        ProductService productService = ServiceLocator.getLocalService(ProductServiceExternalInterface.class);
        return productService.getAvailableProducts(sniCode, fuseClassId, startDate, fuse, concessionArea,
                numOfCounters, functionId, temporaryInstallation, apartment, apartmentExemption,
                apartmentFuseExemption, includePomax);

    }

    /**
     * Shorter overload without the SNI code and apartment flags, forwarded as it is.
     */
    public Collection getAvailableProducts(String fuseClassId, String startDate, String fuse, String concessionArea,
            String numOfCounters, String functionId, boolean temporaryInstallation, boolean includePomax)
            throws ApplicationException {
        ProductService productService = ServiceLocator.getLocalService(ProductServiceExternalInterface.class);
        return productService.getAvailableProducts(fuseClassId, startDate, fuse, concessionArea, numOfCounters,
                functionId, temporaryInstallation, includePomax);
    }

    /**
     * A ConnectionFactoryException from the located service reaches the caller unchanged.
     */
    public Collection getAvailablePomaxProducts() throws ConnectionFactoryException, ApplicationException {
        ProductService productService = ServiceLocator.getLocalService(ProductServiceExternalInterface.class);
        return productService.getAvailablePomaxProducts();
    }

    public ProductBeanData getProduct(String productId) throws ApplicationException {
        ProductService productService = ServiceLocator.getLocalService(ProductServiceExternalInterface.class);
        return productService.getProduct(productId);
    }
}
