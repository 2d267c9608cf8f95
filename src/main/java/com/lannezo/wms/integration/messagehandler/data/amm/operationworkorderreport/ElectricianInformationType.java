/*
 * Holds the contact details of an electrician and an installer as six independent string
 * properties. Each property is null until set and is stored exactly as given, with no format check
 * on the phone numbers. Instances of concrete subclasses are filled through the setters. validate
 * runs Castor's Validator over the object, and isValid turns a ValidationException into false.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public abstract class ElectricianInformationType implements java.io.Serializable {

	private java.lang.String _name;

	private java.lang.String _workPhoneNumber;

	private java.lang.String _cellPhoneNumber;

	private java.lang.String _companyName;

	private java.lang.String _installerName;

	private java.lang.String _installerPhoneNumber;

	public ElectricianInformationType() {
		super();
	}

	public java.lang.String getCellPhoneNumber() {
		return this._cellPhoneNumber;
	}

	public java.lang.String getCompanyName() {
		return this._companyName;
	}

	public java.lang.String getInstallerName() {
		return this._installerName;
	}

	public java.lang.String getInstallerPhoneNumber() {
		return this._installerPhoneNumber;
	}

	public java.lang.String getName() {
		return this._name;
	}

	public java.lang.String getWorkPhoneNumber() {
		return this._workPhoneNumber;
	}

	public boolean isValid() {
		// Other exceptions from validate are not caught here and propagate to the caller.
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**

	 * 
	 * @param cellPhoneNumber
	 */
	public void setCellPhoneNumber(java.lang.String cellPhoneNumber) {
		this._cellPhoneNumber = cellPhoneNumber;
	}

	/**

	 * 
	 * @param companyName
	 */
	public void setCompanyName(java.lang.String companyName) {
		this._companyName = companyName;
	}

	/**

	 * 
	 * @param installerName
	 */
	public void setInstallerName(java.lang.String installerName) {
		this._installerName = installerName;
	}

	/**

	 * 
	 * @param installerPhoneNumber
	 */
	public void setInstallerPhoneNumber(java.lang.String installerPhoneNumber) {
		this._installerPhoneNumber = installerPhoneNumber;
	}

	/**

	 * 
	 * @param name
	 */
	public void setName(java.lang.String name) {
		this._name = name;
	}

	/**

	 * 
	 * @param workPhoneNumber
	 */
	public void setWorkPhoneNumber(java.lang.String workPhoneNumber) {
		this._workPhoneNumber = workPhoneNumber;
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		// Creates a Validator on each call, so no validator state is shared between calls, and
		// takes its rules from the descriptor Castor finds for the runtime class.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
