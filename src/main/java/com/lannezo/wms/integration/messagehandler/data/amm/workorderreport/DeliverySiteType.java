/*
 * Holds the data of one delivery site in a work order report as plain fields, each read and
 * written on its own through getters and setters, and the object can be serialized. Because the
 * class is abstract, instances come only from subclasses. The primitive selfReading flag is paired
 * with a separate presence flag, so an unset value can be told apart from false. validate() hands
 * the whole object to a Castor Validator, and isValid() turns the result of that check into a
 * boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.InstallationStatusType;

public abstract class DeliverySiteType implements java.io.Serializable {
    private java.lang.String _deliverySiteId;

    private java.lang.String _gridArea;

    private java.lang.String _deliverySiteEANCode;

    private java.lang.String _concessionCode;

    private java.lang.String _readingArea;

    private java.lang.String _technicalNumber;

    /**
     * Primitive, so it reads false until set; only _has_selfReading shows whether false was
     * actually given.
     */
    private boolean _selfReading;

    /**
     * Presence flag for _selfReading: setSelfReading turns it on and deleteSelfReading turns it
     * off.
     */
    private boolean _has_selfReading;

    private java.lang.String _readingInfo;

    /**
     * This typed status and the free-text _siteStatus below are separate fields; setting one never
     * updates the other.
     */
    private InstallationStatusType _siteStatusId;

    private java.lang.String _siteStatus;

    private java.lang.String _premisesTypeId;

    private java.lang.String _realEstateName;

    private java.lang.String _realEstateCode;

    private java.lang.String _realEstateComment;

    private java.lang.String _meterPlacement;

    private java.lang.String _meterBoard;

    private java.lang.String _mainSwitchPosition;

    /**
     * This key list and the service and net station objects below are held by reference: setters
     * store what they are given, null included, and getters hand back that same object, so changes
     * made through it show here.
     */
    private KeyList _keyList;

    private java.lang.String _keyOrderId;

    private Servis _servis;

    private NetStation _netStation;

    /**
     * Clears only the presence flag; the stored _selfReading value is kept, so getSelfReading
     * still returns the last value given.
     */
    public void deleteSelfReading() {
        this._has_selfReading = false;
    }

    public java.lang.String getConcessionCode() {
        return this._concessionCode;
    }

    public java.lang.String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    public java.lang.String getDeliverySiteId() {
        return this._deliverySiteId;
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

    public java.lang.String getMainSwitchPosition() {
        return this._mainSwitchPosition;
    }

    public java.lang.String getMeterBoard() {
        return this._meterBoard;
    }

    public java.lang.String getMeterPlacement() {
        return this._meterPlacement;
    }

    public NetStation getNetStation() {
        return this._netStation;
    }

    public java.lang.String getPremisesTypeId() {
        return this._premisesTypeId;
    }

    public java.lang.String getReadingArea() {
        return this._readingArea;
    }

    public java.lang.String getReadingInfo() {
        return this._readingInfo;
    }

    public java.lang.String getRealEstateCode() {
        return this._realEstateCode;
    }

    public java.lang.String getRealEstateComment() {
        return this._realEstateComment;
    }

    public java.lang.String getRealEstateName() {
        return this._realEstateName;
    }

    /**
     * Returns false both when false was set and when nothing was set; check hasSelfReading first
     * to tell the two apart.
     */
    public boolean getSelfReading() {
        return this._selfReading;
    }

    public Servis getServis() {
        return this._servis;
    }

    public java.lang.String getSiteStatus() {
        return this._siteStatus;
    }

    public InstallationStatusType getSiteStatusId() {
        return this._siteStatusId;
    }

    public java.lang.String getTechnicalNumber() {
        return this._technicalNumber;
    }

    public boolean hasSelfReading() {
        return this._has_selfReading;
    }

    /**
     * Runs validate() and maps a ValidationException to false; any other runtime exception is not
     * caught and still propagates.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setConcessionCode(java.lang.String concessionCode) {
        this._concessionCode = concessionCode;
    }

    public void setDeliverySiteEANCode(java.lang.String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    public void setDeliverySiteId(java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    public void setGridArea(java.lang.String gridArea) {
        this._gridArea = gridArea;
    }

    public void setKeyList(KeyList keyList) {
        this._keyList = keyList;
    }

    public void setKeyOrderId(java.lang.String keyOrderId) {
        this._keyOrderId = keyOrderId;
    }

    public void setMainSwitchPosition(java.lang.String mainSwitchPosition) {
        this._mainSwitchPosition = mainSwitchPosition;
    }

    public void setMeterBoard(java.lang.String meterBoard) {
        this._meterBoard = meterBoard;
    }

    public void setMeterPlacement(java.lang.String meterPlacement) {
        this._meterPlacement = meterPlacement;
    }

    public void setNetStation(NetStation netStation) {
        this._netStation = netStation;
    }

    public void setPremisesTypeId(java.lang.String premisesTypeId) {
        this._premisesTypeId = premisesTypeId;
    }

    public void setReadingArea(java.lang.String readingArea) {
        this._readingArea = readingArea;
    }

    public void setReadingInfo(java.lang.String readingInfo) {
        this._readingInfo = readingInfo;
    }

    public void setRealEstateCode(java.lang.String realEstateCode) {
        this._realEstateCode = realEstateCode;
    }

    public void setRealEstateComment(java.lang.String realEstateComment) {
        this._realEstateComment = realEstateComment;
    }

    public void setRealEstateName(java.lang.String realEstateName) {
        this._realEstateName = realEstateName;
    }

    /**
     * Stores the value and marks it present in one step, so hasSelfReading returns true from here
     * until deleteSelfReading is called.
     */
    public void setSelfReading(boolean selfReading) {
        this._selfReading = selfReading;
        this._has_selfReading = true;
    }

    public void setServis(Servis servis) {
        this._servis = servis;
    }

    public void setSiteStatus(java.lang.String siteStatus) {
        this._siteStatus = siteStatus;
    }

    public void setSiteStatusId(InstallationStatusType siteStatusId) {
        this._siteStatusId = siteStatusId;
    }

    public void setTechnicalNumber(java.lang.String technicalNumber) {
        this._technicalNumber = technicalNumber;
    }

    /**
     * A new Castor Validator is built on each call and checks this object against the rules of the
     * class descriptor Castor finds for its runtime class; any failure surfaces as the thrown
     * ValidationException.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator =
            new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
