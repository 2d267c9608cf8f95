package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class CurrentInstallationConfiguration.
 */
@SuppressWarnings("serial")
public class CurrentInstallationConfiguration implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _deliverySiteAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteAddress _deliverySiteAddress;

    /**
     * Field _meterAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterAddress _meterAddress;

    /**
     * Field _servis.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Servis _servis;

    /**
     * Field _fuse.
     */
    private java.lang.String _fuse;

    /**
     * Field _meterBoard.
     */
    private java.lang.String _meterBoard;

    /**
     * Field _meterPlacement.
     */
    private java.lang.String _meterPlacement;

    /**
     * Field _premisesType.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.PremisesType _premisesType;

    /**
     * Field _readingInfo.
     */
    private java.lang.String _readingInfo;

    /**
     * Field _activateLocalIFace.
     */
    private java.lang.String _activateLocalIFace;

    /**
     * Field _phaseNo.
     */
    private java.lang.String _phaseNo;

    /**
     * Field _premisesTypeOther.
     */
    private java.lang.String _premisesTypeOther;

    /**
     * Field _thread.
     */
    private java.lang.String _thread;

    /**
     * Field _voltage.
     */
    private java.lang.String _voltage;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentInstallationConfiguration() {
        // No field is initialised: every property, including the nested DeliverySiteAddress,
        // MeterAddress and Servis, stays null until set or unmarshalled.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'activateLocalIFace'.
     *
     * @return the value of field 'ActivateLocalIFace'.
     */
    public java.lang.String getActivateLocalIFace(
    ) {
        return this._activateLocalIFace;
    }

    /**
     * Returns the value of field 'deliverySiteAddress'.
     *
     * @return the value of field 'DeliverySiteAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteAddress getDeliverySiteAddress(
    ) {
        // Returns the held object itself, so changes made through it change this configuration
        // too.
        return this._deliverySiteAddress;
    }

    /**
     * Returns the value of field 'fuse'.
     *
     * @return the value of field 'Fuse'.
     */
    public java.lang.String getFuse(
    ) {
        return this._fuse;
    }

    /**
     * Returns the value of field 'meterAddress'.
     *
     * @return the value of field 'MeterAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterAddress getMeterAddress(
    ) {
        return this._meterAddress;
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
     * Returns the value of field 'phaseNo'.
     *
     * @return the value of field 'PhaseNo'.
     */
    public java.lang.String getPhaseNo(
    ) {
        // PhaseNo is kept as text; nothing here parses or range-checks it.
        return this._phaseNo;
    }

    /**
     * Returns the value of field 'premisesType'.
     *
     * @return the value of field 'PremisesType'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.PremisesType getPremisesType(
    ) {
        // Null when unset. PremisesTypeOther is stored separately, and nothing in this class ties
        // it to this value.
        return this._premisesType;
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
     * Returns the value of field 'readingInfo'.
     *
     * @return the value of field 'ReadingInfo'.
     */
    public java.lang.String getReadingInfo(
    ) {
        return this._readingInfo;
    }

    /**
     * Returns the value of field 'servis'.
     *
     * @return the value of field 'Servis'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Servis getServis(
    ) {
        return this._servis;
    }

    /**
     * Returns the value of field 'thread'.
     *
     * @return the value of field 'Thread'.
     */
    public java.lang.String getThread(
    ) {
        return this._thread;
    }

    /**
     * Returns the value of field 'voltage'.
     *
     * @return the value of field 'Voltage'.
     */
    public java.lang.String getVoltage(
    ) {
        // Voltage is plain text as well, with no unit or numeric check.
        return this._voltage;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Validation covers the whole object against the schema rules; setters never check
            // anything themselves.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException becomes false, and its message is discarded; callers that
            // need the reason should call validate directly.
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
        // The declared ValidationException means invalid content can stop marshalling, so content
        // that setters accepted may still fail here.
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
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'activateLocalIFace'.
     *
     * @param activateLocalIFace the value of field 'activateLocalIFace'.
     */
    public void setActivateLocalIFace(
            final java.lang.String activateLocalIFace) {
        // Stored as given: null is allowed and clears the field, and no trimming or format check
        // is done.
        this._activateLocalIFace = activateLocalIFace;
    }

    /**
     * Sets the value of field 'deliverySiteAddress'.
     *
     * @param deliverySiteAddress the value of field 'deliverySiteAddress'.
     */
    public void setDeliverySiteAddress(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteAddress deliverySiteAddress) {
        // Keeps the reference passed in, so later changes to that object show through this
        // configuration.
        this._deliverySiteAddress = deliverySiteAddress;
    }

    /**
     * Sets the value of field 'fuse'.
     *
     * @param fuse the value of field 'fuse'.
     */
    public void setFuse(
            final java.lang.String fuse) {
        this._fuse = fuse;
    }

    /**
     * Sets the value of field 'meterAddress'.
     *
     * @param meterAddress the value of field 'meterAddress'.
     */
    public void setMeterAddress(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterAddress meterAddress) {
        // Keeps the reference passed in; the MeterAddress object is shared with the caller.
        this._meterAddress = meterAddress;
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
     * Sets the value of field 'phaseNo'.
     *
     * @param phaseNo the value of field 'phaseNo'.
     */
    public void setPhaseNo(
            final java.lang.String phaseNo) {
        this._phaseNo = phaseNo;
    }

    /**
     * Sets the value of field 'premisesType'.
     *
     * @param premisesType the value of field 'premisesType'.
     */
    public void setPremisesType(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.PremisesType premisesType) {
        // Null clears the premises type; PremisesTypeOther is not touched.
        this._premisesType = premisesType;
    }

    /**
     * Sets the value of field 'premisesTypeOther'.
     *
     * @param premisesTypeOther the value of field 'premisesTypeOther'.
     */
    public void setPremisesTypeOther(
            final java.lang.String premisesTypeOther) {
        // Independent of setPremisesType; setting one never changes the other.
        this._premisesTypeOther = premisesTypeOther;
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
     * Sets the value of field 'servis'.
     *
     * @param servis the value of field 'servis'.
     */
    public void setServis(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Servis servis) {
        // Keeps the reference passed in; the Servis object is shared with the caller.
        this._servis = servis;
    }

    /**
     * Sets the value of field 'thread'.
     *
     * @param thread the value of field 'thread'.
     */
    public void setThread(
            final java.lang.String thread) {
        this._thread = thread;
    }

    /**
     * Sets the value of field 'voltage'.
     *
     * @param voltage the value of field 'voltage'.
     */
    public void setVoltage(
            final java.lang.String voltage) {
        this._voltage = voltage;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentInstallationConfiguration
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentInstallationConfiguration unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Returns a new instance built from the reader; nothing is merged into an existing object.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentInstallationConfiguration) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentInstallationConfiguration.class, reader);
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
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Validator is created on every call, so no state carries over between validations.
        validator.validate(this);
    }

}
