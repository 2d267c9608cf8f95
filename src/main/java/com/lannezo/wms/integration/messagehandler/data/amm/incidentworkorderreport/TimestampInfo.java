package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorderreport;

/**
 * Class TimestampInfo.
 */
public class TimestampInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _timestampId.
     */
    private int _timestampId;

    /**
     * keeps track of state for field: _timestampId
     */
    private boolean _has_timestampId;

    /**
     * Field _timestampTypeId.
     */
    private int _timestampTypeId;

    /**
     * keeps track of state for field: _timestampTypeId
     */
    private boolean _has_timestampTypeId;

    /**
     * Field _timestampName.
     */
    private java.lang.String _timestampName;

    /**
     * Field _timestampDate.
     */
    private org.exolab.castor.types.Date _timestampDate;

    /**
     * Field _targetDate.
     */
    private org.exolab.castor.types.Date _targetDate;

    /**
     * Field _timestampUser.
     */
    private java.lang.String _timestampUser;

    /**
     * Field _timestampComment.
     */
    private java.lang.String _timestampComment;

    /**
     * Field _timestampFixedComment.
     */
    private java.lang.String _timestampFixedComment;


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
    public void deleteTimestampId() {
        this._has_timestampId = false;
    }

    /**
     */
    public void deleteTimestampTypeId() {
        this._has_timestampTypeId = false;
    }

    /**
     * Returns the value of field 'targetDate'.
     *
     * @return the value of field 'TargetDate'.
     */
    public org.exolab.castor.types.Date getTargetDate() {
        return this._targetDate;
    }

    /**
     * Returns the value of field 'timestampComment'.
     *
     * @return the value of field 'TimestampComment'.
     */
    public java.lang.String getTimestampComment() {
        return this._timestampComment;
    }

    /**
     * Returns the value of field 'timestampDate'.
     *
     * @return the value of field 'TimestampDate'.
     */
    public org.exolab.castor.types.Date getTimestampDate() {
        return this._timestampDate;
    }

    /**
     * Returns the value of field 'timestampFixedComment'.
     *
     * @return the value of field 'TimestampFixedComment'.
     */
    public java.lang.String getTimestampFixedComment() {
        return this._timestampFixedComment;
    }

    /**
     * Returns the value of field 'timestampId'.
     *
     * @return the value of field 'TimestampId'.
     */
    public int getTimestampId() {
        return this._timestampId;
    }

    /**
     * Returns the value of field 'timestampName'.
     *
     * @return the value of field 'TimestampName'.
     */
    public java.lang.String getTimestampName() {
        return this._timestampName;
    }

    /**
     * Returns the value of field 'timestampTypeId'.
     *
     * @return the value of field 'TimestampTypeId'.
     */
    public int getTimestampTypeId() {
        return this._timestampTypeId;
    }

    /**
     * Returns the value of field 'timestampUser'.
     *
     * @return the value of field 'TimestampUser'.
     */
    public java.lang.String getTimestampUser() {
        return this._timestampUser;
    }

    /**
     * Method hasTimestampId.
     *
     * @return true if at least one TimestampId has been added
     */
    public boolean hasTimestampId() {
        return this._has_timestampId;
    }

    /**
     * Method hasTimestampTypeId.
     *
     * @return true if at least one TimestampTypeId has been added
     */
    public boolean hasTimestampTypeId() {
        return this._has_timestampTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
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
     * Sets the value of field 'targetDate'.
     *
     * @param targetDate the value of field 'targetDate'.
     */
    public void setTargetDate(final org.exolab.castor.types.Date targetDate) {
        this._targetDate = targetDate;
    }

    /**
     * Sets the value of field 'timestampComment'.
     *
     * @param timestampComment the value of field 'timestampComment'.
     */
    public void setTimestampComment(final java.lang.String timestampComment) {
        this._timestampComment = timestampComment;
    }

    /**
     * Sets the value of field 'timestampDate'.
     *
     * @param timestampDate the value of field 'timestampDate'.
     */
    public void setTimestampDate(final org.exolab.castor.types.Date timestampDate) {
        this._timestampDate = timestampDate;
    }

    /**
     * Sets the value of field 'timestampFixedComment'.
     *
     * @param timestampFixedComment the value of field 'timestampFixedComment'.
     */
    public void setTimestampFixedComment(final java.lang.String timestampFixedComment) {
        this._timestampFixedComment = timestampFixedComment;
    }

    /**
     * Sets the value of field 'timestampId'.
     *
     * @param timestampId the value of field 'timestampId'.
     */
    public void setTimestampId(final int timestampId) {
        this._timestampId = timestampId;
        this._has_timestampId = true;
    }

    /**
     * Sets the value of field 'timestampName'.
     *
     * @param timestampName the value of field 'timestampName'.
     */
    public void setTimestampName(final java.lang.String timestampName) {
        this._timestampName = timestampName;
    }

    /**
     * Sets the value of field 'timestampTypeId'.
     *
     * @param timestampTypeId the value of field 'timestampTypeId'.
     */
    public void setTimestampTypeId(final int timestampTypeId) {
        this._timestampTypeId = timestampTypeId;
        this._has_timestampTypeId = true;
    }

    /**
     * Sets the value of field 'timestampUser'.
     *
     * @param timestampUser the value of field 'timestampUser'.
     */
    public void setTimestampUser(final java.lang.String timestampUser) {
        this._timestampUser = timestampUser;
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
