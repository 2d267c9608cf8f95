package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class DeliverySiteType.
 */
public abstract class DeliverySiteType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _gridArea.
     */
    private java.lang.String _gridArea;

    /**
     * Field _concessionCode.
     */
    private java.lang.String _concessionCode;

    /**
     * Field _readingArea.
     */
    private java.lang.String _readingArea;

    /**
     * Field _technicalNumber.
     */
    private java.lang.String _technicalNumber;

    /**
     * Field _selfReading.
     */
    private boolean _selfReading;

    /**
     * keeps track of state for field: _selfReading
     */
    private boolean _has_selfReading;

    /**
     * Field _readingInfo.
     */
    private java.lang.String _readingInfo;

    /**
     * Field _siteStatusId.
     */
    private java.lang.String _siteStatusId;

    /**
     * Field _siteStatus.
     */
    private java.lang.String _siteStatus;

    /**
     * Field _realEstateName.
     */
    private java.lang.String _realEstateName;

    /**
     * Field _realEstateCode.
     */
    private java.lang.String _realEstateCode;

    /**
     * Field _meterPlacement.
     */
    private java.lang.String _meterPlacement;

    /**
     * Field _meterBoard.
     */
    private java.lang.String _meterBoard;

    /**
     * Field _mainSwitchPosition.
     */
    private java.lang.String _mainSwitchPosition;

    /**
     * Field _keyOrderId.
     */
    private java.lang.String _keyOrderId;

    /**
     * Field _servis.
     */
    private Servis _servis;

    /**
     * Field _netStation.
     */
    private NetStation _netStation;

    /**
     * Field _eANCode.
     */
    private java.lang.String _eANCode;

    /**
     * Field _keyId.
     */
    private java.lang.String _keyId;

    /**
     * Field _premisesType.
     */
    private java.lang.String _premisesType;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySiteType() {
        // All String and object fields start as null, and selfReading starts unset, with
        // hasSelfReading returning false.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteSelfReading() {
        // Clears only the presence flag. _selfReading keeps its last value, so getSelfReading can
        // still return true afterwards. Check hasSelfReading before trusting it.
        this._has_selfReading = false;
    }

    /**
     * Returns the value of field 'concessionCode'.
     *
     * @return the value of field 'ConcessionCode'.
     */
    public java.lang.String getConcessionCode() {
        return this._concessionCode;
    }

    /**
     * Returns the value of field 'deliverySiteId'.
     *
     * @return the value of field 'DeliverySiteId'.
     */
    public java.lang.String getDeliverySiteId() {
        return this._deliverySiteId;
    }

    /**
     * Returns the value of field 'eANCode'.
     *
     * @return the value of field 'EANCode'.
     */
    public java.lang.String getEANCode() {
        return this._eANCode;
    }

    /**
     * Returns the value of field 'gridArea'.
     *
     * @return the value of field 'GridArea'.
     */
    public java.lang.String getGridArea() {
        return this._gridArea;
    }

    /**
     * Returns the value of field 'keyId'.
     *
     * @return the value of field 'KeyId'.
     */
    public java.lang.String getKeyId() {
        return this._keyId;
    }

    /**
     * Returns the value of field 'keyOrderId'.
     *
     * @return the value of field 'KeyOrderId'.
     */
    public java.lang.String getKeyOrderId() {
        return this._keyOrderId;
    }

    /**
     * Returns the value of field 'mainSwitchPosition'.
     *
     * @return the value of field 'MainSwitchPosition'.
     */
    public java.lang.String getMainSwitchPosition() {
        return this._mainSwitchPosition;
    }

    /**
     * Returns the value of field 'meterBoard'.
     *
     * @return the value of field 'MeterBoard'.
     */
    public java.lang.String getMeterBoard() {
        return this._meterBoard;
    }

    /**
     * Returns the value of field 'meterPlacement'.
     *
     * @return the value of field 'MeterPlacement'.
     */
    public java.lang.String getMeterPlacement() {
        return this._meterPlacement;
    }

    /**
     * Returns the value of field 'netStation'.
     *
     * @return the value of field 'NetStation'.
     */
    public NetStation getNetStation() {
        return this._netStation;
    }

    /**
     * Returns the value of field 'premisesType'.
     *
     * @return the value of field 'PremisesType'.
     */
    public java.lang.String getPremisesType() {
        return this._premisesType;
    }

    /**
     * Returns the value of field 'readingArea'.
     *
     * @return the value of field 'ReadingArea'.
     */
    public java.lang.String getReadingArea() {
        return this._readingArea;
    }

    /**
     * Returns the value of field 'readingInfo'.
     *
     * @return the value of field 'ReadingInfo'.
     */
    public java.lang.String getReadingInfo() {
        return this._readingInfo;
    }

    /**
     * Returns the value of field 'realEstateCode'.
     *
     * @return the value of field 'RealEstateCode'.
     */
    public java.lang.String getRealEstateCode() {
        return this._realEstateCode;
    }

    /**
     * Returns the value of field 'realEstateName'.
     *
     * @return the value of field 'RealEstateName'.
     */
    public java.lang.String getRealEstateName() {
        return this._realEstateName;
    }

    /**
     * Returns the value of field 'selfReading'.
     *
     * @return the value of field 'SelfReading'.
     */
    public boolean getSelfReading() {
        // Returns false both when the value is false and when it was never set, because a
        // primitive cannot be null. Use hasSelfReading to tell these cases apart.
        return this._selfReading;
    }

    /**
     * Returns the value of field 'servis'.
     *
     * @return the value of field 'Servis'.
     */
    public Servis getServis() {
        return this._servis;
    }

    /**
     * Returns the value of field 'siteStatus'.
     *
     * @return the value of field 'SiteStatus'.
     */
    public java.lang.String getSiteStatus() {
        return this._siteStatus;
    }

    /**
     * Returns the value of field 'siteStatusId'.
     *
     * @return the value of field 'SiteStatusId'.
     */
    public java.lang.String getSiteStatusId() {
        return this._siteStatusId;
    }

    /**
     * Returns the value of field 'technicalNumber'.
     *
     * @return the value of field 'TechnicalNumber'.
     */
    public java.lang.String getTechnicalNumber() {
        return this._technicalNumber;
    }

    /**
     * Method hasSelfReading.
     *
     * @return true if at least one SelfReading has been added
     */
    public boolean hasSelfReading() {
        // True after any setSelfReading call, including one with false, until deleteSelfReading is
        // called.
        return this._has_selfReading;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Turns a ValidationException into false and loses its message. Call validate directly to
        // see which rule failed. Runtime exceptions are not caught and still propagate.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Hands this object to the static Castor Marshaller. Any checked failure surfaces as one
        // of the declared exceptions.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     *
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Streams the same output as SAX events to the handler instead of text to a writer.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'concessionCode'.
     *
     * @param concessionCode the value of field 'concessionCode'.
     */
    public void setConcessionCode(final java.lang.String concessionCode) {
        // Stores the argument as given. Null clears the field, and no format or length check is
        // done here.
        this._concessionCode = concessionCode;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     *
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(final java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'eANCode'.
     *
     * @param eANCode the value of field 'eANCode'.
     */
    public void setEANCode(final java.lang.String eANCode) {
        this._eANCode = eANCode;
    }

    /**
     * Sets the value of field 'gridArea'.
     *
     * @param gridArea the value of field 'gridArea'.
     */
    public void setGridArea(final java.lang.String gridArea) {
        this._gridArea = gridArea;
    }

    /**
     * Sets the value of field 'keyId'.
     *
     * @param keyId the value of field 'keyId'.
     */
    public void setKeyId(final java.lang.String keyId) {
        this._keyId = keyId;
    }

    /**
     * Sets the value of field 'keyOrderId'.
     *
     * @param keyOrderId the value of field 'keyOrderId'.
     */
    public void setKeyOrderId(final java.lang.String keyOrderId) {
        this._keyOrderId = keyOrderId;
    }

    /**
     * Sets the value of field 'mainSwitchPosition'.
     *
     * @param mainSwitchPosition the value of field 'mainSwitchPosition'.
     */
    public void setMainSwitchPosition(final java.lang.String mainSwitchPosition) {
        this._mainSwitchPosition = mainSwitchPosition;
    }

    /**
     * Sets the value of field 'meterBoard'.
     *
     * @param meterBoard the value of field 'meterBoard'.
     */
    public void setMeterBoard(final java.lang.String meterBoard) {
        this._meterBoard = meterBoard;
    }

    /**
     * Sets the value of field 'meterPlacement'.
     *
     * @param meterPlacement the value of field 'meterPlacement'.
     */
    public void setMeterPlacement(final java.lang.String meterPlacement) {
        this._meterPlacement = meterPlacement;
    }

    /**
     * Sets the value of field 'netStation'.
     *
     * @param netStation the value of field 'netStation'.
     */
    public void setNetStation(final NetStation netStation) {
        // Stores the reference itself, so later changes to the passed NetStation are visible
        // through this object.
        this._netStation = netStation;
    }

    /**
     * Sets the value of field 'premisesType'.
     *
     * @param premisesType the value of field 'premisesType'.
     */
    public void setPremisesType(final java.lang.String premisesType) {
        this._premisesType = premisesType;
    }

    /**
     * Sets the value of field 'readingArea'.
     *
     * @param readingArea the value of field 'readingArea'.
     */
    public void setReadingArea(final java.lang.String readingArea) {
        this._readingArea = readingArea;
    }

    /**
     * Sets the value of field 'readingInfo'.
     *
     * @param readingInfo the value of field 'readingInfo'.
     */
    public void setReadingInfo(final java.lang.String readingInfo) {
        this._readingInfo = readingInfo;
    }

    /**
     * Sets the value of field 'realEstateCode'.
     *
     * @param realEstateCode the value of field 'realEstateCode'.
     */
    public void setRealEstateCode(final java.lang.String realEstateCode) {
        this._realEstateCode = realEstateCode;
    }

    /**
     * Sets the value of field 'realEstateName'.
     *
     * @param realEstateName the value of field 'realEstateName'.
     */
    public void setRealEstateName(final java.lang.String realEstateName) {
        this._realEstateName = realEstateName;
    }

    /**
     * Sets the value of field 'selfReading'.
     *
     * @param selfReading the value of field 'selfReading'.
     */
    public void setSelfReading(final boolean selfReading) {
        // The value and the presence flag are set together. Writing only _selfReading would leave
        // hasSelfReading false.
        this._selfReading = selfReading;
        // Set even for false, because false is a real value here and not the same as absent.
        this._has_selfReading = true;
    }

    /**
     * Sets the value of field 'servis'.
     *
     * @param servis the value of field 'servis'.
     */
    public void setServis(final Servis servis) {
        // Stores the reference itself, so later changes to the passed Servis are visible through
        // this object.
        this._servis = servis;
    }

    /**
     * Sets the value of field 'siteStatus'.
     *
     * @param siteStatus the value of field 'siteStatus'.
     */
    public void setSiteStatus(final java.lang.String siteStatus) {
        this._siteStatus = siteStatus;
    }

    /**
     * Sets the value of field 'siteStatusId'.
     *
     * @param siteStatusId the value of field 'siteStatusId'.
     */
    public void setSiteStatusId(final java.lang.String siteStatusId) {
        this._siteStatusId = siteStatusId;
    }

    /**
     * Sets the value of field 'technicalNumber'.
     *
     * @param technicalNumber the value of field 'technicalNumber'.
     */
    public void setTechnicalNumber(final java.lang.String technicalNumber) {
        this._technicalNumber = technicalNumber;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled DeliverySiteType
     */
    public static DeliverySiteType unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast assumes the unmarshaller returns an instance of this type or one of its
        // subclasses.
        return (DeliverySiteType) org.exolab.castor.xml.Unmarshaller.unmarshal(DeliverySiteType.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is created on every call, and no validation result is kept on this
        // object.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
