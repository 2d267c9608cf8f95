package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class CurrentRegister.
 */
public class CurrentRegister implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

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
     * Field _estimatedReading.
     */
    private double _estimatedReading;

    /**
     * keeps track of state for field: _estimatedReading
     */
    private boolean _has_estimatedReading;

    /**
     * Field _lowerLimits.
     */
    private int _lowerLimits;

    /**
     * keeps track of state for field: _lowerLimits
     */
    private boolean _has_lowerLimits;

    /**
     * Field _measurandName.
     */
    private java.lang.String _measurandName;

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
    private MeterReading _meterReading;

    /**
     * Field _svkCode.
     */
    private java.lang.String _svkCode;

    /**
     * Field _upperLimits.
     */
    private int _upperLimits;

    /**
     * keeps track of state for field: _upperLimits
     */
    private boolean _has_upperLimits;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentRegister() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteConstant() {
        // Only the has-flag is cleared. The old value stays in _constant, and getConstant still
        // returns it, so callers must check hasConstant first.
        this._has_constant = false;
    }

    /**
     */
    public void deleteConsumption() {
        // As with deleteConstant, the stored double is kept; only hasConsumption turns false.
        this._has_consumption = false;
    }

    /**
     */
    public void deleteEstimatedReading() {
        this._has_estimatedReading = false;
    }

    /**
     */
    public void deleteLowerLimits() {
        this._has_lowerLimits = false;
    }

    /**
     */
    public void deleteUpperLimits() {
        this._has_upperLimits = false;
    }

    /**
     * Returns the value of field 'constant'.
     *
     * @return the value of field 'Constant'.
     */
    public int getConstant() {
        // Returns 0 when the value was never set. Only hasConstant tells an unset value apart from
        // a real zero.
        return this._constant;
    }

    /**
     * Returns the value of field 'consumption'.
     *
     * @return the value of field 'Consumption'.
     */
    public double getConsumption() {
        // Returns 0.0 when the value was never set; check hasConsumption to tell it apart from a
        // real zero reading.
        return this._consumption;
    }

    /**
     * Returns the value of field 'estimatedReading'.
     *
     * @return the value of field 'EstimatedReading'.
     */
    public double getEstimatedReading() {
        return this._estimatedReading;
    }

    /**
     * Returns the value of field 'lowerLimits'.
     *
     * @return the value of field 'LowerLimits'.
     */
    public int getLowerLimits() {
        return this._lowerLimits;
    }

    /**
     * Returns the value of field 'measurandName'.
     *
     * @return the value of field 'MeasurandName'.
     */
    public java.lang.String getMeasurandName() {
        // The String fields have no has-flag, so null is what marks them as absent.
        return this._measurandName;
    }

    /**
     * Returns the value of field 'measurandUnit'.
     *
     * @return the value of field 'MeasurandUnit'.
     */
    public java.lang.String getMeasurandUnit() {
        return this._measurandUnit;
    }

    /**
     * Returns the value of field 'measureUnit'.
     *
     * @return the value of field 'MeasureUnit'.
     */
    public java.lang.String getMeasureUnit() {
        return this._measureUnit;
    }

    /**
     * Returns the value of field 'meterReading'.
     *
     * @return the value of field 'MeterReading'.
     */
    public MeterReading getMeterReading() {
        // May be null. When unmarshaling, the descriptor supplies a fresh MeterReading, fills it
        // and passes it in through setMeterReading.
        return this._meterReading;
    }

    /**
     * Returns the value of field 'svkCode'.
     *
     * @return the value of field 'SvkCode'.
     */
    public java.lang.String getSvkCode() {
        return this._svkCode;
    }

    /**
     * Returns the value of field 'upperLimits'.
     *
     * @return the value of field 'UpperLimits'.
     */
    public int getUpperLimits() {
        return this._upperLimits;
    }

    /**
     * Method hasConstant.
     *
     * @return true if at least one Constant has been added
     */
    public boolean hasConstant() {
        // This is a single value: it turns true on setConstant and false again on deleteConstant.
        return this._has_constant;
    }

    /**
     * Method hasConsumption.
     *
     * @return true if at least one Consumption has been added
     */
    public boolean hasConsumption() {
        return this._has_consumption;
    }

    /**
     * Method hasEstimatedReading.
     *
     * @return true if at least one EstimatedReading has been added
     */
    public boolean hasEstimatedReading() {
        return this._has_estimatedReading;
    }

    /**
     * Method hasLowerLimits.
     *
     * @return true if at least one LowerLimits has been added
     */
    public boolean hasLowerLimits() {
        return this._has_lowerLimits;
    }

    /**
     * Method hasUpperLimits.
     *
     * @return true if at least one UpperLimits has been added
     */
    public boolean hasUpperLimits() {
        return this._has_upperLimits;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException turns into false. Any other runtime exception thrown by
            // validate still propagates to the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'constant'.
     *
     * @param constant the value of field 'constant'.
     */
    public void setConstant(final int constant) {
        this._constant = constant;
        // Setting the flag is what makes the descriptor write this value out. An assignment that
        // skipped it would drop the element on marshaling.
        this._has_constant = true;
    }

    /**
     * Sets the value of field 'consumption'.
     *
     * @param consumption the value of field 'consumption'.
     */
    public void setConsumption(final double consumption) {
        this._consumption = consumption;
        this._has_consumption = true;
    }

    /**
     * Sets the value of field 'estimatedReading'.
     *
     * @param estimatedReading the value of field 'estimatedReading'.
     */
    public void setEstimatedReading(final double estimatedReading) {
        this._estimatedReading = estimatedReading;
        this._has_estimatedReading = true;
    }

    /**
     * Sets the value of field 'lowerLimits'.
     *
     * @param lowerLimits the value of field 'lowerLimits'.
     */
    public void setLowerLimits(final int lowerLimits) {
        this._lowerLimits = lowerLimits;
        // LowerLimits and UpperLimits are stored independently, and no ordering between them is
        // checked here.
        this._has_lowerLimits = true;
    }

    /**
     * Sets the value of field 'measurandName'.
     *
     * @param measurandName the value of field 'measurandName'.
     */
    public void setMeasurandName(final java.lang.String measurandName) {
        // Passing null marks MeasurandName as absent, since there is no separate flag for it.
        this._measurandName = measurandName;
    }

    /**
     * Sets the value of field 'measurandUnit'.
     *
     * @param measurandUnit the value of field 'measurandUnit'.
     */
    public void setMeasurandUnit(final java.lang.String measurandUnit) {
        this._measurandUnit = measurandUnit;
    }

    /**
     * Sets the value of field 'measureUnit'.
     *
     * @param measureUnit the value of field 'measureUnit'.
     */
    public void setMeasureUnit(final java.lang.String measureUnit) {
        this._measureUnit = measureUnit;
    }

    /**
     * Sets the value of field 'meterReading'.
     *
     * @param meterReading the value of field 'meterReading'.
     */
    public void setMeterReading(final MeterReading meterReading) {
        this._meterReading = meterReading;
    }

    /**
     * Sets the value of field 'svkCode'.
     *
     * @param svkCode the value of field 'svkCode'.
     */
    public void setSvkCode(final java.lang.String svkCode) {
        this._svkCode = svkCode;
    }

    /**
     * Sets the value of field 'upperLimits'.
     *
     * @param upperLimits the value of field 'upperLimits'.
     */
    public void setUpperLimits(final int upperLimits) {
        this._upperLimits = upperLimits;
        this._has_upperLimits = true;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Validator is built on every call. It checks this object through its class
        // descriptor and throws on the first failure.
        validator.validate(this);
    }

}
