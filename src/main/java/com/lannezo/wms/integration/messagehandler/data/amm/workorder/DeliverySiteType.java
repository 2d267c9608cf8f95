/*
 * Holds the delivery-site part of a work order as an abstract, serializable bean. Most fields are
 * strings or nested objects (property owners, keys, service, net station, electrician details)
 * read and written through plain getters and setters. The one primitive, the self-reading flag, is
 * paired with a presence flag so that an unset value can be told apart from false. Checking is
 * handed to Castor's Validator through validate, and isValid turns the outcome into a boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Abstract, so only a concrete subclass can be instantiated; every field starts as null or false
 * until a setter runs.
 */
public abstract class DeliverySiteType implements java.io.Serializable {
    private java.lang.String _deliverySiteId;

    private java.lang.String _gridArea;

    private java.lang.String _deliverySiteEANCode;

    private java.lang.String _concessionCode;

    private java.lang.String _readingArea;

    private java.lang.String _technicalNumber;

    /**
     * A boolean defaults to false, so this value alone cannot say whether the site is self-read or
     * was never filled in; read it together with _has_selfReading.
     */
    private boolean _selfReading;

    /**
     * Becomes true only in setSelfReading and false again in deleteSelfReading. It is the only way
     * to tell a set false from a missing value.
     */
    private boolean _has_selfReading;

    private java.lang.String _readingInfo;

    /**
     * The typed status id and the free-text _siteStatus below are stored independently; no setter
     * here keeps the two in step.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.InstallationStatusType _siteStatusId;

    private java.lang.String _siteStatus;

    private java.lang.String _premisesTypeId;

    private java.lang.String _premisesTypeOther;

    /**
     * Nested objects are held by reference. The getter hands back the same instance the setter
     * received, so changes made through either one show up in this site.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList _propertyOwnerList;

    private java.lang.String _realEstateName;

    private java.lang.String _realEstateCode;

    private java.lang.String _realEstateComment;

    private java.lang.String _meterPlacement;

    private java.lang.String _meterBoard;

    private java.lang.String _mainSwitchPosition;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList _keyList;

    private java.lang.String _keyOrderId;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis _servis;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation _netStation;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation _electricianInformation;

    /**
     * Clears only the presence flag; _selfReading keeps its last value, so getSelfReading may
     * still return true afterwards. Check hasSelfReading before trusting it.
     */
    public void deleteSelfReading() {
        this._has_selfReading= false;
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

    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation getElectricianInformation() {
        return this._electricianInformation;
    }

    public java.lang.String getGridArea() {
        return this._gridArea;
    }

    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList getKeyList() {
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

    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation getNetStation() {
        return this._netStation;
    }

    public java.lang.String getPremisesTypeId() {
        return this._premisesTypeId;
    }

    public java.lang.String getPremisesTypeOther() {
        return this._premisesTypeOther;
    }

    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList getPropertyOwnerList() {
        return this._propertyOwnerList;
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
     * Returns false both when false was set and when nothing was set. For example, on a new object
     * this returns false while hasSelfReading also returns false.
     */
    public boolean getSelfReading() {
        return this._selfReading;
    }

    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis getServis() {
        return this._servis;
    }

    public java.lang.String getSiteStatus() {
        return this._siteStatus;
    }

    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.InstallationStatusType getSiteStatusId() {
        return this._siteStatusId;
    }

    public java.lang.String getTechnicalNumber() {
        return this._technicalNumber;
    }

    public boolean hasSelfReading() {
        return this._has_selfReading;
    }

    /**
     * Runs validate and maps a ValidationException to false; exceptions of any other type are not
     * caught here and reach the caller.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setConcessionCode(final java.lang.String concessionCode) {
        this._concessionCode= concessionCode;
    }

    public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
        this._deliverySiteEANCode= deliverySiteEANCode;
    }

    public void setDeliverySiteId(final java.lang.String deliverySiteId) {
        this._deliverySiteId= deliverySiteId;
    }

    public void setElectricianInformation(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation electricianInformation) {
        this._electricianInformation= electricianInformation;
    }

    public void setGridArea(final java.lang.String gridArea) {
        this._gridArea= gridArea;
    }

    public void setKeyList(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList keyList) {
        this._keyList= keyList;
    }

    public void setKeyOrderId(final java.lang.String keyOrderId) {
        this._keyOrderId= keyOrderId;
    }

    public void setMainSwitchPosition(final java.lang.String mainSwitchPosition) {
        this._mainSwitchPosition= mainSwitchPosition;
    }

    public void setMeterBoard(final java.lang.String meterBoard) {
        this._meterBoard= meterBoard;
    }

    public void setMeterPlacement(final java.lang.String meterPlacement) {
        this._meterPlacement= meterPlacement;
    }

    public void setNetStation(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation netStation) {
        this._netStation= netStation;
    }

    public void setPremisesTypeId(final java.lang.String premisesTypeId) {
        this._premisesTypeId= premisesTypeId;
    }

    public void setPremisesTypeOther(final java.lang.String premisesTypeOther) {
        this._premisesTypeOther= premisesTypeOther;
    }

    public void setPropertyOwnerList(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList propertyOwnerList) {
        this._propertyOwnerList= propertyOwnerList;
    }

    public void setReadingArea(final java.lang.String readingArea) {
        this._readingArea= readingArea;
    }

    public void setReadingInfo(final java.lang.String readingInfo) {
        this._readingInfo= readingInfo;
    }

    public void setRealEstateCode(final java.lang.String realEstateCode) {
        this._realEstateCode= realEstateCode;
    }

    public void setRealEstateComment(final java.lang.String realEstateComment) {
        this._realEstateComment= realEstateComment;
    }

    public void setRealEstateName(final java.lang.String realEstateName) {
        this._realEstateName= realEstateName;
    }

    /**
     * Stores the value and marks it present in one step. After setSelfReading(false),
     * getSelfReading() is false and hasSelfReading() is true.
     */
    public void setSelfReading(final boolean selfReading) {
        this._selfReading= selfReading;
        this._has_selfReading= true;
    }

    public void setServis(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis servis) {
        this._servis= servis;
    }

    public void setSiteStatus(final java.lang.String siteStatus) {
        this._siteStatus= siteStatus;
    }

    /**
     * Leaves _siteStatus unchanged; if both the id and the text are used, the caller must set each
     * one.
     */
    public void setSiteStatusId(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.InstallationStatusType siteStatusId) {
        this._siteStatusId= siteStatusId;
    }

    public void setTechnicalNumber(final java.lang.String technicalNumber) {
        this._technicalNumber= technicalNumber;
    }

    /**
     * A new Castor Validator is created on every call and given this object; a failed check comes
     * back as ValidationException rather than a return value.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator= new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
