package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class CurrentReadingConfiguration.
 */
public class CurrentReadingConfiguration implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _measureMethod.
     */
    private java.lang.String _measureMethod;

    /**
     * Field _settlementMethod.
     */
    private java.lang.String _settlementMethod;

    /**
     * Field _readingInterval.
     */
    private java.lang.String _readingInterval;

    /**
     * Field _readingMethod.
     */
    private java.lang.String _readingMethod;

    /**
     * Field _readingDay.
     */
    private java.lang.String _readingDay;

    /**
     * Field _readingTime.
     */
    private org.exolab.castor.types.Time _readingTime;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentReadingConfiguration() {
        // Castor needs this no-argument constructor to create an instance during unmarshalling.
        // Every field starts as null until a setter runs.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'measureMethod'.
     *
     * @return the value of field 'MeasureMethod'.
     */
    public java.lang.String getMeasureMethod() {
        return this._measureMethod;
    }

    /**
     * Returns the value of field 'readingDay'.
     *
     * @return the value of field 'ReadingDay'.
     */
    public java.lang.String getReadingDay() {
        return this._readingDay;
    }

    /**
     * Returns the value of field 'readingInterval'.
     *
     * @return the value of field 'ReadingInterval'.
     */
    public java.lang.String getReadingInterval() {
        return this._readingInterval;
    }

    /**
     * Returns the value of field 'readingMethod'.
     *
     * @return the value of field 'ReadingMethod'.
     */
    public java.lang.String getReadingMethod() {
        return this._readingMethod;
    }

    /**
     * Returns the value of field 'readingTime'.
     *
     * @return the value of field 'ReadingTime'.
     */
    public org.exolab.castor.types.Time getReadingTime() {
        return this._readingTime;
    }

    /**
     * Returns the value of field 'settlementMethod'.
     *
     * @return the value of field 'SettlementMethod'.
     */
    public java.lang.String getSettlementMethod() {
        return this._settlementMethod;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only a ValidationException is turned into false. Any other exception thrown during
        // validation still reaches the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'measureMethod'.
     *
     * @param measureMethod the value of field 'measureMethod'.
     */
    public void setMeasureMethod(final java.lang.String measureMethod) {
        // The setters take null without complaint. Null leaves the field unset, the same as never
        // calling the setter.
        this._measureMethod = measureMethod;
    }

    /**
     * Sets the value of field 'readingDay'.
     *
     * @param readingDay the value of field 'readingDay'.
     */
    public void setReadingDay(final java.lang.String readingDay) {
        this._readingDay = readingDay;
    }

    /**
     * Sets the value of field 'readingInterval'.
     *
     * @param readingInterval the value of field 'readingInterval'.
     */
    public void setReadingInterval(final java.lang.String readingInterval) {
        this._readingInterval = readingInterval;
    }

    /**
     * Sets the value of field 'readingMethod'.
     *
     * @param readingMethod the value of field 'readingMethod'.
     */
    public void setReadingMethod(final java.lang.String readingMethod) {
        this._readingMethod = readingMethod;
    }

    /**
     * Sets the value of field 'readingTime'.
     *
     * @param readingTime the value of field 'readingTime'.
     */
    public void setReadingTime(final org.exolab.castor.types.Time readingTime) {
        // ReadingTime uses Castor's Time type rather than a String, so its value is handled as a
        // schema time and not as free text.
        this._readingTime = readingTime;
    }

    /**
     * Sets the value of field 'settlementMethod'.
     *
     * @param settlementMethod the value of field 'settlementMethod'.
     */
    public void setSettlementMethod(final java.lang.String settlementMethod) {
        this._settlementMethod = settlementMethod;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on every call, so no state is shared between validations. The
        // rules checked are the ones registered in CurrentReadingConfigurationDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
