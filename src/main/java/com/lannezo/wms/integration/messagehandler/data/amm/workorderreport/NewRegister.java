package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class NewRegister.
 */
public class NewRegister implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _svkCode.
     */
    private java.lang.String _svkCode;

    /**
     * Field _measurandName.
     */
    private java.lang.String _measurandName;

    /**
     * Field _constant.
     */
    private int _constant;

    /**
     * keeps track of state for field: _constant
     */
    private boolean _has_constant;

    /**
     * Field _measureUnit.
     */
    private java.lang.String _measureUnit;

    /**
     * Field _measurandUnit.
     */
    private java.lang.String _measurandUnit;

    /**
     * Field _consumption.
     */
    private double _consumption;

    /**
     * keeps track of state for field: _consumption
     */
    private boolean _has_consumption;

    /**
     * Field _meterReading.
     */
    private MeterReading _meterReading;


      //----------------/
     //- Constructors -/
    //----------------/

    public NewRegister() {
        // Holds one register's optional values. The String and MeterReading fields use null for
        // absent, while the primitive constant and consumption each need a has-flag.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteConstant() {
        // Only the flag is cleared, and getConstant() keeps returning the last value set. Read it
        // only when hasConstant() is true.
        this._has_constant = false;
    }

    /**
     */
    public void deleteConsumption() {
        // As with deleteConstant, the stored double survives and only hasConsumption() turns
        // false.
        this._has_consumption = false;
    }

    /**
     * Returns the value of field 'constant'.
     *
     * @return the value of field 'Constant'.
     */
    public int getConstant() {
        // Returns 0 when never set, so 0 alone does not show that the element was present.
        return this._constant;
    }

    /**
     * Returns the value of field 'consumption'.
     *
     * @return the value of field 'Consumption'.
     */
    public double getConsumption() {
        return this._consumption;
    }

    /**
     * Returns the value of field 'measurandName'.
     *
     * @return the value of field 'MeasurandName'.
     */
    public java.lang.String getMeasurandName() {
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
     * Method hasConstant.
     *
     * @return true if at least one Constant has been added
     */
    public boolean hasConstant() {
        // This is a single value, not a count: it is true from setConstant until deleteConstant.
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
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException maps to false. Any other exception thrown during validation
        // propagates.
        try {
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
        // Setting the flag is what makes the value count as present, so setting 0 still counts as
        // present.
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
     * Sets the value of field 'measurandName'.
     *
     * @param measurandName the value of field 'measurandName'.
     */
    public void setMeasurandName(final java.lang.String measurandName) {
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
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
