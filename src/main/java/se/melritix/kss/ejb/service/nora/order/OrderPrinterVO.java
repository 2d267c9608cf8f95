package se.melritix.kss.ejb.service.nora.order;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Collection;

/**
 * An order of keys as it is printed: the borrower with personal or organisation number, company
 * and address, phone numbers, assigner and department, the authorisation period, the order id,
 * whether the borrower is external, and the keys of the order.
 */
public class OrderPrinterVO extends KSSSerializer implements Serializable {

	/**
	 * Fixed so serialized orders stay readable. Changing it breaks deserializing old ones.
	 */
	static final long serialVersionUID = -204035309907193061L;

	/**
	 * Text fields start empty. orderKey alone starts as null, so callers must check it before
	 * iterating.
	 */
	protected String borId = "";
	protected String personalNo = "";
	protected String firstname = "";
	protected String lastname = "";
	protected String orgNo = "";
	protected String company = "";
	protected String companyAddress = "";
	protected String companyPostcode = "";
	protected String companyPostaddress = "";
	protected String phone = "";
	protected String mobile = "";
	protected String assigner = "";
	protected String department = "";
	/**
	 * Both dates are kept as text. Nothing here checks their format or that the end date follows
	 * the grant date.
	 */
	protected String authGrantDate = "";
	protected String authEndDate = "";
	protected String ordId = "";
	/**
	 * A String, not a boolean. Its value is set by the caller and not checked here.
	 */
	protected String external = "";
	protected Collection orderKey = null;

	public OrderPrinterVO() {
	}

	public String getBorId() {
		return borId;
	}

	public void setBorId(String borId) {
		this.borId = borId;
	}

	public String getPersonalNo() {
		return personalNo;
	}

	public void setPersonalNo(String personalNo) {
		this.personalNo = personalNo;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getCompanyPostcode() {
		return companyPostcode;
	}

	public void setCompanyPostcode(String companyPostcode) {
		this.companyPostcode = companyPostcode;
	}

	public String getCompanyPostaddress() {
		return companyPostaddress;
	}

	public void setCompanyPostaddress(String companyPostaddress) {
		this.companyPostaddress = companyPostaddress;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAssigner() {
		return assigner;
	}

	public void setAssigner(String assigner) {
		this.assigner = assigner;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getAuthGrantDate() {
		return authGrantDate;
	}

	public void setAuthGrantDate(String authGrantDate) {
		this.authGrantDate = authGrantDate;
	}

	public String getAuthEndDate() {
		return authEndDate;
	}

	public void setAuthEndDate(String authEndDate) {
		this.authEndDate = authEndDate;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}

	public String getExternal() {
		return external;
	}

	public void setExternal(String external) {
		this.external = external;
	}

	/**
	 * Returns the collection itself, not a copy. Being a raw type, its elements are not checked at
	 * compile time.
	 */
	public Collection getOrderKey() {
		return orderKey;
	}

	/**
	 * Keeps the caller's collection, so later changes to it show in the printed order.
	 */
	public void setOrderKey(Collection orderKey) {
		this.orderKey = orderKey;
	}
}
