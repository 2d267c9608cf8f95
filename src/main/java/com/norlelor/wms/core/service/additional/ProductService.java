package com.norlelor.wms.core.service.additional;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactoryException;

import java.util.Collection;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

/**
 * Products (tariffs) available for an installation. The internal and external implementations are
 * chosen by the service container; the local EJB views extend this interface.
 */
public interface ProductService {

    /**
     * Products available for the given installation data, as list box items.
     */
    Collection getAvailableProducts(String sniCode, String fuseClassId, String startDate, String fuse, String concessionArea,
            String numOfCounters, String functionId, boolean temporaryInstallation, boolean apartment, boolean apartmentExemption,
            boolean apartmentFuseExemption, boolean includePomax) throws ApplicationException;

    Collection getAvailableProducts(String fuseClassId, String startDate, String fuse, String concessionArea, String numOfCounters,
            String functionId, boolean temporaryInstallation, boolean includePomax) throws ApplicationException;

    /**
     * May also throw ConnectionFactoryException, unlike the other methods.
     */
    Collection getAvailablePomaxProducts() throws ConnectionFactoryException, ApplicationException;

    /**
     * ApplicationException here is com.lannezo.exception, not the core module's class.
     */
    ProductBeanData getProduct(String productId) throws ApplicationException;

}
