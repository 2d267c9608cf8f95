/*
 * Abstract, serializable holder for the seven text parts of a postal address, read and written
 * through plain getters and setters that do no checks, so any part may be null. validate hands the
 * whole object to a new Castor Validator. isValid wraps that call and turns a ValidationException
 * into false.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings("serial")
public abstract class AddressType implements java.io.Serializable {

	private java.lang.String _street;

	private java.lang.String _streetNo;

	private java.lang.String _CO;

	private java.lang.String _zipCode;

	private java.lang.String _city;

	private java.lang.String _countryCode;
	private java.lang.String _countryName;

	public java.lang.String getCO() {
		return this._CO;
	}

	public java.lang.String getCity() {
		return this._city;
	}

	public java.lang.String getCountryCode() {
		return this._countryCode;
	}

	public java.lang.String getCountryName() {
		return this._countryName;
	}

	public java.lang.String getStreet() {
		return this._street;
	}

	public java.lang.String getStreetNo() {
		return this._streetNo;
	}

	public java.lang.String getZipCode() {
		return this._zipCode;
	}

	/**
	 * Only ValidationException is turned into false; any other exception thrown from validate
	 * propagates to the caller.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void setCO(java.lang.String CO) {
		this._CO = CO;
	}

	public void setCity(java.lang.String city) {
		this._city = city;
	}

	public void setCountryCode(java.lang.String countryCode) {
		this._countryCode = countryCode;
	}

	public void setCountryName(java.lang.String countryName) {
		this._countryName = countryName;
	}

	public void setStreet(java.lang.String street) {
		this._street = street;
	}

	public void setStreetNo(java.lang.String streetNo) {
		this._streetNo = streetNo;
	}

	public void setZipCode(java.lang.String zipCode) {
		this._zipCode = zipCode;
	}

	/**
	 * A fresh Validator is built on every call, so no validation state is kept between calls.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
