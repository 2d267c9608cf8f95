/*
 * Carries one work order's billing data for an account string: service and group, account string,
 * date range, performer unit, total component price, invoice status and a text status. It only
 * stores values through getters and setters; nothing is computed or validated.
 */
package com.norlelor.wms.core.model.billing;

import java.util.Date;

/**
 * This class is NOT persisted
 */
public class AccountStringBillingData {

    /**
     * Returns the text status, which is kept apart from woInvoiceStatus and starts as an empty
     * string rather than null.
     */
    public String getWoStatus() {
        return woStatus;
    }

    public void setWoStatus(String woStatus) {
        this.woStatus = woStatus;
    }

    /**
     * Work order invoice status enum
     */
    public static enum InvoiceStatus
    {
        /**
         * Constant order fixes the ordinal values and natural ordering, so reordering the
         * constants changes any ordinal or compareTo result.
         */
        ONGOING,
        NOT_CERTIFIED,
        CERTIFIED,
        INVOICED
    }

    /**
     * The id fields are wrapper types and stay null until set, so callers that unbox them must
     * check for null first.
     */
    private Long workOrderId;
    private Integer serviceGroupId;
    private Integer serviceId;

    /**
     * The text fields default to empty strings, so they read as blank rather than null when unset.
     */
    private String serviceGroupName = "";
    private String serviceName = "";
    private String accountString = "";
    /**
     * The from and to dates have no default and no ordering check between them.
     */
    private Date fromDate;
    private Date toDate;

    /**
     * Performer unit id and name are set independently; nothing keeps them in step.
     */
    private Integer performerUnitId;
    private String performerUnitName = "";

    /**
     * the total component price of the work order
     */
    private Double totalComponentPrice;

    /**
     * Work order total component price invoice status
     */
    private InvoiceStatus woInvoiceStatus;
    private String woStatus = "";

    public Long getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public Integer getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(Integer serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceGroupName() {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAccountString() {
        return accountString;
    }

    public void setAccountString(String accountString) {
        this.accountString = accountString;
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

    public Integer getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(Integer performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    public String getPerformerUnitName() {
        return performerUnitName;
    }

    public void setPerformerUnitName(String performerUnitName) {
        this.performerUnitName = performerUnitName;
    }

    public Double getTotalComponentPrice() {
        return totalComponentPrice;
    }

    /**
     * Accepts null, which the getter returns unchanged; no rounding or sign check is applied.
     */
    public void setTotalComponentPrice(Double totalComponentPrice) {
        this.totalComponentPrice = totalComponentPrice;
    }

    public InvoiceStatus getWoInvoiceStatus() {
        return woInvoiceStatus;
    }

    public void setWoInvoiceStatus(InvoiceStatus woInvoiceStatus) {
        this.woInvoiceStatus = woInvoiceStatus;
    }
}
