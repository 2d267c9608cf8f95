package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Abstract bean for one delivery site in the operation work order report, read and written by
 * Castor through its getters and setters. Every field starts null and no setter checks its
 * argument, so null stands for an absent value. Which fields must be present is decided only by
 * validate().
 */
public abstract class DeliverySiteInfoType implements java.io.Serializable {

	/**
	 * Each identifier and its text pair (siteStatusId and siteStatus, deliverySiteTypeId and
	 * deliverySiteType, and so on) is stored on its own. Setting one never updates the other.
	 */
	private java.lang.String _deliverySiteId;

	private java.lang.String _gridArea;

	private java.lang.String _deliverySiteEANCode;

	private java.lang.String _concessionCode;

	private java.lang.String _district;

	private java.lang.String _siteStatusId;

	private java.lang.String _siteStatus;

	private java.lang.String _deliverySiteTypeId;

	private java.lang.String _deliverySiteType;

	private java.lang.String _deliverySiteSubTypeId;

	private java.lang.String _deliverySiteSubType;

	private java.lang.String _deliverySiteVerificationStatusId;

	private java.lang.String _deliverySiteVerificationStatus;

	/**
	 * Dates are held by reference. Setters store the caller's object and getters return it, so
	 * mutating a returned Date changes this instance.
	 */
	private java.util.Date _latestDeliverySiteVerificationStatusDate;

	private java.util.Date _customerContractExpiryDate;

	/**
	 * Nested lists, configurations and customer data are also held by reference. Changing an
	 * object obtained from a getter changes what this site will marshal.
	 */
	private KeyList _keyList;

	private java.lang.String _keyOrderId;

	private NetStation _netStation;

	private java.lang.String _realEstateName;

	private java.lang.String _realEstateCode;

	private PropertyOwnerList _propertyOwnerList;

	/**
	 * Current and new configurations are independent fields. Nothing here compares them or keeps
	 * them consistent.
	 */
	private CurrentDeliverySiteConfig _currentDeliverySiteConfig;

	private NewDeliverySiteConfig _newDeliverySiteConfig;

	private CurrentMeterConfig _currentMeterConfig;

	private CurrentReadingConfiguration _currentReadingConfiguration;

	private NewMeterConfig _newMeterConfig;

	private NewReadingConfiguration _newReadingConfiguration;

	private CustomerData _customerData;

	private ResultCodeList _resultCodeList;

	public String getConcessionCode() {
		return this._concessionCode;
	}

	public CurrentDeliverySiteConfig getCurrentDeliverySiteConfig() {
		return this._currentDeliverySiteConfig;
	}

	public CurrentMeterConfig getCurrentMeterConfig() {
		return this._currentMeterConfig;
	}

	public CurrentReadingConfiguration getCurrentReadingConfiguration() {
		return this._currentReadingConfiguration;
	}

	public java.util.Date getCustomerContractExpiryDate() {
		return this._customerContractExpiryDate;
	}

	public CustomerData getCustomerData() {
		return this._customerData;
	}

	public java.lang.String getDeliverySiteEANCode() {
		return this._deliverySiteEANCode;
	}

	public java.lang.String getDeliverySiteId() {
		return this._deliverySiteId;
	}

	public java.lang.String getDeliverySiteSubType() {
		return this._deliverySiteSubType;
	}

	public java.lang.String getDeliverySiteSubTypeId() {
		return this._deliverySiteSubTypeId;
	}

	public java.lang.String getDeliverySiteType() {
		return this._deliverySiteType;
	}

	public java.lang.String getDeliverySiteTypeId() {
		return this._deliverySiteTypeId;
	}

	public java.lang.String getDeliverySiteVerificationStatus() {
		return this._deliverySiteVerificationStatus;
	}

	public java.lang.String getDeliverySiteVerificationStatusId() {
		return this._deliverySiteVerificationStatusId;
	}

	public java.lang.String getDistrict() {
		return this._district;
	}

	public java.lang.String getGridArea() {
		return this._gridArea;
	}

	public KeyList getKeyList() {
		return this._keyList;
	}

	public java.lang.String getKeyOrderId() {
		return this._keyOrderId;
	}

	public java.util.Date getLatestDeliverySiteVerificationStatusDate() {
		return this._latestDeliverySiteVerificationStatusDate;
	}

	public NetStation getNetStation() {
		return this._netStation;
	}

	public NewDeliverySiteConfig getNewDeliverySiteConfig() {
		return this._newDeliverySiteConfig;
	}

	public NewMeterConfig getNewMeterConfig() {
		return this._newMeterConfig;
	}

	public NewReadingConfiguration getNewReadingConfiguration() {
		return this._newReadingConfiguration;
	}

	public PropertyOwnerList getPropertyOwnerList() {
		return this._propertyOwnerList;
	}

	public java.lang.String getRealEstateCode() {
		return this._realEstateCode;
	}

	public java.lang.String getRealEstateName() {
		return this._realEstateName;
	}

