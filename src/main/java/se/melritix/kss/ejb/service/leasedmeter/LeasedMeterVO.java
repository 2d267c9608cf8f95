/*
 * Serializable value object that carries one leased meter's data between clients and the
 * LeasedMeterService methods, which take it as their meterData argument. Each field is a String
 * and is public, so callers can use the field directly or its getter and setter, with the same
 * effect. A new instance holds "" in every field, so reading a field on a fresh object never
 * yields null.
 */
package se.melritix.kss.ejb.service.leasedmeter;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding, removing
 * or retyping a field changes it and stops older serialized instances from being read.
 */
public class LeasedMeterVO implements Serializable {
	/**
	 * Years, dates, numbers and amounts such as productionYear, startDate, meterValue and
	 * restValue are kept as plain text, and nothing here parses or checks their format.
	 */
	public String installationId = "";
	public String network = "";
	public String street = "";
	public String streetNo = "";
	public String letter = "";
	public String productionYear = "";
	public String meterNo = "";
	public String factory = "";
	public String typeName = "";
	public String category = "";
	public String meterValue = "";
	public String contactId = "";
	public String concessionArea = "";
	public String gsilYear = "";
	public String startDate = "";
	public String endDate = "";
	public String restValue = "";
	public String trafo = "";

	/**
	 * The assignments repeat the field initializers, so the object starts with all eighteen fields
	 * set to "".
	 */
	public LeasedMeterVO() {
		super();
		this.installationId = "";
		this.network = "";
		this.street = "";
		this.streetNo = "";
		this.letter = "";
		this.productionYear = "";
		this.meterNo = "";
		this.factory = "";
		this.typeName = "";
		this.category = "";
		this.meterValue = "";
		this.contactId = "";
		this.concessionArea = "";
		this.gsilYear = "";
		this.startDate = "";
		this.endDate = "";
		this.restValue = "";
		this.trafo = "";
	}

	public String getInstallationId() {
		return installationId;
	}

	/**
	 * None of the setters checks its argument, so passing null stores null and the matching getter
	 * then returns null despite the "" defaults.
	 */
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

	public String getProductionYear() {
		return productionYear;
	}

	public void setProductionYear(String productionYear) {
		this.productionYear = productionYear;
	}

	public String getMeterNo() {
		return meterNo;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getMeterValue() {
		return meterValue;
	}

	public void setMeterValue(String meterValue) {
		this.meterValue = meterValue;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getConcessionArea() {
		return concessionArea;
	}

	public void setConcessionArea(String concessionArea) {
		this.concessionArea = concessionArea;
	}

	public String getGsilYear() {
		return gsilYear;
	}

	public void setGsilYear(String gsilYear) {
		this.gsilYear = gsilYear;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getRestValue() {
		return restValue;
	}

	public void setRestValue(String restValue) {
		this.restValue = restValue;
	}
	public String getTrafo() {
		return trafo;
	}

	public void setTrafo(String trafo) {
		this.trafo = trafo;
	}
}
