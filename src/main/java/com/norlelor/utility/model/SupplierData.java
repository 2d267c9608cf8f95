package com.norlelor.utility.model;

import java.util.Date;

/**
 * One supplier period on a delivery point.
 */
public class SupplierData extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    /**
     * Plain text identifiers. No object link to the delivery point or customer is held here.
     */
    private String deliverySiteId;
    private String customerId;
    private String supplierCode;
    private String balanceResponsibleCode;
    private String roleId;
    /**
     * Nothing here checks that the start is before the end or that the end is set.
     */
    private Date supplierStart;
    private Date supplierEnd;

    public String getDeliverySiteId() {
        return deliverySiteId;
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getBalanceResponsibleCode() {
        return balanceResponsibleCode;
    }

    public void setBalanceResponsibleCode(String balanceResponsibleCode) {
        this.balanceResponsibleCode = balanceResponsibleCode;
    }

    /**
     * Free text; nothing in this class checks the role id.
     */
    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Returns the same mutable Date instance, so changing it changes this period.
     */
    public Date getSupplierStart() {
        return supplierStart;
    }

    public void setSupplierStart(Date supplierStart) {
        this.supplierStart = supplierStart;
    }

    public Date getSupplierEnd() {
        return supplierEnd;
    }

    public void setSupplierEnd(Date supplierEnd) {
        this.supplierEnd = supplierEnd;
    }

}
