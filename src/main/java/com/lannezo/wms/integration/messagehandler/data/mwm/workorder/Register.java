package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class Register.
 */
@SuppressWarnings("serial")
public class Register implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _measurandUnit.
     */
    private java.lang.String _measurandUnit;

    /**
     * Field _measureUnit.
     */
    private java.lang.String _measureUnit;

    /**
     * Field _meterReading.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterReading _meterReading;

    /**
     * Field _readingConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ReadingConfiguration _readingConfiguration;

    /**
     * Field _svkCode.
     */
    private java.lang.String _svkCode;

    /**
     * Field _constant.
     */
    private int _constant;

    /**
     * keeps track of state for field: _constant
     */
    private boolean _has_constant;

    /**
     * Field _consumption.
     */
    private double _consumption;

    /**
     * keeps track of state for field: _consumption
     */
    private boolean _has_consumption;

    /**
     * Field _consumptionPattern.
     */
    private java.lang.String _consumptionPattern;

    /**
     * Field _counterNumber.
     */
    private java.lang.String _counterNumber;

    /**
     * Field _measurandId.
     */
    private int _measurandId;

    /**
     * keeps track of state for field: _measurandId
     */
    private boolean _has_measurandId;

    /**
     * Field _estimatedReading.
     */
    private double _estimatedReading;

    /**
     * keeps track of state for field: _estimatedReading
     */
    private boolean _has_estimatedReading;

    /**
     * Field _lowerLimit.
     */
    private int _lowerLimit;

    /**
     * keeps track of state for field: _lowerLimit
     */
    private boolean _has_lowerLimit;

    /**
     * Field _measurandName.
     */
    private java.lang.String _measurandName;

    /**
     * Field _upperLimit.
     */
    private int _upperLimit;

    /**
     * keeps track of state for field: _upperLimit
     */
    private boolean _has_upperLimit;


      //----------------/
     //- Constructors -/
    //----------------/

    public Register() {
        // No field is set here: every int and double starts at 0 with its presence flag false, and
        // every String or object reference starts null, so a fresh instance reports nothing
        // present.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteConstant(
    ) {
        // Only the flag is cleared; _constant keeps its old value and getConstant still returns
        // it, so check hasConstant before trusting the getter.
        this._has_constant= false;
    }

    /**
     */
    public void deleteConsumption(
    ) {
        // As with deleteConstant, the stored consumption survives and only hasConsumption turns
        // false.
        this._has_consumption= false;
    }

    /**
     */
    public void deleteEstimatedReading(
    ) {
        // The old estimated reading stays in the field; only the presence flag is reset.
        this._has_estimatedReading= false;
    }

    /**
     */
    public void deleteLowerLimit(
    ) {
        // The old lower limit stays in the field; only the presence flag is reset.
        this._has_lowerLimit= false;
    }

    /**
     */
    public void deleteMeasurandId(
    ) {
        // The old measurand id stays in the field; only the presence flag is reset.
        this._has_measurandId= false;
    }

    /**
     */
    public void deleteUpperLimit(
    ) {
        // The old upper limit stays in the field; only the presence flag is reset.
        this._has_upperLimit= false;
    }

    /**
     * Returns the value of field 'constant'.
     *
     * @return the value of field 'Constant'.
     */
    public int getConstant(
    ) {
        // A primitive cannot be null, so 0 here may be a real zero, a value never set, or one left
        // behind by deleteConstant; only hasConstant tells these apart.
        return this._constant;
    }

    /**
     * Returns the value of field 'consumption'.
     *
     * @return the value of field 'Consumption'.
     */
    public double getConsumption(
    ) {
        // Same rule for consumption: 0.0 comes back when unset as well as when set to zero.
        return this._consumption;
    }

    /**
     * Returns the value of field 'consumptionPattern'.
     *
     * @return the value of field 'ConsumptionPattern'.
     */
    public java.lang.String getConsumptionPattern(
    ) {
        return this._consumptionPattern;
    }

    /**
     * Returns the value of field 'counterNumber'.
     *
     * @return the value of field 'CounterNumber'.
     */
    public java.lang.String getCounterNumber(
    ) {
        return this._counterNumber;
    }

    /**
     * Returns the value of field 'estimatedReading'.
     *
     * @return the value of field 'EstimatedReading'.
     */
    public double getEstimatedReading(
    ) {
        return this._estimatedReading;
    }

    /**
     * Returns the value of field 'lowerLimit'.
     *
     * @return the value of field 'LowerLimit'.
     */
    public int getLowerLimit(
    ) {
        // Returns 0 when never set; pair with hasLowerLimit.
        return this._lowerLimit;
    }

    /**
     * Returns the value of field 'measurandId'.
     *
     * @return the value of field 'MeasurandId'.
     */
    public int getMeasurandId(
    ) {
        return this._measurandId;
    }

    /**
     * Returns the value of field 'measurandName'.
     *
     * @return the value of field 'MeasurandName'.
     */
    public java.lang.String getMeasurandName(
    ) {
        return this._measurandName;
    }

    /**
     * Returns the value of field 'measurandUnit'.
     *
     * @return the value of field 'MeasurandUnit'.
     */
    public java.lang.String getMeasurandUnit(
    ) {
        // String and object fields have no presence flag; null is the only absent marker, and
        // their setters accept null.
        return this._measurandUnit;
    }

    /**
     * Returns the value of field 'measureUnit'.
     *
     * @return the value of field 'MeasureUnit'.
     */
    public java.lang.String getMeasureUnit(
    ) {
        return this._measureUnit;
    }

    /**
     * Returns the value of field 'meterReading'.
     *
     * @return the value of field 'MeterReading'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterReading getMeterReading(
    ) {
        return this._meterReading;
    }

    /**
     * Returns the value of field 'readingConfiguration'.
     *
     * @return the value of field 'ReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ReadingConfiguration getReadingConfiguration(
    ) {
        return this._readingConfiguration;
    }

    /**
     * Returns the value of field 'svkCode'.
     *
     * @return the value of field 'SvkCode'.
     */
    public java.lang.String getSvkCode(
    ) {
        return this._svkCode;
    }

    /**
     * Returns the value of field 'upperLimit'.
     *
     * @return the value of field 'UpperLimit'.
     */
    public int getUpperLimit(
    ) {
        return this._upperLimit;
    }

    /**
     * Method hasConstant.
     *
     * @return true if at least one Constant has been added
     */
    public boolean hasConstant(
    ) {
        // True after any setConstant call, setConstant(0) included, until deleteConstant; the
        // field holds one value, not a collection.
        return this._has_constant;
    }

    /**
     * Method hasConsumption.
     *
     * @return true if at least one Consumption has been added
     */
    public boolean hasConsumption(
    ) {
        return this._has_consumption;
    }

    /**
     * Method hasEstimatedReading.
     *
     * @return true if at least one EstimatedReading has been added
     */
    public boolean hasEstimatedReading(
    ) {
        return this._has_estimatedReading;
    }

    /**
     * Method hasLowerLimit.
     *
     * @return true if at least one LowerLimit has been added
     */
    public boolean hasLowerLimit(
    ) {
        return this._has_lowerLimit;
    }

    /**
     * Method hasMeasurandId.
     *
     * @return true if at least one MeasurandId has been added
     */
    public boolean hasMeasurandId(
    ) {
        return this._has_measurandId;
    }

    /**
     * Method hasUpperLimit.
     *
     * @return true if at least one UpperLimit has been added
     */
    public boolean hasUpperLimit(
    ) {
        return this._has_upperLimit;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Turns the ValidationException from validate into false, so the reason for the failure is
        // lost; call validate directly to see it.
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
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The declared ValidationException means an invalid instance can fail here instead of
        // being written.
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
     * Sets the value of field 'constant'.
     *
     * @param constant the value of field 'constant'.
     */
    public void setConstant(
            final int constant) {
        // Every primitive setter must also raise its flag; assigning _constant alone would leave
        // hasConstant false and the value treated as absent.
        this._constant = constant;
        this._has_constant = true;
    }

    /**
     * Sets the value of field 'consumption'.
     *
     * @param consumption the value of field 'consumption'.
     */
    public void setConsumption(
            final double consumption) {
        // Any double is stored as given and marks consumption present.
        this._consumption = consumption;
        this._has_consumption = true;
    }

    /**
     * Sets the value of field 'consumptionPattern'.
     *
     * @param consumptionPattern the value of field 'consumptionPattern'.
     */
    public void setConsumptionPattern(
            final java.lang.String consumptionPattern) {
        this._consumptionPattern = consumptionPattern;
    }

    /**
     * Sets the value of field 'counterNumber'.
     *
     * @param counterNumber the value of field 'counterNumber'.
     */
    public void setCounterNumber(
            final java.lang.String counterNumber) {
        this._counterNumber = counterNumber;
    }

    /**
     * Sets the value of field 'estimatedReading'.
     *
     * @param estimatedReading the value of field 'estimatedReading'.
     */
    public void setEstimatedReading(
            final double estimatedReading) {
        // Any double is stored as given and marks the estimated reading present.
        this._estimatedReading = estimatedReading;
        this._has_estimatedReading = true;
    }

    /**
     * Sets the value of field 'lowerLimit'.
     *
     * @param lowerLimit the value of field 'lowerLimit'.
     */
    public void setLowerLimit(
            final int lowerLimit) {
        // Neither limit setter compares the two limits, so lowerLimit may be stored above
        // upperLimit.
        this._lowerLimit = lowerLimit;
        this._has_lowerLimit = true;
    }

    /**
     * Sets the value of field 'measurandId'.
     *
     * @param measurandId the value of field 'measurandId'.
     */
    public void setMeasurandId(
            final int measurandId) {
        // Setting any int, 0 included, marks the measurand id present.
        this._measurandId = measurandId;
        this._has_measurandId = true;
    }

    /**
     * Sets the value of field 'measurandName'.
     *
     * @param measurandName the value of field 'measurandName'.
     */
    public void setMeasurandName(
            final java.lang.String measurandName) {
        this._measurandName = measurandName;
    }

    /**
     * Sets the value of field 'measurandUnit'.
     *
     * @param measurandUnit the value of field 'measurandUnit'.
     */
    public void setMeasurandUnit(
            final java.lang.String measurandUnit) {
        this._measurandUnit = measurandUnit;
    }

    /**
     * Sets the value of field 'measureUnit'.
     *
     * @param measureUnit the value of field 'measureUnit'.
     */
    public void setMeasureUnit(
            final java.lang.String measureUnit) {
        this._measureUnit = measureUnit;
    }

    /**
     * Sets the value of field 'meterReading'.
     *
     * @param meterReading the value of field 'meterReading'.
     */
    public void setMeterReading(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterReading meterReading) {
        // Stores the reference as given, so later changes to that MeterReading show through this
        // Register.
        this._meterReading = meterReading;
    }

    /**
     * Sets the value of field 'readingConfiguration'.
     *
     * @param readingConfiguration the value of field 'readingConfiguration'.
     */
    public void setReadingConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ReadingConfiguration readingConfiguration) {
        // Stores the reference as given; null clears the configuration.
        this._readingConfiguration = readingConfiguration;
    }

    /**
     * Sets the value of field 'svkCode'.
     *
     * @param svkCode the value of field 'svkCode'.
     */
    public void setSvkCode(
            final java.lang.String svkCode) {
        this._svkCode = svkCode;
    }

    /**
     * Sets the value of field 'upperLimit'.
     *
     * @param upperLimit the value of field 'upperLimit'.
     */
    public void setUpperLimit(
            final int upperLimit) {
        this._upperLimit = upperLimit;
        this._has_upperLimit = true;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a new Register from the reader; the cast is needed because unmarshal
        // returns Object, and primitives whose elements are absent keep their flags false.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register.class, reader);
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
        // A new Validator is made on each call, so nothing from an earlier check carries over.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
