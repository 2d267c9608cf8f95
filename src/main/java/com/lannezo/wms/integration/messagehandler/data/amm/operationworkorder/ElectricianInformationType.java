package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ElectricianInformationType.
 */
@SuppressWarnings("serial")
public abstract class ElectricianInformationType implements java.io.Serializable {

	/** Field _name. */
	private java.lang.String _name;

	/** Field _workPhoneNumber. */
	private java.lang.String _workPhoneNumber;

	/** Field _cellPhoneNumber. */
	private java.lang.String _cellPhoneNumber;

	/** Field _companyName. */
	private java.lang.String _companyName;

	/** Field _installerName. */
	private java.lang.String _installerName;

	/** Field _installerPhoneNumber. */
	private java.lang.String _installerPhoneNumber;

	/**
	 * Method getCellPhoneNumber.
	 * 
	 * @return the value of the 'cellPhoneNumber' field.
	 */
	public java.lang.String getCellPhoneNumber() {
		return this._cellPhoneNumber;
	}

	/**
	 * Method getCompanyName.
	 * 
	 * @return the value of the 'companyName' field.
	 */
	public java.lang.String getCompanyName() {
		return this._companyName;
	}

	/**
	 * Method getInstallerName.
	 * 
	 * @return the value of the 'installerName' field.
	 */
	public java.lang.String getInstallerName() {
		return this._installerName;
	}

	/**
	 * Method getInstallerPhoneNumber.
	 * 
	 * @return the value of the 'installerPhoneNumber' field.
	 */
	public java.lang.String getInstallerPhoneNumber() {
		return this._installerPhoneNumber;
	}

	/**
	 * Method getName.
	 * 
	 * @return the value of the 'name' field.
	 */
	public java.lang.String getName() {
		return this._name;
	}

	/**
	 * Method getWorkPhoneNumber.
	 * 
	 * @return the value of the 'workPhoneNumber' field.
	 */
	public java.lang.String getWorkPhoneNumber() {
		return this._workPhoneNumber;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// The only failure treated as invalid is a ValidationException; any other runtime
		// exception thrown by validation reaches the caller.
		try {
			// Validation runs against the descriptor registered for the runtime class, so a
			// concrete subclass is checked with its own rules.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method setCellPhoneNumber.
	 * 
	 * @param cellPhoneNumber
	 *            the value of the 'cellPhoneNumber' field.
	 */
	public void setCellPhoneNumber(final java.lang.String cellPhoneNumber) {
		this._cellPhoneNumber = cellPhoneNumber;
	}

	/**
	 * Method setCompanyName.
	 * 
	 * @param companyName
	 *            the value of the 'companyName' field.
	 */
	public void setCompanyName(final java.lang.String companyName) {
		this._companyName = companyName;
	}

	/**
	 * Method setInstallerName.
	 * 
	 * @param installerName
	 *            the value of the 'installerName' field.
	 */
	public void setInstallerName(final java.lang.String installerName) {
		this._installerName = installerName;
	}

	/**
	 * Method setInstallerPhoneNumber.
	 * 
	 * @param installerPhoneNumber
	 *            the value of the 'installerPhoneNumber' field.
	 */
	public void setInstallerPhoneNumber(final java.lang.String installerPhoneNumber) {
		this._installerPhoneNumber = installerPhoneNumber;
	}

	/**
	 * Method setName.
	 * 
	 * @param name
	 *            the value of the 'name' field.
	 */
	public void setName(final java.lang.String name) {
		this._name = name;
	}

	/**
	 * Method setWorkPhoneNumber.
	 * 
	 * @param workPhoneNumber
	 *            the value of the 'workPhoneNumber' field.
	 */
	public void setWorkPhoneNumber(final java.lang.String workPhoneNumber) {
		this._workPhoneNumber = workPhoneNumber;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is built on each call, so no validation state is shared between calls or
		// threads.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
