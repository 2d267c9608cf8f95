package com.lannezo.edms.integration.xml.companyexport;

/**
 * The Market element: the companies of one market and country.
 */
@SuppressWarnings("serial")
public class Market implements java.io.Serializable {

    private String _code;
    private String _countryCode;
    /**
     * The companies stay in the order added, and the list is never null because the constructor
     * creates it.
     */
    private java.util.ArrayList _companyList;

    public Market() {
        super();
        _companyList = new java.util.ArrayList();
    }

    public String getCode() {
        return this._code;
    }

    public void setCode(final String code) {
        this._code = code;
    }

    public void addCompany(final Company vCompany) {
        _companyList.add(vCompany);
    }

    /**
     * Each call returns a new array, so changing the array does not change this market's list.
     */
    public Company[] getCompany() {
        return (Company[]) _companyList.toArray(new Company[_companyList.size()]);
    }

    public String getCountryCode() {
        return this._countryCode;
    }

    public void setCountryCode(final String countryCode) {
        this._countryCode = countryCode;
    }
}
