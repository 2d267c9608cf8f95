package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class NewClock.
 */
@SuppressWarnings("serial")
public class NewClock implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _clockId.
     */
    private java.lang.String _clockId;

    /**
     * Field _functionId.
     */
    private int _functionId;

    /**
     * keeps track of state for field: _functionId
     */
    private boolean _has_functionId;


      //----------------/
     //- Constructors -/
    //----------------/

    public NewClock() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteFunctionId(
    ) {
        // This only clears the presence flag. _functionId keeps its old value, so getFunctionId
        // still returns it; check hasFunctionId first.
        this._has_functionId= false;
    }

    /**
     * Returns the value of field 'clockId'.
     *
     * @return the value of field 'ClockId'.
     */
    public java.lang.String getClockId(
    ) {
        return this._clockId;
    }

    /**
     * Returns the value of field 'functionId'.
     *
     * @return the value of field 'FunctionId'.
     */
    public int getFunctionId(
    ) {
        return this._functionId;
    }

    /**
     * Method hasFunctionId.
     *
     * @return true if at least one FunctionId has been added
     */
    public boolean hasFunctionId(
    ) {
        // An int cannot be null, so this flag is the only way to tell an absent FunctionId from
        // one set to 0.
        return this._has_functionId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Any ValidationException is turned into false and its reason is dropped. Call validate
        // directly to see which field failed.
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
        // Element names and their order come from NewClockDescriptor, not from this class.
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
     * Sets the value of field 'clockId'.
     *
     * @param clockId the value of field 'clockId'.
     */
    public void setClockId(
            final java.lang.String clockId) {
        this._clockId = clockId;
    }

    /**
     * Sets the value of field 'functionId'.
     *
     * @param functionId the value of field 'functionId'.
     */
    public void setFunctionId(
            final int functionId) {
        this._functionId = functionId;
        // The descriptor writes FunctionId only when this flag is true. Assigning _functionId
        // without setting the flag would leave the element out of the XML.
        this._has_functionId = true;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewClock
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewClock unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast is needed because the static unmarshal returns Object.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewClock) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewClock.class, reader);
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
        // A new Validator is created on each call, so no state is kept between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
