package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class TimestampInfo.
 */
@SuppressWarnings("serial")
public class TimestampInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _timestampDate.
     */
    private org.exolab.castor.types.Date _timestampDate;

    /**
     * Field _timestampTypeId.
     */
    private int _timestampTypeId;

    /**
     * keeps track of state for field: _timestampTypeId
     */
    private boolean _has_timestampTypeId;

    /**
     * Field _timestampUser.
     */
    private java.lang.String _timestampUser;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampInfo() {
        // No field is set here. The date and user start null, and the type id starts at 0 with its
        // has-flag false.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteTimestampTypeId(
    ) {
        // Only the flag is cleared; the stored number stays. After setTimestampTypeId(5) and then
        // this call, hasTimestampTypeId is false but getTimestampTypeId still returns 5.
        this._has_timestampTypeId= false;
    }

    /**
     * Returns the value of field 'timestampDate'.
     *
     * @return the value of field 'TimestampDate'.
     */
    public org.exolab.castor.types.Date getTimestampDate(
    ) {
        return this._timestampDate;
    }

    /**
     * Returns the value of field 'timestampTypeId'.
     *
     * @return the value of field 'TimestampTypeId'.
     */
    public int getTimestampTypeId(
    ) {
        // An int cannot be null, so 0 may be a real value or mean never set. Check
        // hasTimestampTypeId before relying on it.
        return this._timestampTypeId;
    }

    /**
     * Returns the value of field 'timestampUser'.
     *
     * @return the value of field 'TimestampUser'.
     */
    public java.lang.String getTimestampUser(
    ) {
        return this._timestampUser;
    }

    /**
     * Method hasTimestampTypeId.
     *
     * @return true if at least one TimestampTypeId has been added
     */
    public boolean hasTimestampTypeId(
    ) {
        // The only way to tell a set type id from the default 0.
        return this._has_timestampTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The ValidationException is dropped; call validate to see the reason.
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
     * Sets the value of field 'timestampDate'.
     *
     * @param timestampDate the value of field 'timestampDate'.
     */
    public void setTimestampDate(
            final org.exolab.castor.types.Date timestampDate) {
        // Null is accepted and leaves the date unset.
        this._timestampDate = timestampDate;
    }

    /**
     * Sets the value of field 'timestampTypeId'.
     *
     * @param timestampTypeId the value of field 'timestampTypeId'.
     */
    public void setTimestampTypeId(
            final int timestampTypeId) {
        this._timestampTypeId = timestampTypeId;
        // The flag is set for every value, including 0, so setTimestampTypeId(0) counts as set.
        this._has_timestampTypeId = true;
    }

    /**
     * Sets the value of field 'timestampUser'.
     *
     * @param timestampUser the value of field 'timestampUser'.
     */
    public void setTimestampUser(
            final java.lang.String timestampUser) {
        // Null is accepted and leaves the user unset.
        this._timestampUser = timestampUser;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampInfo
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampInfo unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Static, so an instance can be built straight from a reader. The cast is needed because
        // Unmarshaller returns Object.
        return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampInfo.class, reader);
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
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
