package com.norlelor.wms.core.model.additional.component;

import com.norlelor.wms.core.model.PersistentEntityBase;
import java.util.Date;
import java.util.List;

/**
 * A component (article) that can be used on work orders, with its prices.
 */
public class Component extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    private String name;
    private String entity;
    private String username;
    /**
     * Boxed, so it can be null. isWarant reads null as false, while getIsWarrant returns the null
     * itself.
     */
    private Boolean isWarrant;
    private Date validFrom;
    private Date validTo;
    /**
     * The setter stores the caller's list and the getter returns it unchanged, so edits through
     * either side change this component's prices. Null is stored as given.
     */
    private List<ComponentPrice> componentPrices;
    /**
     * Same sharing as componentPrices: the list reference is kept, not copied.
     */
    private List<Long> workorderGroupIds;

    /**
     * True only when isWarrant is set and true. A null isWarrant gives false.
     */
    public boolean isWarant() {
        return isWarrant != null && isWarrant.booleanValue();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Boolean getIsWarrant() {
        return isWarrant;
    }

    public void setIsWarrant(Boolean isWarrant) {
        this.isWarrant = isWarrant;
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

    public List<ComponentPrice> getComponentPrices() {
        return componentPrices;
    }

    public void setComponentPrices(List<ComponentPrice> componentPrices) {
        this.componentPrices = componentPrices;
    }

    public List<Long> getWorkorderGroupIds() {
        return workorderGroupIds;
    }

    public void setWorkorderGroupIds(List<Long> workorderGroupIds) {
        this.workorderGroupIds = workorderGroupIds;
    }

}
