package com.lannezo.wms.integration.messagehandler.data.amm.interruption;

/**
 * Class Data.
 */
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _gridArea.
     */
    private java.lang.String _gridArea;

    /**
     * Field _deliverySiteEANCode.
     */
    private java.lang.String _deliverySiteEANCode;

    /**
     * Field _statusDate.
     */
    private java.util.Date _statusDate;

    /**
     * Field _statusId.
     */
    private java.lang.String _statusId;

    /**
     * Field _statusText.
     */
    private java.lang.String _statusText;

    /**
     * Field _concessionCode.
     */
    private java.lang.String _concessionCode;

    /**
     * Field _interruptionEndDateTime.
     */
    private java.util.Date _interruptionEndDateTime;

    /**
     * Field _interruptionId.
     */
    private int _interruptionId;

    /**
     * keeps track of state for field: _interruptionId
     */
    private boolean _has_interruptionId;

    /**
     * Field _interruptionStartDateTime.
     */
    private java.util.Date _interruptionStartDateTime;

    /**
     * Field _meterDesc.
     */
    private java.lang.String _meterDesc;

    /**
     * Field _meterId.
     */
    private java.lang.String _meterId;

    /**
     * Field _meterType.
     */
    private java.lang.String _meterType;

    /**
     * Field _reasonTypeId.
     */
    private int _reasonTypeId;

    /**
     * keeps track of state for field: _reasonTypeId
     */
    private boolean _has_reasonTypeId;

    /**
     * Field _statusRequestId.
     */
    private int _statusRequestId;

    /**
     * keeps track of state for field: _statusRequestId
     */
    private boolean _has_statusRequestId;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // All object fields start as null, and the int fields start at 0 with their has-flags
        // false. A value counts as present only once its setter has run.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteInterruptionId() {
        // Only the has-flag is cleared. The stored int is kept, so getInterruptionId() still
        // returns the old value afterwards.
        this._has_interruptionId = false;
    }

    /**
     */
    public void deleteReasonTypeId() {
        // As with deleteInterruptionId, the old reasonTypeId value stays in the field.
        this._has_reasonTypeId = false;
    }

    /**
     */
    public void deleteStatusRequestId() {
        // As with deleteInterruptionId, the old statusRequestId value stays in the field.
        this._has_statusRequestId = false;
    }

    /**
     * Returns the value of field 'concessionCode'.
     *
     * @return the value of field 'ConcessionCode'.
     */
    public java.lang.String getConcessionCode() {
        return this._concessionCode;
    }

    /**
     * Returns the value of field 'deliverySiteEANCode'.
     *
     * @return the value of field 'DeliverySiteEANCode'.
     */
    public java.lang.String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    /**
     * Returns the value of field 'gridArea'.
     *
     * @return the value of field 'GridArea'.
     */
    public java.lang.String getGridArea() {
        return this._gridArea;
    }

    /**
     * Returns the value of field 'interruptionEndDateTime'.
     *
     * @return the value of field 'InterruptionEndDateTime'.
     */
    public java.util.Date getInterruptionEndDateTime() {
        // The Date is returned by reference, so changes a caller makes to it change this object
        // too.
        return this._interruptionEndDateTime;
    }

    /**
     * Returns the value of field 'interruptionId'.
     *
     * @return the value of field 'InterruptionId'.
     */
    public int getInterruptionId() {
        // This gives 0 when the id was never set, or the old value after a delete. Check
        // hasInterruptionId() first.
        return this._interruptionId;
    }

    /**
     * Returns the value of field 'interruptionStartDateTime'.
     *
     * @return the value of field 'InterruptionStartDateTime'.
     */
    public java.util.Date getInterruptionStartDateTime() {
        return this._interruptionStartDateTime;
    }

    /**
     * Returns the value of field 'meterDesc'.
     *
     * @return the value of field 'MeterDesc'.
     */
    public java.lang.String getMeterDesc() {
        return this._meterDesc;
    }

    /**
     * Returns the value of field 'meterId'.
     *
     * @return the value of field 'MeterId'.
     */
    public java.lang.String getMeterId() {
        return this._meterId;
    }

    /**
     * Returns the value of field 'meterType'.
     *
     * @return the value of field 'MeterType'.
     */
    public java.lang.String getMeterType() {
        return this._meterType;
    }

    /**
     * Returns the value of field 'reasonTypeId'.
     *
     * @return the value of field 'ReasonTypeId'.
     */
    public int getReasonTypeId() {
        // As with getInterruptionId, the result is meaningful only while hasReasonTypeId() is
        // true.
        return this._reasonTypeId;
    }

    /**
     * Returns the value of field 'statusDate'.
     *
     * @return the value of field 'StatusDate'.
     */
    public java.util.Date getStatusDate() {
        return this._statusDate;
    }

    /**
     * Returns the value of field 'statusId'.
     *
     * @return the value of field 'StatusId'.
     */
    public java.lang.String getStatusId() {
        return this._statusId;
    }

    /**
     * Returns the value of field 'statusRequestId'.
     *
     * @return the value of field 'StatusRequestId'.
     */
    public int getStatusRequestId() {
        // As with getInterruptionId, the result is meaningful only while hasStatusRequestId() is
        // true.
        return this._statusRequestId;
    }

    /**
     * Returns the value of field 'statusText'.
     *
     * @return the value of field 'StatusText'.
     */
    public java.lang.String getStatusText() {
        return this._statusText;
    }

    /**
     * Method hasInterruptionId.
     *
     * @return true if at least one InterruptionId has been added
     */
    public boolean hasInterruptionId() {
        // The field is single-valued: this is true after any setInterruptionId call, including one
        // with 0, and false again after deleteInterruptionId.
        return this._has_interruptionId;
    }

    /**
     * Method hasReasonTypeId.
     *
     * @return true if at least one ReasonTypeId has been added
     */
    public boolean hasReasonTypeId() {
        return this._has_reasonTypeId;
    }

    /**
     * Method hasStatusRequestId.
     *
     * @return true if at least one StatusRequestId has been added
     */
    public boolean hasStatusRequestId() {
        return this._has_statusRequestId;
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
     * Sets the value of field 'concessionCode'.
     *
     * @param concessionCode the value of field 'concessionCode'.
     */
    public void setConcessionCode(final java.lang.String concessionCode) {
        this._concessionCode = concessionCode;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     *
     * @param deliverySiteEANCode the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    /**
     * Sets the value of field 'gridArea'.
     *
     * @param gridArea the value of field 'gridArea'.
     */
    public void setGridArea(final java.lang.String gridArea) {
        this._gridArea = gridArea;
    }

    /**
     * Sets the value of field 'interruptionEndDateTime'.
     *
     * @param interruptionEndDateTime the value of field 'interruptionEndDateTime'.
     */
    public void setInterruptionEndDateTime(final java.util.Date interruptionEndDateTime) {
        // The Date is stored by reference, not copied, so the caller and this object share one
        // mutable instance.
        this._interruptionEndDateTime = interruptionEndDateTime;
    }

    /**
     * Sets the value of field 'interruptionId'.
     *
     * @param interruptionId the value of field 'interruptionId'.
     */
    public void setInterruptionId(final int interruptionId) {
        // Value and flag are set together, so setInterruptionId(0) marks the id present with value
        // 0, which is distinct from unset.
        this._interruptionId = interruptionId;
        this._has_interruptionId = true;
    }

    /**
     * Sets the value of field 'interruptionStartDateTime'.
     *
     * @param interruptionStartDateTime the value of field 'interruptionStartDateTime'.
     */
    public void setInterruptionStartDateTime(final java.util.Date interruptionStartDateTime) {
        // Stored by reference like the end date. Nothing here checks that the start date is before
        // the end date.
        this._interruptionStartDateTime = interruptionStartDateTime;
    }

    /**
     * Sets the value of field 'meterDesc'.
     *
     * @param meterDesc the value of field 'meterDesc'.
     */
    public void setMeterDesc(final java.lang.String meterDesc) {
        this._meterDesc = meterDesc;
    }

    /**
     * Sets the value of field 'meterId'.
     *
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(final java.lang.String meterId) {
        this._meterId = meterId;
    }

    /**
     * Sets the value of field 'meterType'.
     *
     * @param meterType the value of field 'meterType'.
     */
    public void setMeterType(final java.lang.String meterType) {
        this._meterType = meterType;
    }

    /**
     * Sets the value of field 'reasonTypeId'.
     *
     * @param reasonTypeId the value of field 'reasonTypeId'.
     */
    public void setReasonTypeId(final int reasonTypeId) {
        // Setting the value also marks it present, so this call reverses an earlier
        // deleteReasonTypeId.
        this._reasonTypeId = reasonTypeId;
        this._has_reasonTypeId = true;
    }

    /**
     * Sets the value of field 'statusDate'.
     *
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(final java.util.Date statusDate) {
        // Stored by reference; a null date leaves the field absent.
        this._statusDate = statusDate;
    }

    /**
     * Sets the value of field 'statusId'.
     *
     * @param statusId the value of field 'statusId'.
     */
    public void setStatusId(final java.lang.String statusId) {
        this._statusId = statusId;
    }

    /**
     * Sets the value of field 'statusRequestId'.
     *
     * @param statusRequestId the value of field 'statusRequestId'.
     */
    public void setStatusRequestId(final int statusRequestId) {
        // Setting the value also marks it present, so this call reverses an earlier
        // deleteStatusRequestId.
        this._statusRequestId = statusRequestId;
        this._has_statusRequestId = true;
    }

    /**
     * Sets the value of field 'statusText'.
     *
     * @param statusText the value of field 'statusText'.
     */
    public void setStatusText(final java.lang.String statusText) {
        this._statusText = statusText;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call. A failure is raised as a ValidationException,
        // which isValid turns into false.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
