package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

/**
 * A customer as the installers' extranet sees it: id, type, name or company and organisation
 * number, main address and phone numbers and e-mail.
 */
public class ExtranetCustomerVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized customers readable across builds while the fields
	 * stay compatible.
	 */
	static final long serialVersionUID = 725138963097467424L;

	/**
	 * Every field starts as "", so a getter gives "" until set; a setter passed null stores null.
	 */
	protected String customerId = "";
	/**
	 * The customer type is free text, and nothing here decides from it which of the name fields or
	 * orgNo must be filled.
	 */
	protected String customerType = "";
	protected String firstName = "";
	protected String lastName = "";
	protected String orgNo = "";
	protected String street = "";
	/**
	 * The street number is kept apart from the street, so an address line for display has to join
	 * the two.
	 */
	protected String streetNo = "";
	protected String postCode = "";
	protected String postAddress = "";
	/**
	 * The country is stored as text, and nothing here checks or defaults its value beyond "".
	 */
	protected String country = "";
	protected String co = "";
	protected String commHome = "";
	protected String commWork = "";
	protected String commCellPhone = "";
	protected String commEmail = "";

	public ExtranetCustomerVO() {
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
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

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getCommHome() {
		return commHome;
	}

	public void setCommHome(String commHome) {
		this.commHome = commHome;
	}

	public String getCommWork() {
		return commWork;
	}

	public void setCommWork(String commWork) {
		this.commWork = commWork;
	}

	public String getCommCellPhone() {
		return commCellPhone;
	}

	public void setCommCellPhone(String commCellPhone) {
		this.commCellPhone = commCellPhone;
	}

	public String getCommEmail() {
		return commEmail;
	}

	public void setCommEmail(String commEmail) {
		this.commEmail = commEmail;
	}
}
