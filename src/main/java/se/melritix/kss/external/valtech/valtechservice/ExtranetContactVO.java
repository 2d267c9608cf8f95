package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;
import java.util.List;

/**
 * A contact as the installers' extranet sees it: the contact with its role, name or company and
 * organisation number, address and phone numbers, e-mail and fax, and the contacts related to
 * it. operation tells what the extranet wants done with a related contact ("INSERT", "UPDATE"
 * or "DELETE") when the contact is saved.
 */
public class ExtranetContactVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized contacts readable across builds while the fields
	 * stay compatible.
	 */
	static final long serialVersionUID = 881049822492860182L;

	/**
	 * The text fields start as "", so a getter gives "" until a setter is called; a setter passed
	 * null stores null.
	 */
	protected String contactId = "";
	protected String roleId = "";
	protected String firstName = "";
	protected String lastName = "";
	/**
	 * There is a single record for both a person and a company: the name fields carry a person,
	 * and orgNo carries a company's number.
	 */
	protected String orgNo = "";
	protected String street = "";
	protected String postCode = "";
	protected String postAddress = "";
	protected String co = "";
	/**
	 * Each channel has its own field, and a channel that was not given stays "".
	 */
	protected String commCellPhone = "";
	protected String commEmail = "";
	protected String commFax = "";
	protected String commWork = "";
	protected String commHome = "";
	protected String commSwitchBoard = "";
	/**
	 * contactList starts as null, not as an empty list. It is a raw List, so nothing checks the
	 * element type. The setter stores the given list and the getter returns that same list, so a
	 * change made through either one shows in the other.
	 */
	protected List contactList = null;
	/**
	 * This is plain text, not an enum, so any string can be set; nothing here checks that it is
	 * "INSERT", "UPDATE" or "DELETE".
	 */
	protected String operation = "";

	public ExtranetContactVO() {
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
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

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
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

	public String getCommFax() {
		return commFax;
	}

	public void setCommFax(String commFax) {
		this.commFax = commFax;
	}

	public String getCommWork() {
		return commWork;
	}

	public void setCommWork(String commWork) {
		this.commWork = commWork;
	}

	public String getCommHome() {
		return commHome;
	}

	public void setCommHome(String commHome) {
		this.commHome = commHome;
	}

	public String getCommSwitchBoard() {
		return commSwitchBoard;
	}

	public void setCommSwitchBoard(String commSwitchBoard) {
		this.commSwitchBoard = commSwitchBoard;
	}

	public List getContactList() {
		return contactList;
	}

	public void setContactList(List contactList) {
		this.contactList = contactList;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
}
