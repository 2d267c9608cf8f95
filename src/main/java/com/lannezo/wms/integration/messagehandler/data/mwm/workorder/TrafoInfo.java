package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class TrafoInfo.
 */
@SuppressWarnings("serial")
public class TrafoInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _trafoId.
     */
    private java.lang.String _trafoId;

    /**
     * Field _constant.
     */
    private java.lang.String _constant;

    /**
     * Field _endTrafo.
     */
    private java.lang.String _endTrafo;

    /**
     * Field _primaryThroughput.
     */
    private java.lang.String _primaryThroughput;

    /**
     * Field _secondaryThroughput.
     */
    private java.lang.String _secondaryThroughput;


      //----------------/
     //- Constructors -/
    //----------------/

    public TrafoInfo() {
        // Every field starts as null and stays null until its setter is called or Castor sets it
        // during unmarshal.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'constant'.
     *
     * @return the value of field 'Constant'.
     */
    public java.lang.String getConstant(
    ) {
        // All five values are plain strings and are returned as stored. Throughput values are
        // text, not numbers, and are not parsed anywhere here.
        return this._constant;
    }

    /**
     * Returns the value of field 'endTrafo'.
     *
     * @return the value of field 'EndTrafo'.
     */
    public java.lang.String getEndTrafo(
    ) {
        return this._endTrafo;
    }

    /**
     * Returns the value of field 'primaryThroughput'.
     *
     * @return the value of field 'PrimaryThroughput'.
     */
    public java.lang.String getPrimaryThroughput(
    ) {
        return this._primaryThroughput;
    }

    /**
     * Returns the value of field 'secondaryThroughput'.
     *
     * @return the value of field 'SecondaryThroughput'.
     */
    public java.lang.String getSecondaryThroughput(
    ) {
        return this._secondaryThroughput;
    }

    /**
     * Returns the value of field 'trafoId'.
     *
     * @return the value of field 'TrafoId'.
     */
    public java.lang.String getTrafoId(
    ) {
        return this._trafoId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false here; any other exception from validate()
        // still reaches the caller.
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
        // Element names, their order and the namespace come from TrafoInfoDescriptor.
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
            final java.lang.String constant) {
        // None of these setters check their input: null, empty or any other text is stored as
        // given. A later set of the same field replaces the earlier value.
        this._constant = constant;
    }

    /**
     * Sets the value of field 'endTrafo'.
     *
     * @param endTrafo the value of field 'endTrafo'.
     */
    public void setEndTrafo(
            final java.lang.String endTrafo) {
        this._endTrafo = endTrafo;
    }

    /**
     * Sets the value of field 'primaryThroughput'.
     *
     * @param primaryThroughput the value of field 'primaryThroughput'.
     */
    public void setPrimaryThroughput(
            final java.lang.String primaryThroughput) {
        this._primaryThroughput = primaryThroughput;
    }

    /**
     * Sets the value of field 'secondaryThroughput'.
     *
     * @param secondaryThroughput the value of field 'secondaryThroughput'.
     */
    public void setSecondaryThroughput(
            final java.lang.String secondaryThroughput) {
        this._secondaryThroughput = secondaryThroughput;
    }

    /**
     * Sets the value of field 'trafoId'.
     *
     * @param trafoId the value of field 'trafoId'.
     */
    public void setTrafoId(
            final java.lang.String trafoId) {
        this._trafoId = trafoId;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshaller returns Object, and the class passed in fixes the root type, which is what
        // makes this cast hold.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo.class, reader);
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
        // A new Validator is built on every call, so calls keep no validation state between them.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
