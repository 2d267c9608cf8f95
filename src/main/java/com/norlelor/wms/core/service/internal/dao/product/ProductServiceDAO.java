/*
 * Declares the local contract for fetching one product's bean data by its product id.
 */
package com.norlelor.wms.core.service.internal.dao.product;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

@Local
public interface ProductServiceDAO {

	public ProductBeanData getProduct(String productId);

}