	public ResultCodeList getResultCodeList() {
		return this._resultCodeList;
	}

	public java.lang.String getSiteStatus() {
		return this._siteStatus;
	}

	public java.lang.String getSiteStatusId() {
		return this._siteStatusId;
	}

	/**
	 * Only ValidationException is turned into false. Any other runtime exception from the
	 * validator still reaches the caller.
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'concessionCode'.
	 * 
	 * @param concessionCode
	 *            the value of field 'concessionCode'.
	 */
	public void setConcessionCode(java.lang.String concessionCode) {
		this._concessionCode = concessionCode;
	}

	/**
	 * Sets the value of field 'currentDeliverySiteConfig'.
	 * 
	 * @param currentDeliverySiteConfig
	 *            the value of field 'currentDeliverySiteConfig'.
	 */
	public void setCurrentDeliverySiteConfig(CurrentDeliverySiteConfig currentDeliverySiteConfig) {
		this._currentDeliverySiteConfig = currentDeliverySiteConfig;
	}

	/**
	 * Sets the value of field 'currentMeterConfig'.
	 * 
	 * @param currentMeterConfig
	 *            the value of field 'currentMeterConfig'.
	 */
	public void setCurrentMeterConfig(CurrentMeterConfig currentMeterConfig) {
		this._currentMeterConfig = currentMeterConfig;
	}

	/**
	 * Sets the value of field 'currentReadingConfiguration'.
	 * 
	 * @param currentReadingConfiguration
	 *            the value of field 'currentReadingConfiguration'.
	 */
	public void setCurrentReadingConfiguration(CurrentReadingConfiguration currentReadingConfiguration) {
		this._currentReadingConfiguration = currentReadingConfiguration;
	}

	/**
	 * Sets the value of field 'customerContractExpiryDate'.
	 * 
	 * @param customerContractExpiryDate
	 *            the value of field 'customerContractExpiryDate'.
	 */
	public void setCustomerContractExpiryDate(java.util.Date customerContractExpiryDate) {
		// Stores the reference as given. Passing null clears the date.
		this._customerContractExpiryDate = customerContractExpiryDate;
	}

	/**
	 * Sets the value of field 'customerData'.
	 * 
	 * @param customerData
	 *            the value of field 'customerData'.
	 */
	public void setCustomerData(CustomerData customerData) {
		this._customerData = customerData;
	}

	/**
	 * Sets the value of field 'deliverySiteEANCode'.
	 * 
	 * @param deliverySiteEANCode
	 *            the value of field 'deliverySiteEANCode'.
	 */
	public void setDeliverySiteEANCode(java.lang.String deliverySiteEANCode) {
		this._deliverySiteEANCode = deliverySiteEANCode;
	}

	/**
	 * Sets the value of field 'deliverySiteId'.
	 * 
	 * @param deliverySiteId
	 *            the value of field 'deliverySiteId'.
	 */
	public void setDeliverySiteId(java.lang.String deliverySiteId) {
		this._deliverySiteId = deliverySiteId;
	}

	/**
	 * Sets the value of field 'deliverySiteSubType'.
	 * 
	 * @param deliverySiteSubType
	 *            the value of field 'deliverySiteSubType'.
	 */
	public void setDeliverySiteSubType(java.lang.String deliverySiteSubType) {
		this._deliverySiteSubType = deliverySiteSubType;
	}

	/**
	 * Sets the value of field 'deliverySiteSubTypeId'.
	 * 
	 * @param deliverySiteSubTypeId
	 *            the value of field 'deliverySiteSubTypeId'.
	 */
	public void setDeliverySiteSubTypeId(java.lang.String deliverySiteSubTypeId) {
		this._deliverySiteSubTypeId = deliverySiteSubTypeId;
	}

	/**
	 * Sets the value of field 'deliverySiteType'.
	 * 
	 * @param deliverySiteType
	 *            the value of field 'deliverySiteType'.
	 */
	public void setDeliverySiteType(java.lang.String deliverySiteType) {
		this._deliverySiteType = deliverySiteType;
	}

	/**
	 * Sets the value of field 'deliverySiteTypeId'.
	 * 
	 * @param deliverySiteTypeId
	 *            the value of field 'deliverySiteTypeId'.
	 */
	public void setDeliverySiteTypeId(java.lang.String deliverySiteTypeId) {
		this._deliverySiteTypeId = deliverySiteTypeId;
	}

	/**
	 * Sets the value of field 'deliverySiteVerificationStatus'.
	 * 
	 * @param deliverySiteVerificationStatus
	 *            the value of field 'deliverySiteVerificationStatus'.
	 */
	public void setDeliverySiteVerificationStatus(java.lang.String deliverySiteVerificationStatus) {
		this._deliverySiteVerificationStatus = deliverySiteVerificationStatus;
	}

