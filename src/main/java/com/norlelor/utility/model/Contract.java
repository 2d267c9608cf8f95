package com.norlelor.utility.model;

import java.util.Date;

/**
 * Network contract of a delivery point.
 */
public class Contract extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    /**
     * Every field is held as received. Nothing here ties the fields together or checks that they
     * are set.
     */
    private String contractNo;
    private String contractCategory;
    private String status;
    private String productCode;
    private String productType;
    private String productFrom;
    private String productTo;
    /**
     * The invoice stop period is held as text while the contract period is a Date. Comparing the
     * two needs the text parsed first, and nothing checks that the stop lies within the contract.
     */
    private String invoiceStopStart;
    private String invoiceStopEnd;
    private String invoiceStopReason;
    /**
     * Stored and returned by reference, so changing a returned Date changes this contract. Nothing
     * checks that the end date follows the start date.
     */
    private Date contractStartDate;
    private Date contractEndDate;

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getContractCategory() {
        return contractCategory;
    }

    public void setContractCategory(String contractCategory) {
        this.contractCategory = contractCategory;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductFrom() {
        return productFrom;
    }

    public void setProductFrom(String productFrom) {
        this.productFrom = productFrom;
    }

    public String getProductTo() {
        return productTo;
    }

    public void setProductTo(String productTo) {
        this.productTo = productTo;
    }

    public String getInvoiceStopStart() {
        return invoiceStopStart;
    }

    public void setInvoiceStopStart(String invoiceStopStart) {
        this.invoiceStopStart = invoiceStopStart;
    }

    public String getInvoiceStopEnd() {
        return invoiceStopEnd;
    }

    public void setInvoiceStopEnd(String invoiceStopEnd) {
        this.invoiceStopEnd = invoiceStopEnd;
    }

    public String getInvoiceStopReason() {
        return invoiceStopReason;
    }

    public void setInvoiceStopReason(String invoiceStopReason) {
        this.invoiceStopReason = invoiceStopReason;
    }

    public Date getContractStartDate() {
        return contractStartDate;
    }

    public void setContractStartDate(Date contractStartDate) {
        this.contractStartDate = contractStartDate;
    }

    public Date getContractEndDate() {
        return contractEndDate;
    }

    public void setContractEndDate(Date contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

}
