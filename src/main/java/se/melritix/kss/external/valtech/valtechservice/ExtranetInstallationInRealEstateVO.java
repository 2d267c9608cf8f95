/*
 * Carries one installation within a real estate: its identifiers, street address parts, meter
 * location, house type and the customer on it, plus an optional list of contacts. Each string
 * field starts as "" and contactList starts as null, and every accessor only stores or returns its
 * field with no checks.
 */
package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;
import java.util.List;

public class ExtranetInstallationInRealEstateVO implements Serializable{
    private String installationId = ""; 
    private String network = "";  
    private String street = "";
    private String streetNo = "";
    /**
     * letter is stored separately from streetNo and street; nothing here combines them, so code
     * that shows an address has to join the parts itself.
     */
    private String letter = ""; 
    private String apartmentNo = ""; 
    private String objectNo = ""; 
    private String meterboard = ""; 
    private String houseType = "";
    private String customerId = "";
    private String customerFirstName = "";
    private String customerLastName = "";
    /**
     * A raw List, so the element type is not checked and callers decide what it holds. It starts
     * as null, unlike the string fields, so readers must test for null before iterating. For Java
     * serialization to succeed, the list and each of its elements must be serializable.
     */
    private List contactList = null;
    
    public ExtranetInstallationInRealEstateVO(){
        
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public List getContactList() {
        return contactList;
    }

    /**
     * Stores the caller's list reference itself, so later changes made to that list by the caller,
     * or through getContactList, change this object's contents.
     */
    public void setContactList(List contactList) {
        this.contactList = contactList;
    }

	public String getApartmentNo() {
		return apartmentNo;
	}

	public void setApartmentNo(String apartmentNo) {
		this.apartmentNo = apartmentNo;
	}

	public String getMeterboard() {
		return meterboard;
	}

	public void setMeterboard(String meterboard) {
		this.meterboard = meterboard;
	}

	public String getObjectNo() {
		return objectNo;
	}

	public void setObjectNo(String objectNo) {
		this.objectNo = objectNo;
	}
    
    
}
