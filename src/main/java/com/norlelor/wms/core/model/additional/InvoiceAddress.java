package com.norlelor.wms.core.model.additional;

import com.norlelor.wms.core.model.PersistentEntityBase;

/**
 * The invoice address of a case.
 */
public class InvoiceAddress extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long caseId;
    private String configId;
    private String addressType;
    private String attention;
    private String coAddress;
    private String coAttention;
    private String streetName;
    private String streetNo;
    private String floorNo;
    private String flatNo;
    private String postalCode;
    private String city;
    private String country;
    private String countryCode;
    private String propertyNo;
    private String projectNo;
    private String note;

    /**
     * Leaves every field null.
     */
    public InvoiceAddress() {
    }

    /**
     * Copies all values of the given address.
     */
    public InvoiceAddress(InvoiceAddress other) {
        // The id and caseId are copied too, so the copy carries the same identity as the original.
        this.id = other.id;
        this.caseId = other.caseId;
        this.configId = other.configId;
        this.addressType = other.addressType;
        this.attention = other.attention;
        this.coAddress = other.coAddress;
        this.coAttention = other.coAttention;
        this.streetName = other.streetName;
        this.streetNo = other.streetNo;
        this.floorNo = other.floorNo;
        this.flatNo = other.flatNo;
        this.postalCode = other.postalCode;
        this.city = other.city;
        this.country = other.country;
        this.countryCode = other.countryCode;
        this.propertyNo = other.propertyNo;
        this.projectNo = other.projectNo;
        // A field added to the class has to be copied here as well, or copies lose it.
        this.note = other.note;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCaseId() {
        return caseId;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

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

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPropertyNo() {
        return propertyNo;
    }

    public void setPropertyNo(String propertyNo) {
        this.propertyNo = propertyNo;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
