package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Register configuration. Each primitive field (limits, estimated reading, constant, consumption)
 * has a _has_ flag, because a primitive cannot be null and 0 would otherwise mean both "absent"
 * and "zero". String and object fields use null for absent.
 */
public abstract class CurrentRegisterConfigurationType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _svkCode;

    private java.lang.String _readingDay;

    /**
     * Castor Time holds a time of day only; the reading day is kept separately as a string.
     */
    private org.exolab.castor.types.Time _readingTime;

    private java.lang.String _measurandName;

    /**
     * Meaningful only while _has_lowerLimits is true; otherwise it reads 0 or the last set value.
     */
    private int _lowerLimits;

    private boolean _has_lowerLimits;

    private int _upperLimits;

    private boolean _has_upperLimits;

    /**
     * Meaningful only while the matching flag is set; a set value of 0.0 is still present.
     */
    private double _estimatedReading;

    private boolean _has_estimatedReading;

    private int _constant;

    private boolean _has_constant;

    private java.lang.String _measureUnit;

    private java.lang.String _measurandUnit;

    private double _consumption;

    private boolean _has_consumption;

    /**
     * Held by reference and not copied, so changes the caller makes later show through here.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading _meterReading;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentRegisterConfigurationType() {
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegisterConfigurationType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteConstant
     */
    public void deleteConstant() 
    {
        this._has_constant= false;
    } //-- void deleteConstant() 

    /**
     * Method deleteConsumption
     */
    public void deleteConsumption() 
    {
        this._has_consumption= false;
    } //-- void deleteConsumption() 

    /**
     * Method deleteEstimatedReading
     */
    public void deleteEstimatedReading() 
    {
        this._has_estimatedReading= false;
    } //-- void deleteEstimatedReading() 

    /**
     * Method deleteLowerLimits
     */
    public void deleteLowerLimits() 
    {
        this._has_lowerLimits= false;
    } //-- void deleteLowerLimits() 

    /**
     * Method deleteUpperLimits
     */
    public void deleteUpperLimits() 
    {
        this._has_upperLimits= false;
    } //-- void deleteUpperLimits() 

    /**
     * Method getConstant
     * @return getConstant
     */
    public int getConstant() 
    {
        return this._constant;
    } //-- int getConstant() 

    /**
     * Method getConsumption
     * @return getConsumption
     */
    public double getConsumption() 
    {
        return this._consumption;
    } //-- double getConsumption() 

    /**
     * Method getEstimatedReading
     * @return getEstimatedReading
     */
    public double getEstimatedReading() 
    {
        return this._estimatedReading;
    } //-- double getEstimatedReading() 

    /**
     * Method getLowerLimits
     * @return getLowerLimits
     */
    public int getLowerLimits() 
    {
        return this._lowerLimits;
    } //-- int getLowerLimits() 

    /**
     * Method getMeasurandName
     * @return getMeasurandName
     */
    public java.lang.String getMeasurandName() 
    {
        return this._measurandName;
    } //-- java.lang.String getMeasurandName() 

    /**
     * Method getMeasurandUnit
     * @return getMeasurandUnit
     */
    public java.lang.String getMeasurandUnit() 
    {
        return this._measurandUnit;
    } //-- java.lang.String getMeasurandUnit() 

    /**
     * Method getMeasureUnit
     * @return getMeasureUnit
     */
    public java.lang.String getMeasureUnit() 
    {
        return this._measureUnit;
    } //-- java.lang.String getMeasureUnit() 

    /**
     * Method getMeterReading
     * @return getMeterReading
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading getMeterReading() 
    {
        return this._meterReading;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading getMeterReading() 

    /**
     * Method getReadingDay
     * @return getReadingDay
     */
    public java.lang.String getReadingDay() 
    {
        return this._readingDay;
    } //-- java.lang.String getReadingDay() 

    /**
     * Method getReadingTime
     * @return getReadingTime
     */
    public org.exolab.castor.types.Time getReadingTime() 
    {
        return this._readingTime;
    } //-- org.exolab.castor.types.Time getReadingTime() 

    /**
     * Method getSvkCode
     * @return getSvkCode
     */
    public java.lang.String getSvkCode() 
    {
        return this._svkCode;
    } //-- java.lang.String getSvkCode() 

    /**
     * Method getUpperLimits
     * @return getUpperLimits
     */
    public int getUpperLimits() 
    {
        return this._upperLimits;
    } //-- int getUpperLimits() 

    /**
     * Method hasConstant
     */
    public boolean hasConstant() 
    {
        return this._has_constant;
    } //-- boolean hasConstant() 

    /**
     * Method hasConsumption
     */
    public boolean hasConsumption() 
    {
        return this._has_consumption;
    } //-- boolean hasConsumption() 

    /**
     * Method hasEstimatedReading
     */
    public boolean hasEstimatedReading() 
    {
        return this._has_estimatedReading;
    } //-- boolean hasEstimatedReading() 

    /**
     * Method hasLowerLimits
     */
    public boolean hasLowerLimits() 
    {
        return this._has_lowerLimits;
    } //-- boolean hasLowerLimits() 

    /**
     * Method hasUpperLimits
     */
    public boolean hasUpperLimits() 
    {
        return this._has_upperLimits;
    } //-- boolean hasUpperLimits() 

    /**
     * Method isValid
     */
    public boolean isValid() 
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method setConstant
     * @param constant
     */
    public void setConstant(int constant) 
    {
        this._constant = constant;
        this._has_constant = true;
    } //-- void setConstant(int) 

    /**
     * Method setConsumption
     * @param consumption
     */
    public void setConsumption(double consumption) 
    {
        this._consumption = consumption;
        this._has_consumption = true;
    } //-- void setConsumption(double) 

    /**
     * Method setEstimatedReading
     * @param estimatedReading
     */
    public void setEstimatedReading(double estimatedReading) 
    {
        this._estimatedReading = estimatedReading;
        this._has_estimatedReading = true;
    } //-- void setEstimatedReading(double) 

    /**
     * Method setLowerLimits
     * @param lowerLimits
     */
    public void setLowerLimits(int lowerLimits) 
    {
        this._lowerLimits = lowerLimits;
        this._has_lowerLimits = true;
    } //-- void setLowerLimits(int) 

    /**
     * Method setMeasurandName
     * @param measurandName
     */
    public void setMeasurandName(java.lang.String measurandName) 
    {
        this._measurandName = measurandName;
    } //-- void setMeasurandName(java.lang.String) 

    /**
     * Method setMeasurandUnit
     * @param measurandUnit
     */
    public void setMeasurandUnit(java.lang.String measurandUnit) 
    {
        this._measurandUnit = measurandUnit;
    } //-- void setMeasurandUnit(java.lang.String) 

    /**
     * Method setMeasureUnit
     * @param measureUnit
     */
    public void setMeasureUnit(java.lang.String measureUnit) 
    {
        this._measureUnit = measureUnit;
    } //-- void setMeasureUnit(java.lang.String) 

    /**
     * Method setMeterReading
     * @param meterReading
     */
    public void setMeterReading(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading meterReading) 
    {
        this._meterReading = meterReading;
    } //-- void setMeterReading(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading) 

    /**
     * Method setReadingDay
     * @param readingDay
     */
    public void setReadingDay(java.lang.String readingDay) 
    {
        this._readingDay = readingDay;
    } //-- void setReadingDay(java.lang.String) 

    /**
     * Method setReadingTime
     * @param readingTime
     */
    public void setReadingTime(org.exolab.castor.types.Time readingTime) 
    {
        this._readingTime = readingTime;
    } //-- void setReadingTime(org.exolab.castor.types.Time) 

    /**
     * Method setSvkCode
     * @param svkCode
     */
    public void setSvkCode(java.lang.String svkCode) 
    {
        this._svkCode = svkCode;
    } //-- void setSvkCode(java.lang.String) 

    /**
     * Method setUpperLimits
     * @param upperLimits
     */
    public void setUpperLimits(int upperLimits) 
    {
        this._upperLimits = upperLimits;
        this._has_upperLimits = true;
    } //-- void setUpperLimits(int) 

    /**
     * Method validate
     */
    public void validate() 
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
