package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DeliverySiteInfoType.
 */
public abstract class DeliverySiteInfoType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _deliverySiteId.
	 */
	private java.lang.String _deliverySiteId;

	/**
	 * Field _gridArea.
	 */
	private java.lang.String _gridArea;

	/**
	 * Field _deliverySiteEANCode.
	 */
	private java.lang.String _deliverySiteEANCode;

	/**
	 * Field _concessionCode.
	 */
	private java.lang.String _concessionCode;

	/**
	 * Field _district.
	 */
	private java.lang.String _district;

	/**
	 * Field _siteStatusId.
	 */
	private java.lang.String _siteStatusId;

	/**
	 * Field _siteStatus.
	 */
	private java.lang.String _siteStatus;

	/**
	 * Field _deliverySiteTypeId.
	 */
	private java.lang.String _deliverySiteTypeId;

	/**
	 * Field _deliverySiteType.
	 */
	private java.lang.String _deliverySiteType;

	/**
	 * Field _deliverySiteSubTypeId.
	 */
	private java.lang.String _deliverySiteSubTypeId;

	/**
	 * Field _deliverySiteSubType.
	 */
	private java.lang.String _deliverySiteSubType;

	/**
	 * Field _deliverySiteVerificationStatusId.
	 */
	private java.lang.String _deliverySiteVerificationStatusId;

	/**
	 * Field _deliverySiteVerificationStatus.
	 */
	private java.lang.String _deliverySiteVerificationStatus;

	/**
	 * Field _latestDeliverySiteVerificationStatusDate.
	 */
	private java.util.Date _latestDeliverySiteVerificationStatusDate;

	/**
	 * Field _customerContractExpiryDate.
	 */
	private java.util.Date _customerContractExpiryDate;

	/**
	 * Field _keyList.
	 */
	private KeyList _keyList;

	/**
	 * Field _keyOrderId.
	 */
	private java.lang.String _keyOrderId;

	/**
	 * Field _netStation.
	 */
	private NetStation _netStation;

	/**
	 * Field _realEstateName.
	 */
	private java.lang.String _realEstateName;

	/**
	 * Field _realEstateCode.
	 */
	private java.lang.String _realEstateCode;

	/**
	 * Field _propertyOwnerList.
	 */
	private PropertyOwnerList _propertyOwnerList;

	/**
	 * Field _currentDeliverySiteConfig.
	 */
	private CurrentDeliverySiteConfig _currentDeliverySiteConfig;

	/**
	 * Field _newDeliverySiteConfig.
	 */
	private NewDeliverySiteConfig _newDeliverySiteConfig;

	/**
	 * Field _currentMeterConfig.
	 */
	private CurrentMeterConfig _currentMeterConfig;

	/**
	 * Field _currentReadingConfiguration.
	 */
	private CurrentReadingConfiguration _currentReadingConfiguration;

	/**
	 * Field _newMeterConfig.
	 */
	private NewMeterConfig _newMeterConfig;

	/**
	 * Field _newReadingConfiguration.
	 */
	private NewReadingConfiguration _newReadingConfiguration;

	/**
	 * Field _customerData.
	 */
	private CustomerData _customerData;

	/**
	 * Field _resultCodeList.
	 */
	private ResultCodeList _resultCodeList;

	/**
	 * Field _meterReadingHistoryList.
	 */
	private MeterReadingHistoryList _meterReadingHistoryList;

	/**
	 * Field _connectedDeliverySiteList.
	 */
	private ConnectedDeliverySiteList _connectedDeliverySiteList;

	// ----------------/
	// - Constructors -
	// ----------------/

	public DeliverySiteInfoType() {
		// The class is abstract, so this constructor runs only through a subclass. Every field
		// starts null, and nothing is required until validate() is called, so a partly filled
		// object can exist without error.
		super();
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method getConcessionCode.
	 * 
	 * @return the value of field 'ConcessionCode'.
	 */
	public java.lang.String getConcessionCode() {
		// Getters return the stored value as it is. The result is null when the field was never
		// set or was set to null, so callers must check for null themselves.
		return this._concessionCode;
	}

	/**
	 * Method getConnectedDeliverySiteList.
	 * 
	 * @return the value of field 'ConnectedDeliverySiteList'.
	 */
	public ConnectedDeliverySiteList getConnectedDeliverySiteList() {
		// Returns the held list object itself rather than a copy. Changes a caller makes to it
		// show up in this object and in anything later read from it.
		return this._connectedDeliverySiteList;
	}

	/**
	 * Method getCurrentDeliverySiteConfig.
	 * 
	 * @return the value of field 'CurrentDeliverySiteConfig'.
	 */
	public CurrentDeliverySiteConfig getCurrentDeliverySiteConfig() {
		// Returns the held configuration object by reference, so edits through the result change
		// this site's data.
		return this._currentDeliverySiteConfig;
	}

	/**
	 * Method getCurrentMeterConfig.
	 * 
	 * @return the value of field 'CurrentMeterConfig'.
	 */
	public CurrentMeterConfig getCurrentMeterConfig() {
		return this._currentMeterConfig;
	}

	/**
	 * Method getCurrentReadingConfiguration.
	 * 
	 * @return the value of field 'CurrentReadingConfiguration'.
	 */
	public CurrentReadingConfiguration getCurrentReadingConfiguration() {
		return this._currentReadingConfiguration;
	}

	/**
	 * Method getCustomerContractExpiryDate.
	 * 
	 * @return the value of field 'CustomerContractExpiryDate'.
	 */
	public java.util.Date getCustomerContractExpiryDate() {
		// java.util.Date is mutable and this field is returned by reference. Changing the returned
		// Date changes this object's expiry date too, so copy it before editing.
		return this._customerContractExpiryDate;
	}

	/**
	 * Method getCustomerData.
	 * 
	 * @return the value of field 'CustomerData'.
	 */
	public CustomerData getCustomerData() {
		// Returns the same CustomerData instance that was set, not a copy.
		return this._customerData;
	}

	/**
	 * Method getDeliverySiteEANCode.
	 * 
	 * @return the value of field 'DeliverySiteEANCode'.
	 */
	public java.lang.String getDeliverySiteEANCode() {
		return this._deliverySiteEANCode;
	}

	/**
	 * Method getDeliverySiteId.
	 * 
	 * @return the value of field 'DeliverySiteId'.
	 */
	public java.lang.String getDeliverySiteId() {
		return this._deliverySiteId;
	}

	/**
	 * Method getDeliverySiteSubType.
	 * 
	 * @return the value of field 'DeliverySiteSubType'.
	 */
	public java.lang.String getDeliverySiteSubType() {
		return this._deliverySiteSubType;
	}

	/**
	 * Method getDeliverySiteSubTypeId.
	 * 
	 * @return the value of field 'DeliverySiteSubTypeId'.
	 */
	public java.lang.String getDeliverySiteSubTypeId() {
		return this._deliverySiteSubTypeId;
	}

	/**
	 * Method getDeliverySiteType.
	 * 
	 * @return the value of field 'DeliverySiteType'.
	 */
	public java.lang.String getDeliverySiteType() {
		return this._deliverySiteType;
	}

	/**
	 * Method getDeliverySiteTypeId.
	 * 
	 * @return the value of field 'DeliverySiteTypeId'.
	 */
	public java.lang.String getDeliverySiteTypeId() {
		return this._deliverySiteTypeId;
	}

	/**
	 * Method getDeliverySiteVerificationStatus.
	 * 
	 * @return the value of field 'DeliverySiteVerificationStatus'.
	 */
	public java.lang.String getDeliverySiteVerificationStatus() {
		return this._deliverySiteVerificationStatus;
	}

	/**
	 * Method getDeliverySiteVerificationStatusId.
	 * 
	 * @return the value of field 'DeliverySiteVerificationStatusId'
	 *         .
	 */
	public java.lang.String getDeliverySiteVerificationStatusId() {
		return this._deliverySiteVerificationStatusId;
	}

	/**
	 * Method getDistrict.
	 * 
	 * @return the value of field 'District'.
	 */
	public java.lang.String getDistrict() {
		return this._district;
	}

	/**
	 * Method getGridArea.
	 * 
	 * @return the value of field 'GridArea'.
	 */
	public java.lang.String getGridArea() {
		return this._gridArea;
	}

	/**
	 * Method getKeyList.
	 * 
	 * @return the value of field 'KeyList'.
	 */
	public KeyList getKeyList() {
		// Returns the stored KeyList reference, or null when none was set.
		return this._keyList;
	}

	/**
	 * Method getKeyOrderId.
	 * 
	 * @return the value of field 'KeyOrderId'.
	 */
	public java.lang.String getKeyOrderId() {
		return this._keyOrderId;
	}

	/**
	 * Method getLatestDeliverySiteVerificationStatusDate.
	 * 
	 * @return the value of field
	 *         'LatestDeliverySiteVerificationStatusDate'.
	 */
	public java.util.Date getLatestDeliverySiteVerificationStatusDate() {
		// Same shared Date reference as the other date getter: copy the value before changing it.
		return this._latestDeliverySiteVerificationStatusDate;
	}

	/**
	 * Method getMeterReadingHistoryList.
	 * 
	 * @return the value of field 'MeterReadingHistoryList'.
	 */
	public MeterReadingHistoryList getMeterReadingHistoryList() {
		return this._meterReadingHistoryList;
	}

	/**
	 * Method getNetStation.
	 * 
	 * @return the value of field 'NetStation'.
	 */
	public NetStation getNetStation() {
		return this._netStation;
	}

	/**
	 * Method getNewDeliverySiteConfig.
	 * 
	 * @return the value of field 'NewDeliverySiteConfig'.
	 */
	public NewDeliverySiteConfig getNewDeliverySiteConfig() {
		return this._newDeliverySiteConfig;
	}

	/**
	 * Method getNewMeterConfig.
	 * 
	 * @return the value of field 'NewMeterConfig'.
	 */
	public NewMeterConfig getNewMeterConfig() {
		return this._newMeterConfig;
	}

	/**
	 * Method getNewReadingConfiguration.
	 * 
	 * @return the value of field 'NewReadingConfiguration'.
	 */
	public NewReadingConfiguration getNewReadingConfiguration() {
		return this._newReadingConfiguration;
	}

	/**
	 * Method getPropertyOwnerList.
	 * 
	 * @return the value of field 'PropertyOwnerList'.
	 */
	public PropertyOwnerList getPropertyOwnerList() {
		return this._propertyOwnerList;
	}

	/**
	 * Method getRealEstateCode.
	 * 
	 * @return the value of field 'RealEstateCode'.
	 */
	public java.lang.String getRealEstateCode() {
		return this._realEstateCode;
	}

	/**
	 * Method getRealEstateName.
	 * 
	 * @return the value of field 'RealEstateName'.
	 */
	public java.lang.String getRealEstateName() {
		return this._realEstateName;
	}

	/**
	 * Method getResultCodeList.
	 * 
	 * @return the value of field 'ResultCodeList'.
	 */
	public ResultCodeList getResultCodeList() {
		return this._resultCodeList;
	}

	/**
	 * Method getSiteStatus.
	 * 
	 * @return the value of field 'SiteStatus'.
	 */
	public java.lang.String getSiteStatus() {
		return this._siteStatus;
	}

	/**
	 * Method getSiteStatusId.
	 * 
	 * @return the value of field 'SiteStatusId'.
	 */
	public java.lang.String getSiteStatusId() {
		return this._siteStatusId;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Only a ValidationException is turned into false here. Any other runtime exception thrown
		// during validation still reaches the caller.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		// Reached only when validate() finished without throwing.
		return true;
	}

	/**
	 * Method setConcessionCode.
	 * 
	 * @param concessionCode
	 *            the value of field 'ConcessionCode'.
	 */
	public void setConcessionCode(final java.lang.String concessionCode) {
		// Setters store the argument without any check. Null is accepted and clears the field, and
		// an invalid value is only noticed when validate() runs.
		this._concessionCode = concessionCode;
	}

	/**
	 * Method setConnectedDeliverySiteList.
	 * 
	 * @param connectedDeliverySiteList
	 *            the value of field 'ConnectedDeliverySiteList'.
	 */
	public void setConnectedDeliverySiteList(final ConnectedDeliverySiteList connectedDeliverySiteList) {
		// The list is stored by reference, not copied, so the caller and this object share it
		// after the call.
		this._connectedDeliverySiteList = connectedDeliverySiteList;
	}

	/**
	 * Method setCurrentDeliverySiteConfig.
	 * 
	 * @param currentDeliverySiteConfig
	 *            the value of field 'CurrentDeliverySiteConfig'.
	 */
	public void setCurrentDeliverySiteConfig(final CurrentDeliverySiteConfig currentDeliverySiteConfig) {
		this._currentDeliverySiteConfig = currentDeliverySiteConfig;
	}

	/**
	 * Method setCurrentMeterConfig.
	 * 
	 * @param currentMeterConfig
	 *            the value of field 'CurrentMeterConfig'.
	 */
	public void setCurrentMeterConfig(final CurrentMeterConfig currentMeterConfig) {
		this._currentMeterConfig = currentMeterConfig;
	}

	/**
	 * Method setCurrentReadingConfiguration.
	 * 
	 * @param currentReadingConfiguration
	 *            the value of field 'CurrentReadingConfiguration'.
	 */
	public void setCurrentReadingConfiguration(final CurrentReadingConfiguration currentReadingConfiguration) {
		this._currentReadingConfiguration = currentReadingConfiguration;
	}

	/**
	 * Method setCustomerContractExpiryDate.
	 * 
	 * @param customerContractExpiryDate
	 *            the value of field 'CustomerContractExpiryDate'.
	 */
	public void setCustomerContractExpiryDate(final java.util.Date customerContractExpiryDate) {
		// The Date is kept by reference, so later changes the caller makes to it change this field
		// as well.
		this._customerContractExpiryDate = customerContractExpiryDate;
	}

	/**
	 * Method setCustomerData.
	 * 
	 * @param customerData
	 *            the value of field 'CustomerData'.
	 */
	public void setCustomerData(final CustomerData customerData) {
		this._customerData = customerData;
	}

	/**
	 * Method setDeliverySiteEANCode.
	 * 
	 * @param deliverySiteEANCode
	 *            the value of field 'DeliverySiteEANCode'.
	 */
	public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
		this._deliverySiteEANCode = deliverySiteEANCode;
	}

	/**
	 * Method setDeliverySiteId.
	 * 
	 * @param deliverySiteId
	 *            the value of field 'DeliverySiteId'.
	 */
	public void setDeliverySiteId(final java.lang.String deliverySiteId) {
		this._deliverySiteId = deliverySiteId;
	}

	/**
	 * Method setDeliverySiteSubType.
	 * 
	 * @param deliverySiteSubType
	 *            the value of field 'DeliverySiteSubType'.
	 */
	public void setDeliverySiteSubType(final java.lang.String deliverySiteSubType) {
		this._deliverySiteSubType = deliverySiteSubType;
	}

	/**
	 * Method setDeliverySiteSubTypeId.
	 * 
	 * @param deliverySiteSubTypeId
	 *            the value of field 'DeliverySiteSubTypeId'.
	 */
	public void setDeliverySiteSubTypeId(final java.lang.String deliverySiteSubTypeId) {
		this._deliverySiteSubTypeId = deliverySiteSubTypeId;
	}

	/**
	 * Method setDeliverySiteType.
	 * 
	 * @param deliverySiteType
	 *            the value of field 'DeliverySiteType'.
	 */
	public void setDeliverySiteType(final java.lang.String deliverySiteType) {
		this._deliverySiteType = deliverySiteType;
	}

	/**
	 * Method setDeliverySiteTypeId.
	 * 
	 * @param deliverySiteTypeId
	 *            the value of field 'DeliverySiteTypeId'.
	 */
	public void setDeliverySiteTypeId(final java.lang.String deliverySiteTypeId) {
		this._deliverySiteTypeId = deliverySiteTypeId;
	}

	/**
	 * Method setDeliverySiteVerificationStatus.
	 * 
	 * @param deliverySiteVerificationStatus
	 *            the value of field
	 *            'DeliverySiteVerificationStatus'.
	 */
	public void setDeliverySiteVerificationStatus(final java.lang.String deliverySiteVerificationStatus) {
		this._deliverySiteVerificationStatus = deliverySiteVerificationStatus;
	}

	/**
	 * Method setDeliverySiteVerificationStatusId.
	 * 
	 * @param deliverySiteVerificationStatusId
	 *            the value of field
	 *            'DeliverySiteVerificationStatusId'.
	 */
	public void setDeliverySiteVerificationStatusId(final java.lang.String deliverySiteVerificationStatusId) {
		this._deliverySiteVerificationStatusId = deliverySiteVerificationStatusId;
	}

	/**
	 * Method setDistrict.
	 * 
	 * @param district
	 *            the value of field 'District'.
	 */
	public void setDistrict(final java.lang.String district) {
		this._district = district;
	}

	/**
	 * Method setGridArea.
	 * 
	 * @param gridArea
	 *            the value of field 'GridArea'.
	 */
	public void setGridArea(final java.lang.String gridArea) {
		this._gridArea = gridArea;
	}

	/**
	 * Method setKeyList.
	 * 
	 * @param keyList
	 *            the value of field 'KeyList'.
	 */
	public void setKeyList(final KeyList keyList) {
		// Stored by reference; passing null removes the key list from this object.
		this._keyList = keyList;
	}

	/**
	 * Method setKeyOrderId.
	 * 
	 * @param keyOrderId
	 *            the value of field 'KeyOrderId'.
	 */
	public void setKeyOrderId(final java.lang.String keyOrderId) {
		this._keyOrderId = keyOrderId;
	}

	/**
	 * Method setLatestDeliverySiteVerificationStatusDate.
	 * 
	 * @param latestDeliverySiteVerificationStatusDate
	 *            the value of field
	 *            'LatestDeliverySiteVerificationStatusDate'.
	 */
	public void setLatestDeliverySiteVerificationStatusDate(
			final java.util.Date latestDeliverySiteVerificationStatusDate) {
		// Kept by reference, like the other Date setter.
		this._latestDeliverySiteVerificationStatusDate = latestDeliverySiteVerificationStatusDate;
	}

	/**
	 * Method setMeterReadingHistoryList.
	 * 
	 * @param meterReadingHistoryList
	 *            the value of field 'MeterReadingHistoryList'.
	 */
	public void setMeterReadingHistoryList(final MeterReadingHistoryList meterReadingHistoryList) {
		this._meterReadingHistoryList = meterReadingHistoryList;
	}

	/**
	 * Method setNetStation.
	 * 
	 * @param netStation
	 *            the value of field 'NetStation'.
	 */
	public void setNetStation(final NetStation netStation) {
		// Stored by reference; the caller keeps sharing the NetStation object with this site.
		this._netStation = netStation;
	}

	/**
	 * Method setNewDeliverySiteConfig.
	 * 
	 * @param newDeliverySiteConfig
	 *            the value of field 'NewDeliverySiteConfig'.
	 */
	public void setNewDeliverySiteConfig(final NewDeliverySiteConfig newDeliverySiteConfig) {
		this._newDeliverySiteConfig = newDeliverySiteConfig;
	}

	/**
	 * Method setNewMeterConfig.
	 * 
	 * @param newMeterConfig
	 *            the value of field 'NewMeterConfig'.
	 */
	public void setNewMeterConfig(final NewMeterConfig newMeterConfig) {
		this._newMeterConfig = newMeterConfig;
	}

	/**
	 * Method setNewReadingConfiguration.
	 * 
	 * @param newReadingConfiguration
	 *            the value of field 'NewReadingConfiguration'.
	 */
	public void setNewReadingConfiguration(final NewReadingConfiguration newReadingConfiguration) {
		this._newReadingConfiguration = newReadingConfiguration;
	}

	/**
	 * Method setPropertyOwnerList.
	 * 
	 * @param propertyOwnerList
	 *            the value of field 'PropertyOwnerList'.
	 */
	public void setPropertyOwnerList(final PropertyOwnerList propertyOwnerList) {
		this._propertyOwnerList = propertyOwnerList;
	}

	/**
	 * Method setRealEstateCode.
	 * 
	 * @param realEstateCode
	 *            the value of field 'RealEstateCode'.
	 */
	public void setRealEstateCode(final java.lang.String realEstateCode) {
		this._realEstateCode = realEstateCode;
	}

	/**
	 * Method setRealEstateName.
	 * 
	 * @param realEstateName
	 *            the value of field 'RealEstateName'.
	 */
	public void setRealEstateName(final java.lang.String realEstateName) {
		this._realEstateName = realEstateName;
	}

	/**
	 * Method setResultCodeList.
	 * 
	 * @param resultCodeList
	 *            the value of field 'ResultCodeList'.
	 */
	public void setResultCodeList(final ResultCodeList resultCodeList) {
		this._resultCodeList = resultCodeList;
	}

	/**
	 * Method setSiteStatus.
	 * 
	 * @param siteStatus
	 *            the value of field 'SiteStatus'.
	 */
	public void setSiteStatus(final java.lang.String siteStatus) {
		this._siteStatus = siteStatus;
	}

	/**
	 * Method setSiteStatusId.
	 * 
	 * @param siteStatusId
	 *            the value of field 'SiteStatusId'.
	 */
	public void setSiteStatusId(final java.lang.String siteStatusId) {
		this._siteStatusId = siteStatusId;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according
	 *             to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A fresh Validator is made on each call, so calls on different objects share no validator
		// state.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Checks this object against the descriptor rules registered for its runtime class and
		// throws ValidationException when a rule is broken.
		validator.validate(this);
	}

}
