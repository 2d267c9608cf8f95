package com.lannezo.dsm.data.contact;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * The contact person of a property: name and postal address, found by property number.
 */
public class ContactNameAndPhoneData extends KSSSerializer implements Serializable {

    /**
     * The property number the contact is found by. Every field starts as an empty string, not
     * null, so a missing address part reads as "".
     */
    private String propertyNo = "";
    private String contactId = "";
    private String firstName = "";
    private String lastName = "";
    private String street = "";
    private String coAddress = "";
    private String postCode = "";
    /**
     * The postal address is split into street, coAddress, postCode and postAddress. Each part is
     * set on its own.
     */
    private String postAddress = "";

    public ContactNameAndPhoneData() {
        super();
    }

    public String getPropertyNo() {
        return propertyNo;
    }

    public void setPropertyNo(String propertyNo) {
        this.propertyNo = propertyNo;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCoAddress() {
        return coAddress;
    }

    public void setCoAddress(String coAddress) {
        this.coAddress = coAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }
}
