/*
 * Holds one register's configuration as a serializable bean whose subclasses supply the concrete
 * type, with validation done by Castor's XML Validator. Each primitive field (ints and doubles) is
 * paired with a boolean presence flag, because a primitive cannot be null. The String and
 * MeterReading fields have no flag, so null marks them as absent. The set, delete and has methods
 * keep each flag in step with its value, and isValid and validate run the Validator over the
 * current field state.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public abstract class RegisterConfigurationType implements java.io.Serializable{
	private String _svkCode;
    private String _measurandName;
    /**
     * Each primitive sits next to its _has_ flag. Only its setter sets the flag to true, and only
     * its delete method clears it.
     */
    private int _lowerLimits;
    private boolean _has_lowerLimits;
    private int _upperLimits;
    private boolean _has_upperLimits;
    private double _estimatedReading;
    private boolean _has_estimatedReading;
    private int _constant;
    private boolean _has_constant;
    private String _measureUnit;
    private String _measurandUnit;
    private double _consumption;
    private boolean _has_consumption;
    /**
     * Kept as a plain reference with no null check or presence flag, so null stands for "no
     * reading".
     */
    private MeterReading _meterReading;
    private String _meterFunctionId;
    private String _meterFunctionText;
    private int _counterNumber;
    private boolean _has_counterNumber;
    private String _counterDesc;
    private String _consumptionPattern;

	/**
	 * Clears only the flag and keeps the stored number. After setConstant(5) and then
	 * deleteConstant(), hasConstant() is false but getConstant() still returns 5.
	 */
	public void deleteConstant() {
        this._has_constant= false;
    }

    public void deleteConsumption() {
        this._has_consumption= false;
    }

    public void deleteCounterNumber() {
        this._has_counterNumber= false;
    }

    public void deleteEstimatedReading() {
        this._has_estimatedReading= false;
    }

    public void deleteLowerLimits() {
        this._has_lowerLimits= false;
    }

    public void deleteUpperLimits() {
        this._has_upperLimits= false;
    }

    /**
     * Returns the stored value without checking the flag, so an unset field reads as 0 or 0.0.
     * Call hasConstant() to tell that apart from a real zero. The other primitive getters behave
     * the same way.
     */
    public int getConstant() {
        return this._constant;
    }

    public double getConsumption() {
        return this._consumption;
    }

    public String getConsumptionPattern() {
        return this._consumptionPattern;
    }

    public String getCounterDesc() {
        return this._counterDesc;
    }

    public int getCounterNumber() {
        return this._counterNumber;
    }

    public double getEstimatedReading() {
        return this._estimatedReading;
    }

    public int getLowerLimits() {
        return this._lowerLimits;
    }

    public String getMeasurandName() {
        return this._measurandName;
    }

    public String getMeasurandUnit() {
        return this._measurandUnit;
    }

    public String getMeasureUnit() {
        return this._measureUnit;
    }

    public String getMeterFunctionId() {
        return this._meterFunctionId;
    }

    public String getMeterFunctionText() {
        return this._meterFunctionText;
    }

    public MeterReading getMeterReading() {
        return this._meterReading;
    }

    public String getSvkCode() {
        return this._svkCode;
    }

    public int getUpperLimits() {
        return this._upperLimits;
    }

    public boolean hasConstant() {
        return this._has_constant;
    }

    public boolean hasConsumption() {
        return this._has_consumption;
    }

    public boolean hasCounterNumber() {
        return this._has_counterNumber;
    }

    public boolean hasEstimatedReading() {
        return this._has_estimatedReading;
    }

    public boolean hasLowerLimits() {
        return this._has_lowerLimits;
    }

    public boolean hasUpperLimits() {
        return this._has_upperLimits;
    }

    /**
     * Turns only a ValidationException into false. Any other exception thrown by validate passes
     * through to the caller.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }


    /**
     * Stores the value and marks it present in a single call, so any value, including 0, counts as
     * set.
     */
    public void setConstant(
            final int constant) {
        this._constant = constant;
        this._has_constant = true;
    }

    public void setConsumption(
            final double consumption) {
        this._consumption = consumption;
        this._has_consumption = true;
    }

    /**
     * String setters keep no flag, and a null argument is stored as given.
     */
    public void setConsumptionPattern(
            final String consumptionPattern) {
        this._consumptionPattern = consumptionPattern;
    }

    public void setCounterDesc(
            final String counterDesc) {
        this._counterDesc = counterDesc;
    }

    public void setCounterNumber(
            final int counterNumber) {
        this._counterNumber = counterNumber;
        this._has_counterNumber = true;
    }

    public void setEstimatedReading(
            final double estimatedReading) {
        this._estimatedReading = estimatedReading;
        this._has_estimatedReading = true;
    }

    public void setLowerLimits(
            final int lowerLimits) {
        this._lowerLimits = lowerLimits;
        this._has_lowerLimits = true;
    }

    public void setMeasurandName(
            final String measurandName) {
        this._measurandName = measurandName;
    }

    public void setMeasurandUnit(
            final String measurandUnit) {
        this._measurandUnit = measurandUnit;
    }

    public void setMeasureUnit(
            final String measureUnit) {
        this._measureUnit = measureUnit;
    }

    public void setMeterFunctionId(
            final String meterFunctionId) {
        this._meterFunctionId = meterFunctionId;
    }

    public void setMeterFunctionText(
            final String meterFunctionText) {
        this._meterFunctionText = meterFunctionText;
    }

    public void setMeterReading(
            final MeterReading meterReading) {
        this._meterReading = meterReading;
    }

    public void setSvkCode(
            final String svkCode) {
        this._svkCode = svkCode;
    }

    public void setUpperLimits(
            final int upperLimits) {
        this._upperLimits = upperLimits;
        this._has_upperLimits = true;
    }

    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on every call, so no validation state carries over between
        // calls. A failed check reaches the caller as the declared ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
