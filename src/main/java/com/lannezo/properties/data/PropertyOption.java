package com.lannezo.properties.data;

import java.io.Serializable;

/**
 * One allowed value of a property (a row of P_PROPERTY_OPTION, or one built by a
 * PropertyOptionLoader): the value that is stored, the name shown for it and a description.
 */
public class PropertyOption implements Serializable {

    private String propertyNodeId;
    private String propertyId;
    private String name;
    private String value;
    private String description;
    /**
     * A primitive, so an option built without a sort order has sort order 0.
     */
    private int sortOrder;

    public String getPropertyNodeId() {
        return propertyNodeId;
    }

    public void setPropertyNodeId(String propertyNodeId) {
        this.propertyNodeId = propertyNodeId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
