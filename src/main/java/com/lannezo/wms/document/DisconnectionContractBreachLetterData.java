package com.lannezo.wms.document;

/**
 * Plain holder for the values merged into a disconnection letter for contract breach. Every field
 * starts as an empty string, so a fresh instance never returns null from a getter unless a setter
 * was given null.
 */
public class DisconnectionContractBreachLetterData extends com.lannezo.util.KSSSerializer implements java.io.Serializable {
	/**
	 * All values are kept as text, including the date and the debt amount, so no format or number
	 * checks happen here; callers supply them ready to print.
	 */
	protected java.lang.String installationId = "";
	protected java.lang.String installationIdOld = "";
	protected java.lang.String meterPlacement = "";
	protected java.lang.String address = "";
	protected java.lang.String disconnectionDate = "";
	protected java.lang.String customerDebt = "";
	protected java.lang.String customerType = "";
	protected java.lang.String meterBoard = "";
	/**
	 * The misspelled name is kept as is because the getter and setter are named after it; renaming
	 * the field alone would not change them, but renaming those would break callers.
	 */
	protected java.lang.String installationAdress = "";
	protected java.lang.String meterNo = "";
	
	/** Constructor
	 */
	public DisconnectionContractBreachLetterData() {
	}

	/** Returns the installation or consumer id for old user
	 * @return java.lang.String
	 */
	public java.lang.String getInstallationIdOld() {
		return installationIdOld;
	}

	/** Sets the installation or consumer id for old user
	 * @param installationIdOld The installationIdOld to set
	 */
	public void setInstallationIdOld(java.lang.String installationIdOld) {
		// Stores the argument unchanged; a null passed here replaces the empty-string default.
		this.installationIdOld = installationIdOld;
	}

	/** Returns the meterNr
	 * @return java.lang.String
	 */
	public java.lang.String getMeterNo() {
		return meterNo;
	}

	/** Sets the meterNr
	 * @param meterNo The meterNo to set
	 */
	public void setMeterNo(java.lang.String meterNo) {
		this.meterNo = meterNo;
	}

	/** Returns the meter/mätare position
	 * @return java.lang.String
	 */
	public java.lang.String getMeterBoard() {
		return meterBoard;
	}

	/** Sets the meter/mätare position
	 * @param meterBoard The meterBoard to set
	 */
	public void setMeterBoard(java.lang.String meterBoard) {
		this.meterBoard = meterBoard;
	}

	/** Returns the installtionAddress
	 * @return java.lang.String
	 */
	public java.lang.String getInstallationAdress() {
		return installationAdress;
	}

	/** Sets the installtionAddress
	 * @param installationAdress The installationAdress to set
	 */
	public void setInstallationAdress(java.lang.String installationAdress) {
		this.installationAdress = installationAdress;
	}

	/** Returns the installation or consumer id for current user
	 * @return java.lang.String
	 */
	public java.lang.String getInstallationId() {
		return installationId;
	}

	/** Sets the installation or consumer id for current user
	 * @param installationId The installationId to set
	 */
	public void setInstallationId(java.lang.String installationId) {
		this.installationId = installationId;
	}

	/** Returns the meterPlacement
	 * @return java.lang.String
	 */
	public java.lang.String getMeterPlacement() {
		return meterPlacement;
	}

	/** Sets the meterPlacement
	 * @param meterPlacement The meterPlacement to set
	 */
	public void setMeterPlacement(java.lang.String meterPlacement) {
		this.meterPlacement = meterPlacement;
	}

	/** Returns the address
	 * @return java.lang.String
	 */
	public java.lang.String getAddress() {
		return address;
	}

	/** Sets the address
	 * @param address The address to set
	 */
	public void setAddress(java.lang.String address) {
		this.address = address;
	}

	/** Returns the disconnection date
	 * @return java.lang.String
	 */
	public java.lang.String getDisconnectionDate() {
		return disconnectionDate;
	}

	/** Sets the disconnection date
	 * @param disconnectionDate The disconnectionDate to set
	 */
	public void setDisconnectionDate(java.lang.String disconnectionDate) {
		this.disconnectionDate = disconnectionDate;
	}

	/** Returns the invoice amount of the listed Customer debt
	 * @return java.lang.String
	 */
	public java.lang.String getCustomerDebt() {
		// Returns the debt exactly as it was set, as text; no sum or rounding is done here.
		return customerDebt;
	}

	/** Sets the customer debt
	 * @param customerDebt The customerDebt to set
	 */
	public void setCustomerDebt(java.lang.String customerDebt) {
		this.customerDebt = customerDebt;
	}

	/** Returns the customer type
	 * @return java.lang.String
	 */
	public java.lang.String getCustomerType() {
		return customerType;
	}

	/** Sets the customer type
	 * @param customerType The customerType to set
	 */
	public void setCustomerType(java.lang.String customerType) {
		this.customerType = customerType;
	}

}
