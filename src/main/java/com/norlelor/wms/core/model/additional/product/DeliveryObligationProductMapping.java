/*
 * Serializable pair of ids linking a product to a delivery obligation product; both ids start null
 * until set.
 */
package com.norlelor.wms.core.model.additional.product;

import java.io.Serializable;

/**
 * Equality is object identity, so two mappings holding the same ids are not equal in sets or maps.
 */
public class DeliveryObligationProductMapping implements Serializable
{
    private Long productId;
    private Long deliveryObligationProductId;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getDeliveryObligationProductId() {
        return deliveryObligationProductId;
    }

    public void setDeliveryObligationProductId(Long deliveryObligationProductId) {
        this.deliveryObligationProductId = deliveryObligationProductId;
    }
}
