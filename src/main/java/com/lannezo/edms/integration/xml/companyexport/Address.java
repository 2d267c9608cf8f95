package com.lannezo.edms.integration.xml.companyexport;

/**
 * The Address element: one address of the given type.
 */
@SuppressWarnings("serial")
public class Address implements java.io.Serializable {

    /**
     * No checks are made on any of these values; codes and post codes are stored as given, null
     * included.
     */
    private String _type;
    private String _place;
    private String _postCode;
    private String _countryCode;

    public Address() {
        super();
    }

    public String getCountryCode() {
        return this._countryCode;
    }

    public void setCountryCode(final String countryCode) {
        this._countryCode = countryCode;
    }

    public String getPlace() {
        return this._place;
    }

    public void setPlace(final String place) {
        this._place = place;
    }

    public String getPostCode() {
        return this._postCode;
    }

    public void setPostCode(final String postCode) {
        this._postCode = postCode;
    }

    public String getType() {
        return this._type;
    }

    public void setType(final String type) {
        this._type = type;
    }
}
