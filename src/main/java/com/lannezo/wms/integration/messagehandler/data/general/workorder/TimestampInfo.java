package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class TimestampInfo.
 */
@SuppressWarnings("serial")
public class TimestampInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _forwardUser.
     */
    private java.lang.String _forwardUser;

    /**
     * Field _mandatory.
     */
    private boolean _mandatory;

    /**
     * keeps track of state for field: _mandatory
     */
    private boolean _has_mandatory;

    /**
     * Field _targetDate.
     */
    private org.exolab.castor.types.Date _targetDate;

    /**
     * Field _timestampComment.
     */
    private java.lang.String _timestampComment;

    /**
     * Field _timestampDate.
     */
    private java.util.Date _timestampDate;

    /**
     * Field _timestampFixedComment.
     */
    private java.lang.String _timestampFixedComment;

    /**
     * Field _timestampName.
     */
    private java.lang.String _timestampName;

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
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteMandatory(
    ) {
        // Only the flag is cleared; _mandatory keeps its last value, so getMandatory still returns
        // it. Check hasMandatory before trusting the value.
        this._has_mandatory= false;
    }

    /**
     */
    public void deleteTimestampTypeId(
    ) {
        // Only the flag is cleared; the old number stays in _timestampTypeId and
        // getTimestampTypeId still returns it.
        this._has_timestampTypeId= false;
    }

    /**
     * Returns the value of field 'forwardUser'.
     *
     * @return the value of field 'ForwardUser'.
     */
    public java.lang.String getForwardUser(
    ) {
        return this._forwardUser;
    }

    /**
     * Returns the value of field 'mandatory'.
     *
     * @return the value of field 'Mandatory'.
     */
    public boolean getMandatory(
    ) {
        // A boolean cannot be null, so false comes back both when mandatory was never set and when
        // it was set to false. hasMandatory tells the two apart.
        return this._mandatory;
    }

    /**
     * Returns the value of field 'targetDate'.
     *
     * @return the value of field 'TargetDate'.
     */
    public org.exolab.castor.types.Date getTargetDate(
    ) {
        return this._targetDate;
    }

    /**
     * Returns the value of field 'timestampComment'.
     *
     * @return the value of field 'TimestampComment'.
     */
    public java.lang.String getTimestampComment(
    ) {
        return this._timestampComment;
    }

    /**
     * Returns the value of field 'timestampDate'.
     *
     * @return the value of field 'TimestampDate'.
     */
    public java.util.Date getTimestampDate(
    ) {
        // Returns the stored Date itself, not a copy, so changing the returned object changes this
        // TimestampInfo.
        return this._timestampDate;
    }

    /**
     * Returns the value of field 'timestampFixedComment'.
     *
     * @return the value of field 'TimestampFixedComment'.
     */
    public java.lang.String getTimestampFixedComment(
    ) {
        return this._timestampFixedComment;
    }

    /**
     * Returns the value of field 'timestampName'.
     *
     * @return the value of field 'TimestampName'.
     */
    public java.lang.String getTimestampName(
    ) {
        return this._timestampName;
    }

    /**
     * Returns the value of field 'timestampTypeId'.
     *
     * @return the value of field 'TimestampTypeId'.
     */
    public int getTimestampTypeId(
    ) {
        // Returns 0 when no type id has been set. hasTimestampTypeId distinguishes that from an
        // explicit 0.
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
     * Method hasMandatory.
     *
     * @return true if at least one Mandatory has been added
     */
    public boolean hasMandatory(
    ) {
        // This is a single flag: true after setMandatory, false again after deleteMandatory.
        return this._has_mandatory;
    }

    /**
     * Method hasTimestampTypeId.
     *
     * @return true if at least one TimestampTypeId has been added
     */
    public boolean hasTimestampTypeId(
    ) {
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
            // The exception is discarded, so the reason is lost; call validate to get the message.
            // Only ValidationException is caught, so other runtime exceptions still propagate.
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
        // As declared, this can throw ValidationException for an instance that fails the schema
        // checks.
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
     * Sets the value of field 'forwardUser'.
     *
     * @param forwardUser the value of field 'forwardUser'.
     */
    public void setForwardUser(
            final java.lang.String forwardUser) {
        this._forwardUser = forwardUser;
    }

    /**
     * Sets the value of field 'mandatory'.
     *
     * @param mandatory the value of field 'mandatory'.
     */
    public void setMandatory(
            final boolean mandatory) {
        this._mandatory = mandatory;
        // Setting the flag is what makes hasMandatory true. Assigning _mandatory alone would leave
        // the value looking unset.
        this._has_mandatory = true;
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
     * Sets the value of field 'timestampComment'.
     *
     * @param timestampComment the value of field 'timestampComment'.
     */
    public void setTimestampComment(
            final java.lang.String timestampComment) {
        this._timestampComment = timestampComment;
    }

    /**
     * Sets the value of field 'timestampDate'.
     *
     * @param timestampDate the value of field 'timestampDate'.
     */
    public void setTimestampDate(
            final java.util.Date timestampDate) {
        // Stores the caller's Date reference as it is, so later changes to that object show up
        // here. Unlike the date-only targetDate, this value carries a time of day.
        this._timestampDate = timestampDate;
    }

    /**
     * Sets the value of field 'timestampFixedComment'.
     *
     * @param timestampFixedComment the value of field 'timestampFixedComment'.
     */
    public void setTimestampFixedComment(
            final java.lang.String timestampFixedComment) {
        this._timestampFixedComment = timestampFixedComment;
    }

    /**
     * Sets the value of field 'timestampName'.
     *
     * @param timestampName the value of field 'timestampName'.
     */
    public void setTimestampName(
            final java.lang.String timestampName) {
        this._timestampName = timestampName;
    }

    /**
     * Sets the value of field 'timestampTypeId'.
     *
     * @param timestampTypeId the value of field 'timestampTypeId'.
     */
    public void setTimestampTypeId(
            final int timestampTypeId) {
        this._timestampTypeId = timestampTypeId;
        // The flag makes hasTimestampTypeId true, so an explicit 0 is told apart from an unset id.
        this._has_timestampTypeId = true;
    }

    /**
     * Sets the value of field 'timestampUser'.
     *
     * @param timestampUser the value of field 'timestampUser'.
     */
    public void setTimestampUser(
            final java.lang.String timestampUser) {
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo
     */
    public static com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast relies on the unmarshaller building an instance of the class passed in.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo.class, reader);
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
        // A new Validator is created on each call, so no state carries over between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
