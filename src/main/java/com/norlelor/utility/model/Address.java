package com.norlelor.utility.model;

/**
 * Postal or site address of a delivery point, customer or company.
 */
public class Address extends ChangeItemData {

    /**
     * Changing this value makes earlier serialized addresses unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until set. getAddressTypeByWMSValue never yields null, so null here means no type was
     * assigned, not an unrecognized code.
     */
    private AddressType addressType;
    /**
     * Every address part is held as the text given. Nothing checks or normalizes it, so a number
     * "12" and a letter "B" stay in separate fields.
     */
    private String street;
    private String streetNo;
    private String streetLetter;
    private String entrance;
    private String stairs;
    private String floorNo;
    private String apartmentNo;
    private String objectNo;
    private String zipCode;
    private String city;
    private String co;
    private String country;
    private String county;
    private String municipality;
    private String parish;

    /**
     * Kind of address. The WMS value is the address type code used in the KSS address tables.
     */
    public enum AddressType {
        /**
         * Codes must stay distinct, since lookup returns the first constant whose code matches.
         * UNKNOWN is also returned for its own code "0".
         */
        MAIN("1"), INVOICE("2"), VISIT("3"), UNKNOWN("0");

        private final String wmsValue;

        private AddressType(String wmsValue) {
            this.wmsValue = wmsValue;
        }

        public String getWmsValue() {
            return wmsValue;
        }

        /**
         * Returns the type for a WMS address type code, UNKNOWN when the code is blank or not known.
         */
        public static AddressType getAddressTypeByWMSValue(String value) {
            if (value != null) {
                for (AddressType type : values()) {
                    // The code is trimmed before comparing, so " 2 " gives INVOICE.
                    if (type.wmsValue.equals(value.trim())) {
                        return type;
                    }
                }
            }
            return UNKNOWN;
        }
    }

    public AddressType getAddressType() {
        return addressType;
    }

    public void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getStreetLetter() {
        return streetLetter;
    }

    public void setStreetLetter(String streetLetter) {
        this.streetLetter = streetLetter;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getStairs() {
        return stairs;
    }

    public void setStairs(String stairs) {
        this.stairs = stairs;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getApartmentNo() {
        return apartmentNo;
    }

    public void setApartmentNo(String apartmentNo) {
        this.apartmentNo = apartmentNo;
    }

    public String getObjectNo() {
        return objectNo;
    }

    public void setObjectNo(String objectNo) {
        this.objectNo = objectNo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getParish() {
        return parish;
    }

    public void setParish(String parish) {
        this.parish = parish;
    }

}
