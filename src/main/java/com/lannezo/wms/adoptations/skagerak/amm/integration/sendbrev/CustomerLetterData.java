package com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev;

import java.util.Date;

/**
 * Data of one customer letter: the customer, the postal address, the letter type and the wished
 * time window. SendBrevUtil turns it into the Brevdata record sent to the SendBrev web service.
 */
public class CustomerLetterData {

	/**
	 * No field has a default: strings and dates are null and the int ids are 0 until set.
	 */
	private String customerId;
	private int customerTypeId;
	private String name;
	private String coAddress;
	private String address2;
	private String postNo;
	private String city;
	private String streetName;
	private String streetNo;
	private String installationId;
	private int letterTypeId;
	/**
	 * The wished window is stored as given. Nothing here checks that both ends are set or that
	 * start is not after end.
	 */
	private Date wishedPerformDateStart;
	private Date wishedPerformDateEnd;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public int getCustomerTypeId() {
		return customerTypeId;
	}

	public void setCustomerTypeId(int customerTypeId) {
		this.customerTypeId = customerTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoAddress() {
		return coAddress;
	}

	public void setCoAddress(String coAddress) {
		this.coAddress = coAddress;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getPostNo() {
		return postNo;
	}

	public void setPostNo(String postNo) {
		this.postNo = postNo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getStreetNo() {
		return streetNo;
	}

	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public int getLetterTypeId() {
		return letterTypeId;
	}

	public void setLetterTypeId(int letterTypeId) {
		this.letterTypeId = letterTypeId;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this record.
	 */
	public Date getWishedPerformDateStart() {
		return wishedPerformDateStart;
	}

	public void setWishedPerformDateStart(Date wishedPerformDateStart) {
		this.wishedPerformDateStart = wishedPerformDateStart;
	}

	public Date getWishedPerformDateEnd() {
		return wishedPerformDateEnd;
	}

	public void setWishedPerformDateEnd(Date wishedPerformDateEnd) {
		this.wishedPerformDateEnd = wishedPerformDateEnd;
	}
}