	/**
	 * Sets the value of field 'deliverySiteVerificationStatusId'.
	 * 
	 * @param deliverySiteVerificationStatusId
	 *            the value of field 'deliverySiteVerificationStatusId'.
	 */
	public void setDeliverySiteVerificationStatusId(java.lang.String deliverySiteVerificationStatusId) {
		this._deliverySiteVerificationStatusId = deliverySiteVerificationStatusId;
	}

	/**
	 * Sets the value of field 'district'.
	 * 
	 * @param district
	 *            the value of field 'district'.
	 */
	public void setDistrict(java.lang.String district) {
		this._district = district;
	}

	/**
	 * Sets the value of field 'gridArea'.
	 * 
	 * @param gridArea
	 *            the value of field 'gridArea'.
	 */
	public void setGridArea(java.lang.String gridArea) {
		this._gridArea = gridArea;
	}

	/**
	 * Sets the value of field 'keyList'.
	 * 
	 * @param keyList
	 *            the value of field 'keyList'.
	 */
	public void setKeyList(KeyList keyList) {
		this._keyList = keyList;
	}

	/**
	 * Sets the value of field 'keyOrderId'.
	 * 
	 * @param keyOrderId
	 *            the value of field 'keyOrderId'.
	 */
	public void setKeyOrderId(java.lang.String keyOrderId) {
		this._keyOrderId = keyOrderId;
	}

	/**
	 * Sets the value of field
	 * 'latestDeliverySiteVerificationStatusDate'.
	 * 
	 * @param latestDeliverySiteVerificationStatusDate
	 *            the value of field
	 *            'latestDeliverySiteVerificationStatusDate'.
	 */
	public void setLatestDeliverySiteVerificationStatusDate(
			java.util.Date latestDeliverySiteVerificationStatusDate) {
		// Stores the reference as given. Passing null clears the date.
		this._latestDeliverySiteVerificationStatusDate = latestDeliverySiteVerificationStatusDate;
	}

	/**
	 * Sets the value of field 'netStation'.
	 * 
	 * @param netStation
	 *            the value of field 'netStation'.
	 */
	public void setNetStation(NetStation netStation) {
		this._netStation = netStation;
	}

	/**
	 * Sets the value of field 'newDeliverySiteConfig'.
	 * 
	 * @param newDeliverySiteConfig
	 *            the value of field 'newDeliverySiteConfig'.
	 */
	public void setNewDeliverySiteConfig(NewDeliverySiteConfig newDeliverySiteConfig) {
		this._newDeliverySiteConfig = newDeliverySiteConfig;
	}

	/**
	 * Sets the value of field 'newMeterConfig'.
	 * 
	 * @param newMeterConfig
	 *            the value of field 'newMeterConfig'.
	 */
	public void setNewMeterConfig(NewMeterConfig newMeterConfig) {
		this._newMeterConfig = newMeterConfig;
	}

	/**
	 * Sets the value of field 'newReadingConfiguration'.
	 * 
	 * @param newReadingConfiguration
	 *            the value of field 'newReadingConfiguration'.
	 */
	public void setNewReadingConfiguration(NewReadingConfiguration newReadingConfiguration) {
		this._newReadingConfiguration = newReadingConfiguration;
	}

	/**
	 * Sets the value of field 'propertyOwnerList'.
	 * 
	 * @param propertyOwnerList
	 *            the value of field 'propertyOwnerList'.
	 */
	public void setPropertyOwnerList(PropertyOwnerList propertyOwnerList) {
		this._propertyOwnerList = propertyOwnerList;
	}

	/**
	 * Sets the value of field 'realEstateCode'.
	 * 
	 * @param realEstateCode
	 *            the value of field 'realEstateCode'.
	 */
	public void setRealEstateCode(java.lang.String realEstateCode) {
		this._realEstateCode = realEstateCode;
	}

	/**
	 * Sets the value of field 'realEstateName'.
	 * 
	 * @param realEstateName
	 *            the value of field 'realEstateName'.
	 */
	public void setRealEstateName(java.lang.String realEstateName) {
		this._realEstateName = realEstateName;
	}

	/**
	 * Sets the value of field 'resultCodeList'.
	 * 
	 * @param resultCodeList
	 *            the value of field 'resultCodeList'.
	 */
	public void setResultCodeList(ResultCodeList resultCodeList) {
		this._resultCodeList = resultCodeList;
	}

	/**
	 * Sets the value of field 'siteStatus'.
	 * 
	 * @param siteStatus
	 *            the value of field 'siteStatus'.
	 */
	public void setSiteStatus(java.lang.String siteStatus) {
		this._siteStatus = siteStatus;
	}

	/**
	 * Sets the value of field 'siteStatusId'.
	 * 
	 * @param siteStatusId
	 *            the value of field 'siteStatusId'.
	 */
	public void setSiteStatusId(java.lang.String siteStatusId) {
		this._siteStatusId = siteStatusId;
	}

	/**
	 * A new Validator is built on every call. It checks this object against the constraints of its
	 * Castor class descriptor and throws ValidationException when one is broken.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
