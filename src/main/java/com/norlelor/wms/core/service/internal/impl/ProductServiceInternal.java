/*
 * Forwards product lookups to a ProductService obtained on each call from
 * ServiceLocator.getLocalService under the ProductServiceInternalInterface type, so that type must
 * be assignable to ProductService. No results are filtered or changed here. Arguments, results and
 * ApplicationException pass straight through, while lookup problems arrive as RuntimeException
 * from the locator.
 */
package com.norlelor.wms.core.service.internal.impl;

import com.norlelor.wms.core.service.additional.ProductService;
import com.norlelor.wms.core.service.additional.ProductServiceInternalInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactoryException;

import java.util.Collection;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

public class ProductServiceInternal implements ProductService {

	/**
	 * Compared with the shorter overload, this one adds an SNI code and three apartment-related
	 * flags to the criteria. All twelve arguments are forwarded in the same order.
	 */
	public Collection getAvailableProducts(String sniCode, String fuseClassId, String startDate, String fuse, String concessionArea, String numOfCounters,
	        String functionId, boolean temporaryInstallation, boolean apartment, boolean apartmentExemption, boolean apartmentFuseExemption,
	        boolean includePomax) throws ApplicationException {
		ProductService productService = ServiceLocator.getLocalService(ProductServiceInternalInterface.class);
		return productService.getAvailableProducts(sniCode, fuseClassId, startDate, fuse, concessionArea, numOfCounters, functionId,
		        temporaryInstallation, apartment, apartmentExemption, apartmentFuseExemption, includePomax);
	}

	public Collection getAvailableProducts(String fuseClassId, String startDate, String fuse, String concessionArea, String numOfCounters,
	        String functionId, boolean temporaryInstallation, boolean includePomax) throws ApplicationException {
		ProductService productService = ServiceLocator.getLocalService(ProductServiceInternalInterface.class);
		return productService
		        .getAvailableProducts(fuseClassId, startDate, fuse, concessionArea, numOfCounters, functionId, temporaryInstallation, includePomax);
	}

	/**
	 * Besides ApplicationException, this method also lets ConnectionFactoryException from the
	 * delegate through.
	 */
	public Collection getAvailablePomaxProducts() throws ConnectionFactoryException, ApplicationException {
		ProductService productService = ServiceLocator.getLocalService(ProductServiceInternalInterface.class);
		return productService.getAvailablePomaxProducts();
	}

	public ProductBeanData getProduct(String productId) throws ApplicationException {
		ProductService productService = ServiceLocator.getLocalService(ProductServiceInternalInterface.class);
		return productService.getProduct(productId);
	}
}
