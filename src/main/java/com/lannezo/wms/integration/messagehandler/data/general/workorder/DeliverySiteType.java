/*
 * Holds the data for one delivery site as a serializable bean. Plain strings cover identifiers,
 * areas, codes, statuses and tariff, and nested objects cover the site's surroundings and
 * equipment. Equipment is kept in current/new pairs for meter, voltage and current trafo lists,
 * clock and installation configuration. Every field is set and read on its own with no
 * cross-checks. The object is checked as a whole only when validate or isValid hands it to
 * Castor's Validator.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.InstallationStatusType;

@SuppressWarnings("serial")
public abstract class DeliverySiteType implements java.io.Serializable {
    /**
     * Identifier and code strings start as null and stay null until their setter is called; no
     * setter trims, checks format or rejects null.
     */
    private java.lang.String _deliverySiteId;
    private java.lang.String _gridArea;
    private java.lang.String _deliverySiteEANCode;
    private java.lang.String _concessionCode;
    private java.lang.String _readingArea;
    private java.lang.String _technicalNumber;
    /**
     * Nested objects are held by reference: each setter stores exactly the instance passed, so
     * later changes to that instance show through the getters.
     */
    private NetStation _netStation;
    private boolean _selfReading;
    /**
     * Companion flag for the primitive _selfReading, which cannot be null. It tells "never set"
     * apart from an explicit false.
     */
    private boolean _has_selfReading;
    private java.lang.String _readingInfo;
    /**
     * Typed status kept beside the free-text _siteStatus; the two are set separately and nothing
     * keeps them in step.
     */
    private InstallationStatusType _siteStatusId;
    private java.lang.String _siteStatus;
    private java.lang.String _ammStatus;
    private java.lang.String _mainSwitchPosition;
    private RealEstate _realEstate;
    private District _district;
    private java.lang.String _tariff;
    private java.lang.String _categoryLevel;
    /**
     * Current and new equipment objects are independent slots; setting a new meter does not clear
     * or replace the current one.
     */
    private CurrentMeter _currentMeter;
    private NewMeter _newMeter;
    private CurrentVoltageTrafoList _currentVoltageTrafoList;
    private NewVoltageTrafoList _newVoltageTrafoList;
    private CurrentCurrentTrafoList _currentCurrentTrafoList;
    private NewCurrentTrafoList _newCurrentTrafoList;
    /**
     * The terminal has a new slot only; there is no current-terminal field to pair with it.
     */
    private NewTerminal _newTerminal;
    private CurrentClock _currentClock;
    private NewClock _newClock;
    private CurrentInstallationConfiguration _currentInstallationConfiguration;
    private NewInstallationConfiguration _newInstallationConfiguration;

    /**
     * Clears only the presence flag and leaves _selfReading as it was. Example: after
     * setSelfReading(true) then deleteSelfReading(), hasSelfReading() is false but
     * getSelfReading() still returns true.
     */
    public void deleteSelfReading() {
        this._has_selfReading = false;
    }

    public java.lang.String getAmmStatus() {
        return this._ammStatus;
    }

    public java.lang.String getCategoryLevel() {
        return this._categoryLevel;
    }

    public java.lang.String getConcessionCode() {
        return this._concessionCode;
    }

    public CurrentClock getCurrentClock() {
        return this._currentClock;
    }

    public CurrentCurrentTrafoList getCurrentCurrentTrafoList() {
        return this._currentCurrentTrafoList;
    }

    public CurrentInstallationConfiguration getCurrentInstallationConfiguration() {
        return this._currentInstallationConfiguration;
    }

    public CurrentMeter getCurrentMeter() {
        return this._currentMeter;
    }

    public CurrentVoltageTrafoList getCurrentVoltageTrafoList() {
        return this._currentVoltageTrafoList;
    }

    public java.lang.String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    public java.lang.String getDeliverySiteId() {
        return this._deliverySiteId;
    }

    public District getDistrict() {
        return this._district;
    }

    public java.lang.String getGridArea() {
        return this._gridArea;
    }

    public java.lang.String getMainSwitchPosition() {
        return this._mainSwitchPosition;
    }

    public NetStation getNetStation() {
        return this._netStation;
    }

    public NewClock getNewClock() {
        return this._newClock;
    }

    public NewCurrentTrafoList getNewCurrentTrafoList() {
        return this._newCurrentTrafoList;
    }

    public NewInstallationConfiguration getNewInstallationConfiguration() {
        return this._newInstallationConfiguration;
    }

    public NewMeter getNewMeter() {
        return this._newMeter;
    }

    public NewTerminal getNewTerminal() {
        return this._newTerminal;
    }

    public NewVoltageTrafoList getNewVoltageTrafoList() {
        return this._newVoltageTrafoList;
    }

    public java.lang.String getReadingArea() {
        return this._readingArea;
    }

    public java.lang.String getReadingInfo() {
        return this._readingInfo;
    }

    public RealEstate getRealEstate() {
        return this._realEstate;
    }

    /**
     * Returns false both when self reading was set to false and when it was never set; call
     * hasSelfReading first to tell these apart.
     */
    public boolean getSelfReading() {
        return this._selfReading;
    }

    public java.lang.String getSiteStatus() {
        return this._siteStatus;
    }

    public InstallationStatusType getSiteStatusId() {
        return this._siteStatusId;
    }

    public java.lang.String getTariff() {
        return this._tariff;
    }

    public java.lang.String getTechnicalNumber() {
        return this._technicalNumber;
    }

    public boolean hasSelfReading() {
        return this._has_selfReading;
    }

    /**
     * Turns validate into a yes/no answer. Only a ValidationException maps to false, so any other
     * runtime exception from the validator still propagates.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setAmmStatus(final java.lang.String ammStatus) {
        this._ammStatus = ammStatus;
    }

    public void setCategoryLevel(final java.lang.String categoryLevel) {
        this._categoryLevel = categoryLevel;
    }

    public void setConcessionCode(final java.lang.String concessionCode) {
        this._concessionCode = concessionCode;
    }

    public void setCurrentClock(final CurrentClock currentClock) {
        this._currentClock = currentClock;
    }

    public void setCurrentCurrentTrafoList(final CurrentCurrentTrafoList currentCurrentTrafoList) {
        this._currentCurrentTrafoList = currentCurrentTrafoList;
    }

    public void setCurrentInstallationConfiguration(final CurrentInstallationConfiguration currentInstallationConfiguration) {
        this._currentInstallationConfiguration = currentInstallationConfiguration;
    }

    public void setCurrentMeter(final CurrentMeter currentMeter) {
        this._currentMeter = currentMeter;
    }

    public void setCurrentVoltageTrafoList(final CurrentVoltageTrafoList currentVoltageTrafoList) {
        this._currentVoltageTrafoList = currentVoltageTrafoList;
    }

    public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    public void setDeliverySiteId(final java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    public void setDistrict(final District district) {
        this._district = district;
    }

    public void setGridArea(final java.lang.String gridArea) {
        this._gridArea = gridArea;
    }

    public void setMainSwitchPosition(final java.lang.String mainSwitchPosition) {
        this._mainSwitchPosition = mainSwitchPosition;
    }

    public void setNetStation(final NetStation netStation) {
        this._netStation = netStation;
    }

    public void setNewClock(final NewClock newClock) {
        this._newClock = newClock;
    }

    public void setNewCurrentTrafoList(final NewCurrentTrafoList newCurrentTrafoList) {
        this._newCurrentTrafoList = newCurrentTrafoList;
    }

    public void setNewInstallationConfiguration(final NewInstallationConfiguration newInstallationConfiguration) {
        this._newInstallationConfiguration = newInstallationConfiguration;
    }

    public void setNewMeter(final NewMeter newMeter) {
        this._newMeter = newMeter;
    }

    public void setNewTerminal(final NewTerminal newTerminal) {
        this._newTerminal = newTerminal;
    }

    public void setNewVoltageTrafoList(final NewVoltageTrafoList newVoltageTrafoList) {
        this._newVoltageTrafoList = newVoltageTrafoList;
    }

    public void setReadingArea(final java.lang.String readingArea) {
        this._readingArea = readingArea;
    }

    public void setReadingInfo(final java.lang.String readingInfo) {
        this._readingInfo = readingInfo;
    }

    public void setRealEstate(final RealEstate realEstate) {
        this._realEstate = realEstate;
    }

    /**
     * The only path that sets the presence flag to true, so hasSelfReading becomes true even when
     * the value passed is false.
     */
    public void setSelfReading(final boolean selfReading) {
        this._selfReading = selfReading;
        this._has_selfReading = true;
    }

    public void setSiteStatus(final java.lang.String siteStatus) {
        this._siteStatus = siteStatus;
    }

    /**
     * Stores the typed status without touching _siteStatus, so callers that need both must set
     * both.
     */
    public void setSiteStatusId(final InstallationStatusType siteStatusId) {
        this._siteStatusId = siteStatusId;
    }

    public void setTariff(final java.lang.String tariff) {
        this._tariff = tariff;
    }

    public void setTechnicalNumber(final java.lang.String technicalNumber) {
        this._technicalNumber = technicalNumber;
    }

    /**
     * Builds a new Castor Validator on each call and validates this object; a failure reaches the
     * caller as ValidationException, which isValid catches.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
