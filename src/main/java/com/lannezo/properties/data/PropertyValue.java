package com.lannezo.properties.data;

import java.io.Serializable;
import java.util.Date;

/**
 * One stored value of a property (a row of P_PROPERTY_VALUE). A blank app node means the value
 * applies to every app node; among the values of one app node the lowest prio wins. Values sort
 * by prio and then by value text, so a multi-value list is shown in a stable order.
 */
public class PropertyValue implements Serializable, Comparable {

    private String propertyNodeId;
    private String propertyId;
    private String appNode;
    private String signature;
    private Date changeDate;
    private String value;
    private Date fromDate;
    private Date toDate;
    /**
     * A primitive, so a value built without a prio has prio 0. Since the lowest prio wins, it
     * beats any positive prio.
     */
    private int prio;
    private boolean changedFromGUI;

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

    public String getAppNode() {
        return appNode;
    }

    public void setAppNode(String appNode) {
        this.appNode = appNode;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public int getPrio() {
        return prio;
    }

    public void setPrio(int prio) {
        this.prio = prio;
    }

    public boolean isChangedFromGUI() {
        return changedFromGUI;
    }

    public void setChangedFromGUI(boolean changedFromGUI) {
        this.changedFromGUI = changedFromGUI;
    }

    /**
     * Lower prio first, then by value text; null values sort first.
     */
    public int compareTo(Object o) {
        // Values of different app nodes or dates with the same prio and text compare as 0, so a
        // sorted set keeps only one of them. Comparing with null or another type throws.
        PropertyValue other = (PropertyValue) o;
        // Compared rather than subtracted, so extreme prios cannot overflow into the wrong sign.
        if (prio != other.prio) {
            return prio < other.prio ? -1 : 1;
        }
        if (value == null) {
            return other.value == null ? 0 : -1;
        }
        if (other.value == null) {
            return 1;
        }
        // String order is case-sensitive: "B" sorts before "a".
        return value.compareTo(other.value);
    }
}
