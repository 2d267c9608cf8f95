package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class TimestampInfo.
 */
@SuppressWarnings("serial")
public class TimestampInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _targetDate.
     */
    private org.exolab.castor.types.Date _targetDate;

    /**
     * Field _timestampTypeId.
     */
    private int _timestampTypeId;

    /**
     * keeps track of state for field: _timestampTypeId
     */
    private boolean _has_timestampTypeId;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampInfo() {
        // _timestampTypeId starts at 0 with its presence flag false, so a 0 on a new object means
        // "absent", not an id of zero.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteTimestampTypeId(
    ) {
        // Only the flag is cleared; _timestampTypeId keeps its old value, so getTimestampTypeId
        // still returns that value afterwards.
        this._has_timestampTypeId= false;
    }

    /**
     * Returns the value of field 'targetDate'.
     *
     * @return the value of field 'TargetDate'.
     */
    public org.exolab.castor.types.Date getTargetDate(
    ) {
        // Null when TargetDate was absent or never set.
        return this._targetDate;
    }

    /**
     * Returns the value of field 'timestampTypeId'.
     *
     * @return the value of field 'TimestampTypeId'.
     */
    public int getTimestampTypeId(
    ) {
        // When hasTimestampTypeId is false, this returns 0 or a stale value; callers must check
        // the flag first, as the descriptor does.
        return this._timestampTypeId;
    }

    /**
     * Method hasTimestampTypeId.
     *
     * @return true if at least one TimestampTypeId has been added
     */
    public boolean hasTimestampTypeId(
    ) {
        // The presence flag for the primitive field: setTimestampTypeId sets it and
        // deleteTimestampTypeId clears it.
        return this._has_timestampTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false; other runtime exceptions still reach the
        // caller.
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
        // Element names and their order (TargetDate, then TimestampTypeId) come from
        // TimestampInfoDescriptor.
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
     * Sets the value of field 'targetDate'.
     *
     * @param targetDate the value of field 'targetDate'.
     */
    public void setTargetDate(
            final org.exolab.castor.types.Date targetDate) {
        this._targetDate = targetDate;
    }

    /**
     * Sets the value of field 'timestampTypeId'.
     *
     * @param timestampTypeId the value of field 'timestampTypeId'.
     */
    public void setTimestampTypeId(
            final int timestampTypeId) {
        this._timestampTypeId = timestampTypeId;
        // Setting the value also marks it present, so setTimestampTypeId(0) writes a
        // TimestampTypeId element holding 0, whereas a new object writes none.
        this._has_timestampTypeId = true;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.TimestampInfo
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.TimestampInfo unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast is needed because Unmarshaller.unmarshal returns Object.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.TimestampInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.TimestampInfo.class, reader);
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
        // A new Validator is created on every call.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
