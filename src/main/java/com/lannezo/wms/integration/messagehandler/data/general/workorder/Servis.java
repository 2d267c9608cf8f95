package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class Servis.
 */
@SuppressWarnings("serial")
public class Servis implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _coordinates.
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates _coordinates;

    /**
     * Field _cableArea.
     */
    private java.lang.String _cableArea;

    /**
     * Field _cableFuse.
     */
    private java.lang.String _cableFuse;

    /**
     * Field _cableType.
     */
    private java.lang.String _cableType;

    /**
     * Field _dismantleDate.
     */
    private org.exolab.castor.types.Date _dismantleDate;

    /**
     * Field _measurementPoint.
     */
    private java.lang.String _measurementPoint;

    /**
     * Field _meterFuse.
     */
    private java.lang.String _meterFuse;

    /**
     * Field _numberOfCables.
     */
    private java.lang.String _numberOfCables;

    /**
     * Field _pcsNo.
     */
    private java.lang.String _pcsNo;

    /**
     * Field _prefferedConnectionDate.
     */
    private org.exolab.castor.types.Date _prefferedConnectionDate;

    /**
     * Field _readyForInspection.
     */
    private org.exolab.castor.types.Date _readyForInspection;

    /**
     * Field _servisAddress.
     */
    private java.lang.String _servisAddress;

    /**
     * Field _servisNumber.
     */
    private java.lang.String _servisNumber;

    /**
     * Field _voltageConnectionDate.
     */
    private org.exolab.castor.types.Date _voltageConnectionDate;

    /**
     * Field _workingInstructions.
     */
    private java.lang.String _workingInstructions;


      //----------------/
     //- Constructors -/
    //----------------/

    public Servis() {
        // Every field starts out null and the object stays in that state until setters or
        // unmarshal fill it. The class has no serialVersionUID, so Java derives one from the class
        // shape, and adding or removing a field breaks reading back older serialized copies.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'cableArea'.
     *
     * @return the value of field 'CableArea'.
     */
    public java.lang.String getCableArea(
    ) {
        // The value may be null when it was never set or was absent from the unmarshalled input.
        return this._cableArea;
    }

    /**
     * Returns the value of field 'cableFuse'.
     *
     * @return the value of field 'CableFuse'.
     */
    public java.lang.String getCableFuse(
    ) {
        return this._cableFuse;
    }

    /**
     * Returns the value of field 'cableType'.
     *
     * @return the value of field 'CableType'.
     */
    public java.lang.String getCableType(
    ) {
        return this._cableType;
    }

    /**
     * Returns the value of field 'coordinates'.
     *
     * @return the value of field 'Coordinates'.
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates getCoordinates(
    ) {
        // The live instance is returned, so changes the caller makes to it alter this object and
        // what it later marshals.
        return this._coordinates;
    }

    /**
     * Returns the value of field 'dismantleDate'.
     *
     * @return the value of field 'DismantleDate'.
     */
    public org.exolab.castor.types.Date getDismantleDate(
    ) {
        // The stored Date is returned without a copy, and the other Date getters behave the same
        // way.
        return this._dismantleDate;
    }

    /**
     * Returns the value of field 'measurementPoint'.
     *
     * @return the value of field 'MeasurementPoint'.
     */
    public java.lang.String getMeasurementPoint(
    ) {
        return this._measurementPoint;
    }

    /**
     * Returns the value of field 'meterFuse'.
     *
     * @return the value of field 'MeterFuse'.
     */
    public java.lang.String getMeterFuse(
    ) {
        return this._meterFuse;
    }

    /**
     * Returns the value of field 'numberOfCables'.
     *
     * @return the value of field 'NumberOfCables'.
     */
    public java.lang.String getNumberOfCables(
    ) {
        return this._numberOfCables;
    }

    /**
     * Returns the value of field 'pcsNo'.
     *
     * @return the value of field 'PcsNo'.
     */
    public java.lang.String getPcsNo(
    ) {
        return this._pcsNo;
    }

    /**
     * Returns the value of field 'prefferedConnectionDate'.
     *
     * @return the value of field 'PrefferedConnectionDate'.
     */
    public org.exolab.castor.types.Date getPrefferedConnectionDate(
    ) {
        return this._prefferedConnectionDate;
    }

    /**
     * Returns the value of field 'readyForInspection'.
     *
     * @return the value of field 'ReadyForInspection'.
     */
    public org.exolab.castor.types.Date getReadyForInspection(
    ) {
        return this._readyForInspection;
    }

    /**
     * Returns the value of field 'servisAddress'.
     *
     * @return the value of field 'ServisAddress'.
     */
    public java.lang.String getServisAddress(
    ) {
        return this._servisAddress;
    }

    /**
     * Returns the value of field 'servisNumber'.
     *
     * @return the value of field 'ServisNumber'.
     */
    public java.lang.String getServisNumber(
    ) {
        return this._servisNumber;
    }

    /**
     * Returns the value of field 'voltageConnectionDate'.
     *
     * @return the value of field 'VoltageConnectionDate'.
     */
    public org.exolab.castor.types.Date getVoltageConnectionDate(
    ) {
        return this._voltageConnectionDate;
    }

    /**
     * Returns the value of field 'workingInstructions'.
     *
     * @return the value of field 'WorkingInstructions'.
     */
    public java.lang.String getWorkingInstructions(
    ) {
        return this._workingInstructions;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException is turned into false. Any other runtime exception thrown
            // while validating still reaches the caller, so isValid can throw.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The exception and its message are dropped here, so callers learn only that the
            // object failed. Call validate directly when the reason is needed.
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
        // This static Castor call validates before writing, so an invalid instance fails with
        // ValidationException. Output already sent to the writer is not taken back.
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
        // This takes the same validate-then-write path as the Writer overload, only emitting SAX
        // events into the handler instead of characters.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'cableArea'.
     *
     * @param cableArea the value of field 'cableArea'.
     */
    public void setCableArea(
            final java.lang.String cableArea) {
        // The value is taken as text with no parsing or range check, and null is accepted.
        this._cableArea = cableArea;
    }

    /**
     * Sets the value of field 'cableFuse'.
     *
     * @param cableFuse the value of field 'cableFuse'.
     */
    public void setCableFuse(
            final java.lang.String cableFuse) {
        this._cableFuse = cableFuse;
    }

    /**
     * Sets the value of field 'cableType'.
     *
     * @param cableType the value of field 'cableType'.
     */
    public void setCableType(
            final java.lang.String cableType) {
        this._cableType = cableType;
    }

    /**
     * Sets the value of field 'coordinates'.
     *
     * @param coordinates the value of field 'coordinates'.
     */
    public void setCoordinates(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates coordinates) {
        // Coordinates is stored by reference, so this object and the caller share one instance.
        this._coordinates = coordinates;
    }

    /**
     * Sets the value of field 'dismantleDate'.
     *
     * @param dismantleDate the value of field 'dismantleDate'.
     */
    public void setDismantleDate(
            final org.exolab.castor.types.Date dismantleDate) {
        // The reference is stored as given, without a copy. Castor Date is mutable, so later
        // changes the caller makes to that object show up here.
        this._dismantleDate = dismantleDate;
    }

    /**
     * Sets the value of field 'measurementPoint'.
     *
     * @param measurementPoint the value of field 'measurementPoint'.
     */
    public void setMeasurementPoint(
            final java.lang.String measurementPoint) {
        this._measurementPoint = measurementPoint;
    }

    /**
     * Sets the value of field 'meterFuse'.
     *
     * @param meterFuse the value of field 'meterFuse'.
     */
    public void setMeterFuse(
            final java.lang.String meterFuse) {
        this._meterFuse = meterFuse;
    }

    /**
     * Sets the value of field 'numberOfCables'.
     *
     * @param numberOfCables the value of field 'numberOfCables'.
     */
    public void setNumberOfCables(
            final java.lang.String numberOfCables) {
        // The count is kept as text, so nothing here rejects a non-numeric or negative value. Only
        // validate can catch it.
        this._numberOfCables = numberOfCables;
    }

    /**
     * Sets the value of field 'pcsNo'.
     *
     * @param pcsNo the value of field 'pcsNo'.
     */
    public void setPcsNo(
            final java.lang.String pcsNo) {
        this._pcsNo = pcsNo;
    }

    /**
     * Sets the value of field 'prefferedConnectionDate'.
     *
     * @param prefferedConnectionDate the value of field 'prefferedConnectionDate'.
     */
    public void setPrefferedConnectionDate(
            final org.exolab.castor.types.Date prefferedConnectionDate) {
        // The same sharing holds for every Date setter: pass a separate instance if the caller
        // will keep changing its own.
        this._prefferedConnectionDate = prefferedConnectionDate;
    }

    /**
     * Sets the value of field 'readyForInspection'.
     *
     * @param readyForInspection the value of field 'readyForInspection'.
     */
    public void setReadyForInspection(
            final org.exolab.castor.types.Date readyForInspection) {
        this._readyForInspection = readyForInspection;
    }

    /**
     * Sets the value of field 'servisAddress'.
     *
     * @param servisAddress the value of field 'servisAddress'.
     */
    public void setServisAddress(
            final java.lang.String servisAddress) {
        this._servisAddress = servisAddress;
    }

    /**
     * Sets the value of field 'servisNumber'.
     *
     * @param servisNumber the value of field 'servisNumber'.
     */
    public void setServisNumber(
            final java.lang.String servisNumber) {
        this._servisNumber = servisNumber;
    }

    /**
     * Sets the value of field 'voltageConnectionDate'.
     *
     * @param voltageConnectionDate the value of field 'voltageConnectionDate'.
     */
    public void setVoltageConnectionDate(
            final org.exolab.castor.types.Date voltageConnectionDate) {
        this._voltageConnectionDate = voltageConnectionDate;
    }

    /**
     * Sets the value of field 'workingInstructions'.
     *
     * @param workingInstructions the value of field 'workingInstructions'.
     */
    public void setWorkingInstructions(
            final java.lang.String workingInstructions) {
        this._workingInstructions = workingInstructions;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis
     */
    public static com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast always holds because Castor builds an instance of the class it is handed. A
        // document whose content breaks this type's rules ends in a MarshalException or
        // ValidationException, not in a partly filled object.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis.class, reader);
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
        // A fresh Validator is made on every call and never shared, so concurrent calls on
        // different objects do not contend over it.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The rules checked are the ones Castor holds for this class. The setters enforce none of
        // them, so this is the first point where a bad value is caught.
        validator.validate(this);
    }

}
