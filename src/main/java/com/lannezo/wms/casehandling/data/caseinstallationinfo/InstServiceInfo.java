/*
 * Describes one service tied to an installation: a fixed service id, an activation flag, a
 * customer and invoice dates, period and fee, all kept as strings. equals and hashCode depend on
 * the service id and activation flag alone, while compareBlankIsEqual gives a looser, one-sided
 * match in which blank fields on this object accept any value.
 */
package com.lannezo.wms.casehandling.data.caseinstallationinfo;

import java.io.Serializable;

public class InstServiceInfo implements Serializable {
    /**
     * No setter exists and neither constructor assigns it, so every instance keeps this starting
     * id.
     */
    private String serviceId = "6";
    private String isActivated = "";
    private String customerId = "";

    private String invoiceFromDate = "";
    private String invoiceToDate = "";
    private String invoicePeriod = "";
    private String invoiceFee = "";



    public InstServiceInfo() {}

    /**
     * Leaves serviceId at its default; null arguments are stored as given, and equals and hashCode
     * handle a null activation flag.
     */
    public InstServiceInfo(String isActivated, String customerId, String invoiceFromDate, String invoiceToDate, String invoicePeriod, String invoiceFee) {
        this.isActivated = isActivated;
        this.customerId = customerId;
        this.invoiceFromDate = invoiceFromDate;
        this.invoiceToDate = invoiceToDate;
        this.invoicePeriod = invoicePeriod;
        this.invoiceFee = invoiceFee;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getActivated() {
        return isActivated;
    }

    public void setActivated(String activated) {
        isActivated = activated;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getInvoiceFromDate() {
        return invoiceFromDate;
    }

    public void setInvoiceFromDate(String invoiceFromDate) {
        this.invoiceFromDate = invoiceFromDate;
    }

    public String getInvoiceToDate() {
        return invoiceToDate;
    }

    public void setInvoiceToDate(String invoiceToDate) {
        this.invoiceToDate = invoiceToDate;
    }

    public String getInvoicePeriod() {
        return invoicePeriod;
    }

    public void setInvoicePeriod(String invoicePeriod) {
        this.invoicePeriod = invoicePeriod;
    }

    public String getInvoiceFee() {
        return invoiceFee;
    }

    public void setInvoiceFee(String invoiceFee) {
        this.invoiceFee = invoiceFee;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstServiceInfo that = (InstServiceInfo) o;

        // Only serviceId and isActivated are compared, so two objects that differ only in customer
        // or invoice fields count as equal.
        if (serviceId != null ? !serviceId.equals(that.serviceId) : that.serviceId != null) return false;
        if (isActivated != null ? !isActivated.equals(that.isActivated) : that.isActivated != null) return false;

        return true;
    }

    public boolean compareBlankIsEqual(Object o){
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstServiceInfo that = (InstServiceInfo) o;

        // A null or empty field on this side matches anything, but blanks on the other side are
        // not wildcards: this "" against that "Y" gives true, while this "Y" against that "" gives
        // false.
        if (serviceId != null && !serviceId.equals(that.serviceId) && !serviceId.equals("")) return false;
        if (isActivated != null && !isActivated.equals(that.isActivated) && !isActivated.equals("")) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // Uses the same two fields as equals so equal objects hash alike; a null field counts as
        // 0, so two null fields give 0.
        result = (serviceId != null ? serviceId.hashCode() : 0);
        result = 29 * result + (isActivated != null ? isActivated.hashCode() : 0);
        return result;
    }


}
