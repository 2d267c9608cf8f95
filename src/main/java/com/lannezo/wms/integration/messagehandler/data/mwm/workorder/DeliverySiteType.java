package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.InstallationStatusType;

/**
 * Class DeliverySiteType.
 */
@SuppressWarnings("serial")
public class DeliverySiteType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Delivery site ID
	 */
	private java.lang.String _deliverySiteId;

	/**
	 * Grid Area Code
	 */
	private java.lang.String _gridArea;

	/**
	 * EAN number of installation site
	 */
	private java.lang.String _deliverySiteEANCode;

	/**
	 * Concession code
	 */
	private java.lang.String _concessionCode;

	/**
	 * Reading Area
	 */
	private java.lang.String _readingArea;

	/**
	 * Technical Number
	 */
	private java.lang.String _technicalNumber;

	/**
	 * Net station
	 */
	private NetStation _netStation;

	/**
	 * True if self reading.
	 */
	private boolean _selfReading;

	/**
	 * keeps track of state for field: _selfReading
	 */
	private boolean _has_selfReading;

	/**
	 * Reading info.
	 */
	private java.lang.String _readingInfo;

	/**
	 * ID of Status of Installation site
	 */
	private InstallationStatusType _siteStatusId;

	/**
	 * Status of Installation site
	 */
	private java.lang.String _siteStatus;

	/**
	 * Position of Main swich
	 */
	private java.lang.String _mainSwitchPosition;

	/**
	 * Realestate info.
	 */
	private RealEstate _realEstate;

	/**
	 * District info.
	 */
	private District _district;

	/**
	 * Currently effective tariff of the metering
	 */
	private java.lang.String _tariff;

	/**
	 * Category level
	 */
	private java.lang.String _categoryLevel;

	/**
	 * Current meter info.
	 */
	private CurrentMeter _currentMeter;

	/**
	 * New meter info.
	 */
	private NewMeter _newMeter;

	/**
	 * Current time switch info.
	 */
	private CurrentClock _currentClock;

	/**
	 * New time switch info.
	 */
	private NewClock _newClock;

	/**
	 * Current installation configuration.
	 */
	private CurrentInstallationConfiguration _currentInstallationConfiguration;

	/**
	 * New installation configuration.
	 */
	private NewInstallationConfiguration _newInstallationConfiguration;

	/**
	 * Current Voltage Trafo List
	 */
	private CurrentVoltageTrafoList _currentVoltageTrafoList;

	/**
	 * Voltage Trafo List
	 */
	private NewVoltageTrafoList _newVoltageTrafoList;

	/**
	 * Current Current Trafo List
	 */
	private CurrentCurrentTrafoList _currentCurrentTrafoList;

	/**
	 * Current Trafo List
	 */
	private NewCurrentTrafoList _newCurrentTrafoList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public DeliverySiteType() {
		// Castor builds instances through this no-argument constructor during unmarshalling, so
		// every field starts null and the selfReading flag starts false and unset.
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Marks the field 'selfReading' as not set.
	 */
	public void deleteSelfReading() {
		// Only the presence flag is cleared; _selfReading keeps its last value, so callers must
		// check hasSelfReading before trusting getSelfReading.
		this._has_selfReading = false;
	}

	/**
	 * Returns the value of field 'categoryLevel'. The field
	 * 'categoryLevel' has the following description: Category level
	 * 
	 * @return the value of field 'CategoryLevel'.
	 */
	public java.lang.String getCategoryLevel() {
		return this._categoryLevel;
	} // -- java.lang.String getCategoryLevel()

	/**
	 * Returns the value of field 'concessionCode'.
	 * 
	 * @return the value of field 'ConcessionCode'.
	 */
	public java.lang.String getConcessionCode() {
		return this._concessionCode;
	} // -- java.lang.String getConcessionCode()

	/**
	 * Returns the value of field 'currentClock'. The field
	 * 'currentClock' has the following description: Current time
	 * switch info.
	 * 
	 * @return the value of field 'CurrentClock'.
	 */
	public CurrentClock getCurrentClock() {
		return this._currentClock;
	} // -- CurrentClock getCurrentClock()

	/**
	 * Returns the value of field 'currentCurrentTrafoList'. The
	 * field 'currentCurrentTrafoList' has the following
	 * description: Current Current Trafo List
	 * 
	 * @return the value of field 'CurrentCurrentTrafoList'.
	 */
	public CurrentCurrentTrafoList getCurrentCurrentTrafoList() {
		return this._currentCurrentTrafoList;
	} // -- CurrentCurrentTrafoList getCurrentCurrentTrafoList()

	/**
	 * Returns the value of field
	 * 'currentInstallationConfiguration'. The field
	 * 'currentInstallationConfiguration' has the following
	 * description: Current installation configuration.
	 * 
	 * @return the value of field 'CurrentInstallationConfiguration'.
	 */
	public CurrentInstallationConfiguration getCurrentInstallationConfiguration() {
		return this._currentInstallationConfiguration;
	} // -- CurrentInstallationConfiguration
		// getCurrentInstallationConfiguration()

	/**
	 * Returns the value of field 'currentMeter'. The field
	 * 'currentMeter' has the following description: Current meter
	 * info.
	 * 
	 * @return the value of field 'CurrentMeter'.
	 */
	public CurrentMeter getCurrentMeter() {
		return this._currentMeter;
	} // -- CurrentMeter getCurrentMeter()

	/**
	 * Returns the value of field 'currentVoltageTrafoList'. The
	 * field 'currentVoltageTrafoList' has the following
	 * description: Current Voltage Trafo List
	 * 
	 * @return the value of field 'CurrentVoltageTrafoList'.
	 */
	public CurrentVoltageTrafoList getCurrentVoltageTrafoList() {
		return this._currentVoltageTrafoList;
	} // -- CurrentVoltageTrafoList getCurrentVoltageTrafoList()

	/**
	 * Returns the value of field 'deliverySiteEANCode'.
	 * 
	 * @return the value of field 'DeliverySiteEANCode'.
	 */
	public java.lang.String getDeliverySiteEANCode() {
		return this._deliverySiteEANCode;
	} // -- java.lang.String getDeliverySiteEANCode()

	/**
	 * Returns the value of field 'deliverySiteId'.
	 * 
	 * @return the value of field 'DeliverySiteId'.
	 */
	public java.lang.String getDeliverySiteId() {
		return this._deliverySiteId;
	} // -- java.lang.String getDeliverySiteId()

	/**
	 * Returns the value of field 'district'. The field 'district'
	 * has the following description: District info.
	 * 
	 * @return the value of field 'District'.
	 */
	public District getDistrict() {
		return this._district;
	} // -- District getDistrict()

	/**
	 * Returns the value of field 'gridArea'.
	 * 
	 * @return the value of field 'GridArea'.
	 */
	public java.lang.String getGridArea() {
		return this._gridArea;
	} // -- java.lang.String getGridArea()

	/**
	 * Returns the value of field 'mainSwitchPosition'. The field
	 * 'mainSwitchPosition' has the following description: Position
	 * of Main swich
	 * 
	 * @return the value of field 'MainSwitchPosition'.
	 */
	public java.lang.String getMainSwitchPosition() {
		return this._mainSwitchPosition;
	} // -- java.lang.String getMainSwitchPosition()

	/**
	 * Returns the value of field 'netStation'. The field
	 * 'netStation' has the following description: Net station
	 * 
	 * @return the value of field 'NetStation'.
	 */
	public NetStation getNetStation() {
		return this._netStation;
	} // -- NetStation getNetStation()

	/**
	 * Returns the value of field 'newClock'. The field 'newClock'
	 * has the following description: New time switch info.
	 * 
	 * @return the value of field 'NewClock'.
	 */
	public NewClock getNewClock() {
		return this._newClock;
	} // -- NewClock getNewClock()

	/**
	 * Returns the value of field 'newCurrentTrafoList'. The field
	 * 'newCurrentTrafoList' has the following description: New
	 * Current Trafo List
	 * 
	 * @return the value of field 'NewCurrentTrafoList'.
	 */
	public NewCurrentTrafoList getNewCurrentTrafoList() {
		return this._newCurrentTrafoList;
	} // -- NewCurrentTrafoList getNewCurrentTrafoList()

	/**
	 * Returns the value of field 'newInstallationConfiguration'.
	 * The field 'newInstallationConfiguration' has the following
	 * description: New installation configuration.
	 * 
	 * @return the value of field 'NewInstallationConfiguration'.
	 */
	public NewInstallationConfiguration getNewInstallationConfiguration() {
		return this._newInstallationConfiguration;
	} // -- NewInstallationConfiguration getNewInstallationConfiguration()

	/**
	 * Returns the value of field 'newMeter'. The field 'newMeter'
	 * has the following description: New meter info.
	 * 
	 * @return the value of field 'NewMeter'.
	 */
	public NewMeter getNewMeter() {
		return this._newMeter;
	} // -- NewMeter getNewMeter()

	/**
	 * Returns the value of field 'newVoltageTrafoList'. The field
	 * 'newVoltageTrafoList' has the following description: Voltage
	 * Trafo List
	 * 
	 * @return the value of field 'NewVoltageTrafoList'.
	 */
	public NewVoltageTrafoList getNewVoltageTrafoList() {
		return this._newVoltageTrafoList;
	} // -- NewVoltageTrafoList getNewVoltageTrafoList()

	/**
	 * Returns the value of field 'readingArea'. The field
	 * 'readingArea' has the following description: Reading Area
	 * 
	 * @return the value of field 'ReadingArea'.
	 */
	public java.lang.String getReadingArea() {
		return this._readingArea;
	} // -- java.lang.String getReadingArea()

	/**
	 * Returns the value of field 'readingInfo'. The field
	 * 'readingInfo' has the following description: Reading info.
	 * 
	 * @return the value of field 'ReadingInfo'.
	 */
	public java.lang.String getReadingInfo() {
		return this._readingInfo;
	} // -- java.lang.String getReadingInfo()

	/**
	 * Returns the value of field 'realEstate'. The field
	 * 'realEstate' has the following description: Realestate info.
	 * 
	 * @return the value of field 'RealEstate'.
	 */
	public RealEstate getRealEstate() {
		return this._realEstate;
	} // -- RealEstate getRealEstate()

	/**
	 * Returns the value of field 'selfReading'. The field
	 * 'selfReading' has the following description: True if self
	 * reading.
	 * 
	 * @return the value of field 'SelfReading'.
	 */
	public boolean getSelfReading() {
		// A primitive boolean cannot be null, so false here may mean either "not self reading" or
		// "never set"; hasSelfReading tells them apart.
		return this._selfReading;
	} // -- boolean getSelfReading()

	/**
	 * Returns the value of field 'siteStatus'. The field
	 * 'siteStatus' has the following description: Status of
	 * Installation site
	 * 
	 * @return the value of field 'SiteStatus'.
	 */
	public java.lang.String getSiteStatus() {
		return this._siteStatus;
	} // -- java.lang.String getSiteStatus()

	/**
	 * Returns the value of field 'siteStatusId'. The field
	 * 'siteStatusId' has the following description: ID of Status
	 * of Installation site
	 * 
	 * @return the value of field 'SiteStatusId'.
	 */
	public InstallationStatusType getSiteStatusId() {
		return this._siteStatusId;
	} // -- InstallationStatusType getSiteStatusId()

	/**
	 * Returns the value of field 'tariff'. The field 'tariff' has
	 * the following description: Currently effective tariff of the
	 * metering
	 * 
	 * @return the value of field 'Tariff'.
	 */
	public java.lang.String getTariff() {
		return this._tariff;
	} // -- java.lang.String getTariff()

	/**
	 * Returns the value of field 'technicalNumber'. The field
	 * 'technicalNumber' has the following description: Technical
	 * Number
	 * 
	 * @return the value of field 'TechnicalNumber'.
	 */
	public java.lang.String getTechnicalNumber() {
		return this._technicalNumber;
	} // -- java.lang.String getTechnicalNumber()

	/**
	 * Method hasSelfReading.
	 * 
	 * @return true if the field 'selfReading' has been set
	 */
	public boolean hasSelfReading() {
		// This flag is the only way to tell an explicit false from an absent value, since the
		// primitive field defaults to false.
		return this._has_selfReading;
	} // -- boolean hasSelfReading()

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Validation walks this object through Castor's descriptors, so the outcome depends on
			// the field validators registered for this class, not on checks written here.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			// The ValidationException is swallowed, so the reason for the failure is lost; call
			// validate directly when the message is needed.
			return false;
		}
		return true;
	} // -- boolean isValid()

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor looks up this class's descriptor to decide element names and order, so renaming
		// fields or getters without updating the descriptor changes the XML produced.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer)

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler)

	/**
	 * Sets the value of field 'categoryLevel'. The field
	 * 'categoryLevel' has the following description: Category
	 * level
	 * 
	 * @param categoryLevel
	 *            the value of field 'categoryLevel'.
	 */
	public void setCategoryLevel(java.lang.String categoryLevel) {
		this._categoryLevel = categoryLevel;
	} // -- void setCategoryLevel(java.lang.String)

	/**
	 * Sets the value of field 'concessionCode'.
	 * 
	 * @param concessionCode
	 *            the value of field 'concessionCode'.
	 */
	public void setConcessionCode(java.lang.String concessionCode) {
		this._concessionCode = concessionCode;
	} // -- void setConcessionCode(java.lang.String)

	/**
	 * Sets the value of field 'currentClock'. The field
	 * 'currentClock' has the following description: Current time
	 * switch info.
	 * 
	 * @param currentClock
	 *            the value of field 'currentClock'.
	 */
	public void setCurrentClock(CurrentClock currentClock) {
		this._currentClock = currentClock;
	} // -- void setCurrentClock(CurrentClock)

	/**
	 * Sets the value of field 'currentCurrentTrafoList'. The field
	 * 'currentCurrentTrafoList' has the following description:
	 * Current Current Trafo List
	 * 
	 * @param currentCurrentTrafoList
	 *            the value of field 'currentCurrentTrafoList'.
	 */
	public void setCurrentCurrentTrafoList(CurrentCurrentTrafoList currentCurrentTrafoList) {
		this._currentCurrentTrafoList = currentCurrentTrafoList;
	} // -- void setCurrentCurrentTrafoList(CurrentCurrentTrafoList)

	/**
	 * Sets the value of field 'currentInstallationConfiguration'.
	 * The field 'currentInstallationConfiguration' has the
	 * following description: Current installation configuration.
	 * 
	 * @param currentInstallationConfiguration
	 *            the value of field
	 *            'currentInstallationConfiguration'.
	 */
	public void setCurrentInstallationConfiguration(
			CurrentInstallationConfiguration currentInstallationConfiguration) {
		this._currentInstallationConfiguration = currentInstallationConfiguration;
	} // -- void
		// setCurrentInstallationConfiguration(CurrentInstallationConfiguration)

	/**
	 * Sets the value of field 'currentMeter'. The field
	 * 'currentMeter' has the following description: Current meter
	 * info.
	 * 
	 * @param currentMeter
	 *            the value of field 'currentMeter'.
	 */
	public void setCurrentMeter(CurrentMeter currentMeter) {
		this._currentMeter = currentMeter;
	} // -- void setCurrentMeter(CurrentMeter)

	/**
	 * Sets the value of field 'currentVoltageTrafoList'. The field
	 * 'currentVoltageTrafoList' has the following description:
	 * Current Voltage Trafo List
	 * 
	 * @param currentVoltageTrafoList
	 *            the value of field 'currentVoltageTrafoList'.
	 */
	public void setCurrentVoltageTrafoList(CurrentVoltageTrafoList currentVoltageTrafoList) {
		this._currentVoltageTrafoList = currentVoltageTrafoList;
	} // -- void setCurrentVoltageTrafoList(CurrentVoltageTrafoList)

	/**
	 * Sets the value of field 'deliverySiteEANCode'.
	 * 
	 * @param deliverySiteEANCode
	 *            the value of field 'deliverySiteEANCode'.
	 */
	public void setDeliverySiteEANCode(java.lang.String deliverySiteEANCode) {
		this._deliverySiteEANCode = deliverySiteEANCode;
	} // -- void setDeliverySiteEANCode(java.lang.String)

	/**
	 * Sets the value of field 'deliverySiteId'.
	 * 
	 * @param deliverySiteId
	 *            the value of field 'deliverySiteId'.
	 */
	public void setDeliverySiteId(java.lang.String deliverySiteId) {
		this._deliverySiteId = deliverySiteId;
	} // -- void setDeliverySiteId(java.lang.String)

	/**
	 * Sets the value of field 'district'. The field 'district' has
	 * the following description: District info.
	 * 
	 * @param district
	 *            the value of field 'district'.
	 */
	public void setDistrict(District district) {
		this._district = district;
	} // -- void setDistrict(District)

	/**
	 * Sets the value of field 'gridArea'.
	 * 
	 * @param gridArea
	 *            the value of field 'gridArea'.
	 */
	public void setGridArea(java.lang.String gridArea) {
		this._gridArea = gridArea;
	} // -- void setGridArea(java.lang.String)

	/**
	 * Sets the value of field 'mainSwitchPosition'. The field
	 * 'mainSwitchPosition' has the following description: Position
	 * of Main swich
	 * 
	 * @param mainSwitchPosition
	 *            the value of field 'mainSwitchPosition'.
	 */
	public void setMainSwitchPosition(java.lang.String mainSwitchPosition) {
		this._mainSwitchPosition = mainSwitchPosition;
	} // -- void setMainSwitchPosition(java.lang.String)

	/**
	 * Sets the value of field 'netStation'. The field 'netStation'
	 * has the following description: Net station
	 * 
	 * @param netStation
	 *            the value of field 'netStation'.
	 */
	public void setNetStation(NetStation netStation) {
		this._netStation = netStation;
	} // -- void setNetStation(NetStation)

	/**
	 * Sets the value of field 'newClock'. The field 'newClock' has
	 * the following description: New time switch info.
	 * 
	 * @param newClock
	 *            the value of field 'newClock'.
	 */
	public void setNewClock(NewClock newClock) {
		this._newClock = newClock;
	} // -- void setNewClock(NewClock)

	/**
	 * Sets the value of field 'newCurrentTrafoList'. The field
	 * 'newCurrentTrafoList' has the following description: New
	 * Current Trafo List
	 * 
	 * @param newCurrentTrafoList
	 *            the value of field 'newCurrentTrafoList'.
	 */
	public void setNewCurrentTrafoList(NewCurrentTrafoList newCurrentTrafoList) {
		this._newCurrentTrafoList = newCurrentTrafoList;
	} // -- void setNewCurrentTrafoList(NewCurrentTrafoList)

	/**
	 * Sets the value of field 'newInstallationConfiguration'. The
	 * field 'newInstallationConfiguration' has the following
	 * description: New installation configuration.
	 * 
	 * @param newInstallationConfiguration
	 *            the value of field
	 *            'newInstallationConfiguration'.
	 */
	public void setNewInstallationConfiguration(
			NewInstallationConfiguration newInstallationConfiguration) {
		this._newInstallationConfiguration = newInstallationConfiguration;
	} // -- void setNewInstallationConfiguration(NewInstallationConfiguration)

	/**
	 * Sets the value of field 'newMeter'. The field 'newMeter' has
	 * the following description: New meter info.
	 * 
	 * @param newMeter
	 *            the value of field 'newMeter'.
	 */
	public void setNewMeter(NewMeter newMeter) {
		this._newMeter = newMeter;
	} // -- void setNewMeter(NewMeter)

	/**
	 * Sets the value of field 'newVoltageTrafoList'. The field
	 * 'newVoltageTrafoList' has the following description: Voltage
	 * Trafo List
	 * 
	 * @param newVoltageTrafoList
	 *            the value of field 'newVoltageTrafoList'.
	 */
	public void setNewVoltageTrafoList(NewVoltageTrafoList newVoltageTrafoList) {
		this._newVoltageTrafoList = newVoltageTrafoList;
	} // -- void setNewVoltageTrafoList(NewVoltageTrafoList)

	/**
	 * Sets the value of field 'readingArea'. The field
	 * 'readingArea' has the following description: Reading Area
	 * 
	 * @param readingArea
	 *            the value of field 'readingArea'.
	 */
	public void setReadingArea(java.lang.String readingArea) {
		this._readingArea = readingArea;
	} // -- void setReadingArea(java.lang.String)

	/**
	 * Sets the value of field 'readingInfo'. The field
	 * 'readingInfo' has the following description: Reading info.
	 * 
	 * @param readingInfo
	 *            the value of field 'readingInfo'.
	 */
	public void setReadingInfo(java.lang.String readingInfo) {
		this._readingInfo = readingInfo;
	} // -- void setReadingInfo(java.lang.String)

	/**
	 * Sets the value of field 'realEstate'. The field 'realEstate'
	 * has the following description: Realestate info.
	 * 
	 * @param realEstate
	 *            the value of field 'realEstate'.
	 */
	public void setRealEstate(RealEstate realEstate) {
		this._realEstate = realEstate;
	} // -- void setRealEstate(RealEstate)

	/**
	 * Sets the value of field 'selfReading'. The field
	 * 'selfReading' has the following description: True if self
	 * reading.
	 * 
	 * @param selfReading
	 *            the value of field 'selfReading'.
	 */
	public void setSelfReading(boolean selfReading) {
		this._selfReading = selfReading;
		// Setting the value also marks it present, even for false; only deleteSelfReading clears
		// the mark.
		this._has_selfReading = true;
	} // -- void setSelfReading(boolean)

	/**
	 * Sets the value of field 'siteStatus'. The field 'siteStatus'
	 * has the following description: Status of Installation site
	 * 
	 * @param siteStatus
	 *            the value of field 'siteStatus'.
	 */
	public void setSiteStatus(java.lang.String siteStatus) {
		this._siteStatus = siteStatus;
	} // -- void setSiteStatus(java.lang.String)

	/**
	 * Sets the value of field 'siteStatusId'. The field
	 * 'siteStatusId' has the following description: ID of Status
	 * of Installation site
	 * 
	 * @param siteStatusId
	 *            the value of field 'siteStatusId'.
	 */
	public void setSiteStatusId(InstallationStatusType siteStatusId) {
		this._siteStatusId = siteStatusId;
	} // -- void setSiteStatusId(InstallationStatusType)

	/**
	 * Sets the value of field 'tariff'. The field 'tariff' has the
	 * following description: Currently effective tariff of the
	 * metering
	 * 
	 * @param tariff
	 *            the value of field 'tariff'.
	 */
	public void setTariff(java.lang.String tariff) {
		this._tariff = tariff;
	} // -- void setTariff(java.lang.String)

	/**
	 * Sets the value of field 'technicalNumber'. The field
	 * 'technicalNumber' has the following description: Technical
	 * Number
	 * 
	 * @param technicalNumber
	 *            the value of field 'technicalNumber'.
	 */
	public void setTechnicalNumber(java.lang.String technicalNumber) {
		this._technicalNumber = technicalNumber;
	} // -- void setTechnicalNumber(java.lang.String)

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled DeliverySiteType
	 */
	public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteType unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast is to this class because this class itself is passed to Castor as the target
		// type.
		return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteType.class,
						reader);
	} // -- com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteType
		// unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on each call, so nothing is shared between threads or between
		// calls.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}
