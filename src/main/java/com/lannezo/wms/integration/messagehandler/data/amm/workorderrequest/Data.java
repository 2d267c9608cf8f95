package com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest;

/**
 * Class Data.
 */
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _batchId.
     */
    private int _batchId;

    /**
     * keeps track of state for field: _batchId
     */
    private boolean _has_batchId;

    /**
     * Field _taskId.
     */
    private int _taskId;

    /**
     * keeps track of state for field: _taskId
     */
    private boolean _has_taskId;

    /**
     * Field _taskTypeId.
     */
    private int _taskTypeId;

    /**
     * keeps track of state for field: _taskTypeId
     */
    private boolean _has_taskTypeId;

    /**
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _gridArea.
     */
    private java.lang.String _gridArea;

    /**
     * Field _deliverySiteEANCode.
     */
    private java.lang.String _deliverySiteEANCode;

    /**
     * Field _supplierTaskId.
     */
    private int _supplierTaskId;

    /**
     * keeps track of state for field: _supplierTaskId
     */
    private boolean _has_supplierTaskId;

    /**
     * Field _reasonForRequest.
     */
    private java.lang.String _reasonForRequest;

    /**
     * Field _referenceTaskId.
     */
    private java.lang.String _referenceTaskId;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // Every int field starts at 0 with its has-flag false, and every String field starts as
        // null, so a new instance has nothing present.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteBatchId() {
        // Only the flag is cleared. The old number stays in _batchId and getBatchId still returns
        // it, so callers must check hasBatchId first. The other delete methods behave the same
        // way.
        this._has_batchId = false;
    }

    /**
     */
    public void deleteSupplierTaskId() {
        this._has_supplierTaskId = false;
    }

    /**
     */
    public void deleteTaskId() {
        this._has_taskId = false;
    }

    /**
     */
    public void deleteTaskTypeId() {
        this._has_taskTypeId = false;
    }

    /**
     * Returns the value of field 'batchId'.
     *
     * @return the value of field 'BatchId'.
     */
    public int getBatchId() {
        // Returns 0 if never set. Since 0 is also a legal value, hasBatchId is the only way to
        // tell unset from zero.
        return this._batchId;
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
     * Returns the value of field 'deliverySiteId'.
     *
     * @return the value of field 'DeliverySiteId'.
     */
    public java.lang.String getDeliverySiteId() {
        return this._deliverySiteId;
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
     * Returns the value of field 'reasonForRequest'.
     *
     * @return the value of field 'ReasonForRequest'.
     */
    public java.lang.String getReasonForRequest() {
        return this._reasonForRequest;
    }

    /**
     * Returns the value of field 'referenceTaskId'.
     *
     * @return the value of field 'ReferenceTaskId'.
     */
    public java.lang.String getReferenceTaskId() {
        return this._referenceTaskId;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     *
     * @return the value of field 'SupplierTaskId'.
     */
    public int getSupplierTaskId() {
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'taskId'.
     *
     * @return the value of field 'TaskId'.
     */
    public int getTaskId() {
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     *
     * @return the value of field 'TaskTypeId'.
     */
    public int getTaskTypeId() {
        return this._taskTypeId;
    }

    /**
     * Method hasBatchId.
     *
     * @return true if at least one BatchId has been added
     */
    public boolean hasBatchId() {
        // The field holds a single value, so "at least one" means the setter has been called since
        // the last delete.
        return this._has_batchId;
    }

    /**
     * Method hasSupplierTaskId.
     *
     * @return true if at least one SupplierTaskId has been added
     */
    public boolean hasSupplierTaskId() {
        return this._has_supplierTaskId;
    }

    /**
     * Method hasTaskId.
     *
     * @return true if at least one TaskId has been added
     */
    public boolean hasTaskId() {
        return this._has_taskId;
    }

    /**
     * Method hasTaskTypeId.
     *
     * @return true if at least one TaskTypeId has been added
     */
    public boolean hasTaskTypeId() {
        return this._has_taskTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Only ValidationException turns into false; any other exception thrown during
            // validation reaches the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'batchId'.
     *
     * @param batchId the value of field 'batchId'.
     */
    public void setBatchId(final int batchId) {
        this._batchId = batchId;
        // Any int marks the field present, including 0 and negative numbers.
        this._has_batchId = true;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     *
     * @param deliverySiteEANCode the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
        // String fields carry no presence flag. Null stands for an absent value, and passing null
        // clears the field.
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     *
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(final java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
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
     * Sets the value of field 'reasonForRequest'.
     *
     * @param reasonForRequest the value of field 'reasonForRequest'.
     */
    public void setReasonForRequest(final java.lang.String reasonForRequest) {
        this._reasonForRequest = reasonForRequest;
    }

    /**
     * Sets the value of field 'referenceTaskId'.
     *
     * @param referenceTaskId the value of field 'referenceTaskId'.
     */
    public void setReferenceTaskId(final java.lang.String referenceTaskId) {
        this._referenceTaskId = referenceTaskId;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     *
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(final int supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
        this._has_supplierTaskId = true;
    }

    /**
     * Sets the value of field 'taskId'.
     *
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(final int taskId) {
        this._taskId = taskId;
        this._has_taskId = true;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     *
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(final int taskTypeId) {
        this._taskTypeId = taskTypeId;
        this._has_taskTypeId = true;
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
        // Throws ValidationException when the object breaks the schema; isValid wraps this call to
        // give a boolean instead.
        validator.validate(this);
    }

}
