/*
 * Local EJB contract that resolves a product id to its delivery obligation product and reports
 * failures as ApplicationException.
 */
package com.norlelor.wms.core.service.internal.additional.installation;

import com.lannezo.exception.ApplicationException;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

@Local
public interface DeliveryObligationProductService {

    ProductBeanData getDeliveryObligationProduct(Long productId)
            throws ApplicationException;

}
