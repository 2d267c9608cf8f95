package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class CurrentServisType.
 */
public abstract class CurrentServisType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _servisNumber
     */
    private java.lang.String _servisNumber;

    /**
     * Field _coordinates
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates _coordinates;

    /**
     * Field _servisAddress
     */
    private java.lang.String _servisAddress;

    /**
     * Field _numberOfCables
     */
    private java.lang.String _numberOfCables;

    /**
     * Field _cableType
     */
    private java.lang.String _cableType;

    /**
     * Field _cableArea
     */
    private java.lang.String _cableArea;

    /**
     * Field _cableFuse
     */
    private java.lang.String _cableFuse;

    /**
     * Field _measurementPoint
     */
    private java.lang.String _measurementPoint;

    /**
     * Field _meterFuse
     */
    private java.lang.String _meterFuse;

    /**
     * Field _pcsNo
     */
    private java.lang.String _pcsNo;

    /**
     * Field _workingInstructions
     */
    private java.lang.String _workingInstructions;

    /**
     * Field _voltageConnectionDate
     */
    private org.exolab.castor.types.Date _voltageConnectionDate;

    /**
     * Field _dismantleDate
     */
    private org.exolab.castor.types.Date _dismantleDate;

    /**
     * Field _prefferedConnectionDate
     */
    private org.exolab.castor.types.Date _prefferedConnectionDate;

    /**
     * Field _readyForInspection
     */
    private org.exolab.castor.types.Date _readyForInspection;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentServisType() {
        // Holds no state beyond its fields; every field starts as null.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentServisType()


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
        return this._cableArea;
    } //-- java.lang.String getCableArea() 

    /**
     * Returns the value of field 'cableFuse'.
     * 
     * @return the value of field 'CableFuse'.
     */
    public java.lang.String getCableFuse(
    ) {
        return this._cableFuse;
    } //-- java.lang.String getCableFuse() 

    /**
     * Returns the value of field 'cableType'.
     * 
     * @return the value of field 'CableType'.
     */
    public java.lang.String getCableType(
    ) {
        return this._cableType;
    } //-- java.lang.String getCableType() 

    /**
     * Returns the value of field 'coordinates'.
     * 
     * @return the value of field 'Coordinates'.
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates getCoordinates(
    ) {
        return this._coordinates;
    } //-- com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates getCoordinates() 

    /**
     * Returns the value of field 'dismantleDate'.
     * 
     * @return the value of field 'DismantleDate'.
     */
    public org.exolab.castor.types.Date getDismantleDate(
    ) {
        return this._dismantleDate;
    } //-- org.exolab.castor.types.Date getDismantleDate() 

    /**
     * Returns the value of field 'measurementPoint'.
     * 
     * @return the value of field 'MeasurementPoint'.
     */
    public java.lang.String getMeasurementPoint(
    ) {
        return this._measurementPoint;
    } //-- java.lang.String getMeasurementPoint() 

    /**
     * Returns the value of field 'meterFuse'.
     * 
     * @return the value of field 'MeterFuse'.
     */
    public java.lang.String getMeterFuse(
    ) {
        return this._meterFuse;
    } //-- java.lang.String getMeterFuse() 

    /**
     * Returns the value of field 'numberOfCables'.
     * 
     * @return the value of field 'NumberOfCables'.
     */
    public java.lang.String getNumberOfCables(
    ) {
        return this._numberOfCables;
    } //-- java.lang.String getNumberOfCables() 

    /**
     * Returns the value of field 'pcsNo'.
     * 
     * @return the value of field 'PcsNo'.
     */
    public java.lang.String getPcsNo(
    ) {
        return this._pcsNo;
    } //-- java.lang.String getPcsNo() 

    /**
     * Returns the value of field 'prefferedConnectionDate'.
     * 
     * @return the value of field 'PrefferedConnectionDate'.
     */
    public org.exolab.castor.types.Date getPrefferedConnectionDate(
    ) {
        return this._prefferedConnectionDate;
    } //-- org.exolab.castor.types.Date getPrefferedConnectionDate() 

    /**
     * Returns the value of field 'readyForInspection'.
     * 
     * @return the value of field 'ReadyForInspection'.
     */
    public org.exolab.castor.types.Date getReadyForInspection(
    ) {
        return this._readyForInspection;
    } //-- org.exolab.castor.types.Date getReadyForInspection() 

    /**
     * Returns the value of field 'servisAddress'.
     * 
     * @return the value of field 'ServisAddress'.
     */
    public java.lang.String getServisAddress(
    ) {
        return this._servisAddress;
    } //-- java.lang.String getServisAddress() 

    /**
     * Returns the value of field 'servisNumber'.
     * 
     * @return the value of field 'ServisNumber'.
     */
    public java.lang.String getServisNumber(
    ) {
        return this._servisNumber;
    } //-- java.lang.String getServisNumber() 

    /**
     * Returns the value of field 'voltageConnectionDate'.
     * 
     * @return the value of field 'VoltageConnectionDate'.
     */
    public org.exolab.castor.types.Date getVoltageConnectionDate(
    ) {
        return this._voltageConnectionDate;
    } //-- org.exolab.castor.types.Date getVoltageConnectionDate() 

    /**
     * Returns the value of field 'workingInstructions'.
     * 
     * @return the value of field 'WorkingInstructions'.
     */
    public java.lang.String getWorkingInstructions(
    ) {
        return this._workingInstructions;
    } //-- java.lang.String getWorkingInstructions() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Turns the exception from validate into a boolean, so the reason for a failure is lost;
        // call validate directly to see it.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'cableArea'.
     * 
     * @param cableArea the value of field 'cableArea'.
     */
    public void setCableArea(
            final java.lang.String cableArea) {
        this._cableArea = cableArea;
    } //-- void setCableArea(java.lang.String) 

    /**
     * Sets the value of field 'cableFuse'.
     * 
     * @param cableFuse the value of field 'cableFuse'.
     */
    public void setCableFuse(
            final java.lang.String cableFuse) {
        this._cableFuse = cableFuse;
    } //-- void setCableFuse(java.lang.String) 

    /**
     * Sets the value of field 'cableType'.
     * 
     * @param cableType the value of field 'cableType'.
     */
    public void setCableType(
            final java.lang.String cableType) {
        this._cableType = cableType;
    } //-- void setCableType(java.lang.String) 

    /**
     * Sets the value of field 'coordinates'.
     * 
     * @param coordinates the value of field 'coordinates'.
     */
    public void setCoordinates(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates coordinates) {
        this._coordinates = coordinates;
    } //-- void setCoordinates(com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates) 

    /**
     * Sets the value of field 'dismantleDate'.
     * 
     * @param dismantleDate the value of field 'dismantleDate'.
     */
    public void setDismantleDate(
            final org.exolab.castor.types.Date dismantleDate) {
        this._dismantleDate = dismantleDate;
    } //-- void setDismantleDate(org.exolab.castor.types.Date) 

    /**
     * Sets the value of field 'measurementPoint'.
     * 
     * @param measurementPoint the value of field 'measurementPoint'.
     */
    public void setMeasurementPoint(
            final java.lang.String measurementPoint) {
        this._measurementPoint = measurementPoint;
    } //-- void setMeasurementPoint(java.lang.String) 

    /**
     * Sets the value of field 'meterFuse'.
     * 
     * @param meterFuse the value of field 'meterFuse'.
     */
    public void setMeterFuse(
            final java.lang.String meterFuse) {
        this._meterFuse = meterFuse;
    } //-- void setMeterFuse(java.lang.String) 

    /**
     * Sets the value of field 'numberOfCables'.
     * 
     * @param numberOfCables the value of field 'numberOfCables'.
     */
    public void setNumberOfCables(
            final java.lang.String numberOfCables) {
        this._numberOfCables = numberOfCables;
    } //-- void setNumberOfCables(java.lang.String) 

    /**
     * Sets the value of field 'pcsNo'.
     * 
     * @param pcsNo the value of field 'pcsNo'.
     */
    public void setPcsNo(
            final java.lang.String pcsNo) {
        this._pcsNo = pcsNo;
    } //-- void setPcsNo(java.lang.String) 

    /**
     * Sets the value of field 'prefferedConnectionDate'.
     * 
     * @param prefferedConnectionDate the value of field
     * 'prefferedConnectionDate'.
     */
    public void setPrefferedConnectionDate(
            final org.exolab.castor.types.Date prefferedConnectionDate) {
        this._prefferedConnectionDate = prefferedConnectionDate;
    } //-- void setPrefferedConnectionDate(org.exolab.castor.types.Date) 

    /**
     * Sets the value of field 'readyForInspection'.
     * 
     * @param readyForInspection the value of field
     * 'readyForInspection'.
     */
    public void setReadyForInspection(
            final org.exolab.castor.types.Date readyForInspection) {
        this._readyForInspection = readyForInspection;
    } //-- void setReadyForInspection(org.exolab.castor.types.Date) 

    /**
     * Sets the value of field 'servisAddress'.
     * 
     * @param servisAddress the value of field 'servisAddress'.
     */
    public void setServisAddress(
            final java.lang.String servisAddress) {
        this._servisAddress = servisAddress;
    } //-- void setServisAddress(java.lang.String) 

    /**
     * Sets the value of field 'servisNumber'.
     * 
     * @param servisNumber the value of field 'servisNumber'.
     */
    public void setServisNumber(
            final java.lang.String servisNumber) {
        this._servisNumber = servisNumber;
    } //-- void setServisNumber(java.lang.String) 

    /**
     * Sets the value of field 'voltageConnectionDate'.
     * 
     * @param voltageConnectionDate the value of field
     * 'voltageConnectionDate'.
     */
    public void setVoltageConnectionDate(
            final org.exolab.castor.types.Date voltageConnectionDate) {
        this._voltageConnectionDate = voltageConnectionDate;
    } //-- void setVoltageConnectionDate(org.exolab.castor.types.Date) 

    /**
     * Sets the value of field 'workingInstructions'.
     * 
     * @param workingInstructions the value of field
     * 'workingInstructions'.
     */
    public void setWorkingInstructions(
            final java.lang.String workingInstructions) {
        this._workingInstructions = workingInstructions;
    } //-- void setWorkingInstructions(java.lang.String) 

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call; the object is checked against the class descriptor
        // that Castor finds for its runtime subclass, since this class is abstract.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Throws ValidationException on the first rule broken; the object itself is not changed.
        validator.validate(this);
    } //-- void validate() 

}
