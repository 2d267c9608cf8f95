/*
 * Holds one exported customer's name, street and post address, phone numbers, email, address keys
 * and organisation number as Strings in getter and setter pairs with no checks. Fields start as
 * the empty string. The ten-argument constructor fills the name, address, id and phone fields, and
 * the rest need their setters. It extends KSSSerializer and implements Serializable, which marks
 * it for Java serialization.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CompositeExportCustomerVO extends KSSSerializer implements Serializable{   
	/**
	 * The empty-string defaults mean an unset value reads as "", not null. A setter given null
	 * stores null.
	 */
	private String firstName = "";
	private String lastName = "";
	private String street = "";
	private String co = "";
	private String postCode = "";
	private String postAdress = "";
	private String customerId = "";
	private String teleHome = "";
	private String teleWork = "";
	private String mobile = "";
	private String email = "";
	
    /**
     * The constructor does not set addressSeq, addressType or orgno, so each keeps "" until its
     * setter runs.
     */
    private String addressSeq = "";
    private String addressType = "";
    private String orgno = "";

	public CompositeExportCustomerVO() {
		super();
	}
	
	/**
	 * All ten parameters are Strings, so the compiler cannot catch two arguments passed in the
	 * wrong order. The order is name, address, customerId, then the three phone numbers.
	 */
	public CompositeExportCustomerVO(String firstName, String lastName, String street, String co, String postCode, String postAdress, String customerId, String teleHome, String teleWork, String mobile) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.street = street;
		this.co = co;
		this.postCode = postCode;
		this.postAdress = postAdress;
		this.customerId = customerId;
		this.teleHome = teleHome;
		this.teleWork = teleWork;
		this.mobile = mobile;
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
	public String getCo() {
		return co;
	}
	public void setCo(String co) {
		this.co = co;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getPostAdress() {
		return postAdress;
	}
	public void setPostAdress(String postAdress) {
		this.postAdress = postAdress;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getTeleHome() {
		return teleHome;
	}
	public void setTeleHome(String teleHome) {
		this.teleHome = teleHome;
	}
	public String getTeleWork() {
		return teleWork;
	}
	public void setTeleWork(String teleWork) {
		this.teleWork = teleWork;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
    public String getAddressSeq() {
        return addressSeq;
    }
    public void setAddressSeq(String addressSeq) {
        this.addressSeq = addressSeq;
    }
    /**
     * @return Returns the addressType.
     */
    public String getAddressType() {
        return addressType;
    }
    /**
     * @param addressType The addressType to set.
     */
    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setOrgNo(String orgno) {
    	this.orgno=orgno;
    }
    public String getOrgno() {
		return this.orgno;
	}
	public String getEmail() {
		return this.email;
	}
	/**
	 * email is not a constructor parameter, so this setter is the only method here that gives it a
	 * value other than the empty default.
	 */
	public void setEmail(String email) {
		this.email = email;
	}
}
