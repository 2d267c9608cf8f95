package com.lannezo.edms.integration.xml.companyexport;

/**
 * The Addresses element: the address of a company.
 */
@SuppressWarnings("serial")
public class Addresses implements java.io.Serializable {

    /**
     * Only one Address is held; setting another replaces the previous one.
     */
    private Address _address;

    public Addresses() {
        super();
    }

    public Address getAddress() {
        return this._address;
    }

    public void setAddress(final Address address) {
        this._address = address;
    }
}
