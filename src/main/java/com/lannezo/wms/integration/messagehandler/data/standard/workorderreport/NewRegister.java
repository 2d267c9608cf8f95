package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class NewRegister.
 */
@SuppressWarnings("serial")
public class NewRegister implements java.io.Serializable {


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
    private java.lang.Double _consumption;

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
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.MeterReading _meterReading;

    /**
     * Field _svkCode.
     */
    private java.lang.String _svkCode;


      //----------------/
     //- Constructors -/
    //----------------/

    public NewRegister() {
        // Every field starts unset. Constant has no value until setConstant is called, and the
        // others are null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteConstant(
    ) {
        // Only the presence flag is cleared. _constant keeps its old value, so getConstant still
        // returns it afterwards.
        this._has_constant= false;
    }

    /**
     * Returns the value of field 'constant'.
     *
     * @return the value of field 'Constant'.
     */
    public int getConstant(
    ) {
        // Meaningful only when hasConstant is true. Otherwise it returns 0 if the value was never
        // set, or the last value after deleteConstant.
        return this._constant;
    }

    /**
     * Returns the value of field 'consumption'.
     *
     * @return the value of field 'Consumption'.
     */
    public java.lang.Double getConsumption(
    ) {
        // Boxed, so null stands for an absent Consumption element and no separate presence flag is
        // needed.
        return this._consumption;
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
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.MeterReading getMeterReading(
    ) {
        return this._meterReading;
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
     * Method hasConstant.
     *
     * @return true if at least one Constant has been added
     */
    public boolean hasConstant(
    ) {
        // Constant is single-valued. This is true from setConstant until deleteConstant.
        return this._has_constant;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // The ValidationException and its message are discarded. Call validate directly to learn
        // which rule failed.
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
        // Castor looks up element names and order from NewRegisterDescriptor.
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
        this._constant = constant;
        // Setting the flag makes 0 count as a present value, distinct from an absent Constant.
        this._has_constant = true;
    }

    /**
     * Sets the value of field 'consumption'.
     *
     * @param consumption the value of field 'consumption'.
     */
    public void setConsumption(
            final java.lang.Double consumption) {
        this._consumption = consumption;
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
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.MeterReading meterReading) {
        // The reference is stored as given, so later changes to that MeterReading show through
        // this register.
        this._meterReading = meterReading;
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
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegister
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegister unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The class argument fixes the result type, so the cast matches what is unmarshalled.
        return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegister) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegister.class, reader);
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
        // A fresh Validator is built on each call. It checks the object against the rules in
        // NewRegisterDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
