/*
 * Carries one timestamp record as an abstract serializable bean for Castor XML binding: two
 * integer ids, a name, a date-time, a date-only target date, a user and two comments. The int ids
 * cannot be null, so each has a boolean flag telling an unset id from a real 0; the setter raises
 * the flag and the delete method lowers it. Validation is left to a Castor Validator called
 * through validate or isValid.
 */
package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

public abstract class TimestampType implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    private int _timestampId;

    /**
     * Keeps track of state for field: _timestampId
     */
    private boolean _has_timestampId;

    /**
     * Defaults to 0 until set; read hasTimestampTypeId to know whether 0 was actually supplied.
     */
    private int _timestampTypeId;

    /**
     * Keeps track of state for field: _timestampTypeId
     */
    private boolean _has_timestampTypeId;

    private java.lang.String _timestampName;

    private java.util.Date _timestampDate;

    /**
     * Unlike timestampDate, this uses Castor's Date type, which carries a calendar date without a
     * time of day.
     */
    private org.exolab.castor.types.Date _targetDate;

    private java.lang.String _timestampUser;

    private java.lang.String _timestampComment;

    private java.lang.String _timestampFixedComment;

    // ----------------/
    // - Constructors -
    // ----------------/

    public TimestampType() {
    } // -----------/
    // - Methods -
    // -----------/

    /**
     * Method deleteTimestampId
     * 
     */
    public void deleteTimestampId() {
        // Only the flag is cleared; the stored number stays, so after setTimestampId(7) and this
        // call hasTimestampId is false but getTimestampId still returns 7.
        this._has_timestampId = false;
    }

    /**
     * Method deleteTimestampTypeId
     * 
     */
    public void deleteTimestampTypeId() {
        this._has_timestampTypeId = false;
    }

    public org.exolab.castor.types.Date getTargetDate() {
        return this._targetDate;
    }

    public java.lang.String getTimestampComment() {
        return this._timestampComment;
    }

    public java.util.Date getTimestampDate() {
        return this._timestampDate;
    }

    public java.lang.String getTimestampFixedComment() {
        return this._timestampFixedComment;
    }

    public int getTimestampId() {
        // Returns the field even when no id was set, giving 0 for a fresh object; check
        // hasTimestampId first.
        return this._timestampId;
    }

    public java.lang.String getTimestampName() {
        return this._timestampName;
    }

    public int getTimestampTypeId() {
        return this._timestampTypeId;
    }

    public java.lang.String getTimestampUser() {
        return this._timestampUser;
    }

    /**
     * Method hasTimestampId
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasTimestampId() {
        return this._has_timestampId;
    }

    /**
     * Method hasTimestampTypeId
     * 
     * 
     * 
     * @return boolean
     */
    public boolean hasTimestampTypeId() {
        return this._has_timestampTypeId;
    }

    /**
     * Method isValid
     * 
     * 
     * 
     * @return boolean
     */
    public boolean isValid() {
        // Returns false only for a ValidationException; other exceptions from validate reach the
        // caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setTargetDate(final org.exolab.castor.types.Date targetDate) {
        this._targetDate = targetDate;
    }

    public void setTimestampComment(final java.lang.String timestampComment) {
        this._timestampComment = timestampComment;
    }

    public void setTimestampDate(final java.util.Date timestampDate) {
        this._timestampDate = timestampDate;
    }

    public void setTimestampFixedComment(
            final java.lang.String timestampFixedComment) {
        this._timestampFixedComment = timestampFixedComment;
    }

    public void setTimestampId(final int timestampId) {
        this._timestampId = timestampId;
        // The flag is raised on every call, including setTimestampId(0), which is how a real zero
        // is told apart from the default.
        this._has_timestampId = true;
    }

    public void setTimestampName(final java.lang.String timestampName) {
        this._timestampName = timestampName;
    }

    public void setTimestampTypeId(final int timestampTypeId) {
        this._timestampTypeId = timestampTypeId;
        // Same pairing as setTimestampId: value and flag are set together so hasTimestampTypeId
        // becomes true.
        this._has_timestampTypeId = true;
    }

    public void setTimestampUser(final java.lang.String timestampUser) {
        this._timestampUser = timestampUser;
    }

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException
     *             if object is an invalid instance according to the
     *             schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
