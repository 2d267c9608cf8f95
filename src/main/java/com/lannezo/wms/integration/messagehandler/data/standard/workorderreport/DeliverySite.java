package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class DeliverySite.
 */
@SuppressWarnings("serial")
public class DeliverySite implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _siteStatus.
     */
    private java.lang.String _siteStatus;

    /**
     * Field _concessionCode.
     */
    private java.lang.String _concessionCode;

    /**
     * Field _deliverySiteEANCode.
     */
    private java.lang.String _deliverySiteEANCode;

    /**
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _gridArea.
     */
    private java.lang.String _gridArea;

    /**
     * Field _meterBoard.
     */
    private java.lang.String _meterBoard;

    /**
     * Field _meterPlacement.
     */
    private java.lang.String _meterPlacement;

    /**
     * Field _premisesTypeId.
     */
    private java.lang.String _premisesTypeId;

    /**
     * Field _premisesTypeOther.
     */
    private java.lang.String _premisesTypeOther;

    /**
     * Field _readingArea.
     */
    private java.lang.String _readingArea;

    /**
     * Field _readingInfo.
     */
    private java.lang.String _readingInfo;

    /**
     * Field _selfReading.
     */
    private boolean _selfReading;

    /**
     * keeps track of state for field: _selfReading
     */
    private boolean _has_selfReading;

    /**
     * Field _siteStatusId.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.InstallationStatusType _siteStatusId;

    /**
     * Field _technicalNumber.
     */
    private java.lang.String _technicalNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySite() {
        // Every field starts null, and selfReading starts false with its presence flag also false,
        // so a new instance reports no self-reading value at all.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteSelfReading(
    ) {
        // Only the presence flag is cleared. _selfReading keeps its last value, so getSelfReading
        // still returns it afterwards. Check hasSelfReading first to know whether that value
        // counts.
        this._has_selfReading= false;
    }

    /**
     * Returns the value of field 'concessionCode'.
     *
     * @return the value of field 'ConcessionCode'.
     */
    public java.lang.String getConcessionCode(
    ) {
        // Like the other String getters, this returns null until the matching setter stores a
        // non-null value or unmarshalling fills the field.
        return this._concessionCode;
    }

    /**
     * Returns the value of field 'deliverySiteEANCode'.
     *
     * @return the value of field 'DeliverySiteEANCode'.
     */
    public java.lang.String getDeliverySiteEANCode(
    ) {
        return this._deliverySiteEANCode;
    }

    /**
     * Returns the value of field 'deliverySiteId'.
     *
     * @return the value of field 'DeliverySiteId'.
     */
    public java.lang.String getDeliverySiteId(
    ) {
        return this._deliverySiteId;
    }

    /**
     * Returns the value of field 'gridArea'.
     *
     * @return the value of field 'GridArea'.
     */
    public java.lang.String getGridArea(
    ) {
        return this._gridArea;
    }

    /**
     * Returns the value of field 'meterBoard'.
     *
     * @return the value of field 'MeterBoard'.
     */
    public java.lang.String getMeterBoard(
    ) {
        return this._meterBoard;
    }

    /**
     * Returns the value of field 'meterPlacement'.
     *
     * @return the value of field 'MeterPlacement'.
     */
    public java.lang.String getMeterPlacement(
    ) {
        return this._meterPlacement;
    }

    /**
     * Returns the value of field 'premisesTypeId'.
     *
     * @return the value of field 'PremisesTypeId'.
     */
    public java.lang.String getPremisesTypeId(
    ) {
        return this._premisesTypeId;
    }

    /**
     * Returns the value of field 'premisesTypeOther'.
     *
     * @return the value of field 'PremisesTypeOther'.
     */
    public java.lang.String getPremisesTypeOther(
    ) {
        return this._premisesTypeOther;
    }

    /**
     * Returns the value of field 'readingArea'.
     *
     * @return the value of field 'ReadingArea'.
     */
    public java.lang.String getReadingArea(
    ) {
        return this._readingArea;
    }

    /**
     * Returns the value of field 'readingInfo'.
     *
     * @return the value of field 'ReadingInfo'.
     */
    public java.lang.String getReadingInfo(
    ) {
        return this._readingInfo;
    }

    /**
     * Returns the value of field 'selfReading'.
     *
     * @return the value of field 'SelfReading'.
     */
    public boolean getSelfReading(
    ) {
        // A primitive cannot be null, so false here is ambiguous. It is returned for an explicit
        // false, for a value never set, and for a value cleared by deleteSelfReading. Use
        // hasSelfReading to tell these apart.
        return this._selfReading;
    }

    /**
     * Returns the value of field 'siteStatus'.
     *
     * @return the value of field 'SiteStatus'.
     */
    public java.lang.String getSiteStatus(
    ) {
        return this._siteStatus;
    }

    /**
     * Returns the value of field 'siteStatusId'.
     *
     * @return the value of field 'SiteStatusId'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.InstallationStatusType getSiteStatusId(
    ) {
        return this._siteStatusId;
    }

    /**
     * Returns the value of field 'technicalNumber'.
     *
     * @return the value of field 'TechnicalNumber'.
     */
    public java.lang.String getTechnicalNumber(
    ) {
        return this._technicalNumber;
    }

    /**
     * Method hasSelfReading.
     *
     * @return true if at least one SelfReading has been added
     */
    public boolean hasSelfReading(
    ) {
        // True only between a call to setSelfReading and the next deleteSelfReading. A new
        // instance returns false.
        return this._has_selfReading;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // validate reports failure only by throwing, so returning normally means the object
            // passed.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The exception and its message are dropped here. Call validate directly when the
            // reason for the failure is needed.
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
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Writes the whole object to the writer. As declared, an instance that breaks the schema
        // rules raises ValidationException, and null or SAX failures raise MarshalException.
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
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Works like the Writer overload but emits SAX events to the handler, which adds
        // IOException to the possible failures.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'concessionCode'.
     *
     * @param concessionCode the value of field 'concessionCode'.
     */
    public void setConcessionCode(
            final java.lang.String concessionCode) {
        // The reference is stored as given with no check, so passing null clears the field. The
        // same holds for every String setter here.
        this._concessionCode = concessionCode;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     *
     * @param deliverySiteEANCode the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(
            final java.lang.String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     *
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(
            final java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'gridArea'.
     *
     * @param gridArea the value of field 'gridArea'.
     */
    public void setGridArea(
            final java.lang.String gridArea) {
        this._gridArea = gridArea;
    }

    /**
     * Sets the value of field 'meterBoard'.
     *
     * @param meterBoard the value of field 'meterBoard'.
     */
    public void setMeterBoard(
            final java.lang.String meterBoard) {
        this._meterBoard = meterBoard;
    }

    /**
     * Sets the value of field 'meterPlacement'.
     *
     * @param meterPlacement the value of field 'meterPlacement'.
     */
    public void setMeterPlacement(
            final java.lang.String meterPlacement) {
        this._meterPlacement = meterPlacement;
    }

    /**
     * Sets the value of field 'premisesTypeId'.
     *
     * @param premisesTypeId the value of field 'premisesTypeId'.
     */
    public void setPremisesTypeId(
            final java.lang.String premisesTypeId) {
        this._premisesTypeId = premisesTypeId;
    }

    /**
     * Sets the value of field 'premisesTypeOther'.
     *
     * @param premisesTypeOther the value of field 'premisesTypeOther'.
     */
    public void setPremisesTypeOther(
            final java.lang.String premisesTypeOther) {
        this._premisesTypeOther = premisesTypeOther;
    }

    /**
     * Sets the value of field 'readingArea'.
     *
     * @param readingArea the value of field 'readingArea'.
     */
    public void setReadingArea(
            final java.lang.String readingArea) {
        this._readingArea = readingArea;
    }

    /**
     * Sets the value of field 'readingInfo'.
     *
     * @param readingInfo the value of field 'readingInfo'.
     */
    public void setReadingInfo(
            final java.lang.String readingInfo) {
        this._readingInfo = readingInfo;
    }

    /**
     * Sets the value of field 'selfReading'.
     *
     * @param selfReading the value of field 'selfReading'.
     */
    public void setSelfReading(
            final boolean selfReading) {
        // Both assignments are needed. Storing false still counts as a value, so the presence flag
        // is set whichever boolean is passed.
        this._selfReading = selfReading;
        this._has_selfReading = true;
    }

    /**
     * Sets the value of field 'siteStatus'.
     *
     * @param siteStatus the value of field 'siteStatus'.
     */
    public void setSiteStatus(
            final java.lang.String siteStatus) {
        this._siteStatus = siteStatus;
    }

    /**
     * Sets the value of field 'siteStatusId'.
     *
     * @param siteStatusId the value of field 'siteStatusId'.
     */
    public void setSiteStatusId(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.InstallationStatusType siteStatusId) {
        // Null is accepted and clears the value. This typed status is set separately from the
        // free-text siteStatus string, and neither setter touches the other.
        this._siteStatusId = siteStatusId;
    }

    /**
     * Sets the value of field 'technicalNumber'.
     *
     * @param technicalNumber the value of field 'technicalNumber'.
     */
    public void setTechnicalNumber(
            final java.lang.String technicalNumber) {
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySite
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySite unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a new instance of the class passed in, so the cast matches that class.
        // Unreadable XML surfaces as MarshalException, and content that breaks the schema surfaces
        // as ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySite) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySite.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on every call, so no state carries over from one validation to
        // the next.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
