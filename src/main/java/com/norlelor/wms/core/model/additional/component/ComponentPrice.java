package com.norlelor.wms.core.model.additional.component;

import com.norlelor.wms.core.model.PersistentEntityBase;
import java.util.Date;

/**
 * The price of a component for a district and performer in a period.
 */
public class ComponentPrice extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long districtId;
    private Long performerId;
    /**
     * Link back to the owning Component. Setting it does not add this price to that component's
     * list, and Component.setComponentPrices does not set it, so the caller keeps both sides in
     * step.
     */
    private Component component;
    /**
     * Boxed, so it can be null. Unboxing a null price into a double throws NullPointerException.
     */
    private Double price;
    private String username;
    private Date validFrom;
    private Date validTo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public Long getPerformerId() {
        return performerId;
    }

    public void setPerformerId(Long performerId) {
        this.performerId = performerId;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

}
