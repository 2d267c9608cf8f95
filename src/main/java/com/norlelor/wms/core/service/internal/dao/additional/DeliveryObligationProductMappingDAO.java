/*
 * Declares a local EJB lookup of the delivery obligation mapping for a product, found by product
 * id.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.product.DeliveryObligationProductMapping;

import javax.ejb.Local;

@Local
public interface DeliveryObligationProductMappingDAO {

    DeliveryObligationProductMapping findByProductId(Long id);
    
    

}
