package com.norlelor.wms.core.model.billing;

import java.io.Serializable;

/**
 * An account string (cost accounting dimensions) of a service.
 */
public class AccountString  implements Serializable {

    /**
     * Fixed at 1. Java serialization compares this value when reading, so changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every dimension is a plain String with no checks. Null and empty values are kept as given.
     */
    private String serviceId;
    private String serviceName;
    private String company;
    private String account;
    private String abc;
    private String as;
    private String country;
    private String customer;
    private String debit;
    private String invcost;
    private String local_2;
    private String partner;
    private String product;
    private String purpose;
    private String taxper;
    /**
     * Primitive, so a new instance starts as false and can never be null.
     */
    private boolean manual;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAbc() {
        return abc;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getInvcost() {
        return invcost;
    }

    public void setInvcost(String invcost) {
        this.invcost = invcost;
    }

    /**
     * The property name follows the field as it stands, local_2. Renaming the field or this
     * accessor pair changes the bean property name.
     */
    public String getLocal_2() {
        return local_2;
    }

    public void setLocal_2(String local_2) {
        this.local_2 = local_2;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getTaxper() {
        return taxper;
    }

    public void setTaxper(String taxper) {
        this.taxper = taxper;
    }

    public boolean isManual() {
        return manual;
    }

    /**
     * Returns the same field as isManual, so the value reads the same under either accessor name.
     */
    public boolean getManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

}
