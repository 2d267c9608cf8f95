/*
 * Holds the input for one installer work case as plain string fields: case type, work type and
 * description, invoice model, time period, communication, the customer and installation it
 * concerns, and a new temporary installation's street, postal code, city and property designation.
 * All fields start as "" and the accessors only store or return them, so no field is required,
 * validated or derived here.
 */
package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

/**
 * Class that represents one work case in valtech extranet.
 */
public class ExtranetInstallerWorkVO implements Serializable {
	/**
	 * caseTypeId and workType are independent strings; nothing in this class ties one to the
	 * other.
	 */
	private String caseTypeId = "";
	private String workType = "";
	private String workDescription = "";
	private String invoiceModel = "";
	private String timePeriod = "";
	private String communication = "";
	private String customerId = "";
	private String installationId = "";
	private String network = "";
	/**
	 * The four newTempInstallation fields are set one by one; nothing checks that they are filled
	 * together, so any that is left unset reads back as "".
	 */
	private String newTempInstallationStreet = "";
	private String newTempInstallationPostalCode = "";
	private String newTempInstallationCity = "";
	private String newTempInstallationPropertyDesignation = "";

	/**
	 * Creates an empty work case to be filled through the setters; no constructor takes values.
	 */
	public ExtranetInstallerWorkVO() {
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	/**
	 * Each setter accepts any string, null included, and stores it unchanged, so a getter returns
	 * null only after its setter was called with null.
	 */
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getWorkDescription() {
		return workDescription;
	}

	public void setWorkDescription(String workDescription) {
		this.workDescription = workDescription;
	}

	public String getInvoiceModel() {
		return invoiceModel;
	}

	public void setInvoiceModel(String invoiceModel) {
		this.invoiceModel = invoiceModel;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getCommunication() {
		return communication;
	}

	public void setCommunication(String communication) {
		this.communication = communication;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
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

	public String getNewTempInstallationStreet() {
		return newTempInstallationStreet;
	}

	public void setNewTempInstallationStreet(String newTempInstallationStreet) {
		this.newTempInstallationStreet = newTempInstallationStreet;
	}

	public String getNewTempInstallationPostalCode() {
		return newTempInstallationPostalCode;
	}

	public void setNewTempInstallationPostalCode(String newTempInstallationPostalCode) {
		this.newTempInstallationPostalCode = newTempInstallationPostalCode;
	}

	public String getNewTempInstallationCity() {
		return newTempInstallationCity;
	}

	public void setNewTempInstallationCity(String newTempInstallationCity) {
		this.newTempInstallationCity = newTempInstallationCity;
	}

	public String getNewTempInstallationPropertyDesignation() {
		return newTempInstallationPropertyDesignation;
	}

	public void setNewTempInstallationPropertyDesignation(String newTempInstallationPropertyDesignation) {
		this.newTempInstallationPropertyDesignation = newTempInstallationPropertyDesignation;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

}
