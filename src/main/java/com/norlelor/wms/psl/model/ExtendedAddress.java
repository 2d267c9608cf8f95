package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.Address;

/**
 * An address with invoice data (attention, c/o, country code, invoice configuration).
 */
public class ExtendedAddress extends Address {

    /**
     * These fields extend the inherited address. All are optional strings and are not validated
     * here.
     */
    private static final long serialVersionUID = 1L;

    private String attention;
    private String coAddress;
    private String coAttention;
    /**
     * The country code is stored exactly as given, with no check of format or letter case.
     */
    private String countryCode;
    /**
     * The invoice configuration id is a String, unlike the Long and Integer ids used elsewhere in
     * this model.
     */
    private String invoiceConfigId;

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getCoAddress() {
        return coAddress;
    }

    public void setCoAddress(String coAddress) {
        this.coAddress = coAddress;
    }

    public String getCoAttention() {
        return coAttention;
    }

    public void setCoAttention(String coAttention) {
        this.coAttention = coAttention;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getInvoiceConfigId() {
        return invoiceConfigId;
    }

    public void setInvoiceConfigId(String invoiceConfigId) {
        this.invoiceConfigId = invoiceConfigId;
    }

}
