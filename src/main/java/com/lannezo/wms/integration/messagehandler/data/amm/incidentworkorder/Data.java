package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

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
     * Field _taskName.
     */
    private java.lang.String _taskName;

    /**
     * Field _taskInfo.
     */
    private java.lang.String _taskInfo;

    /**
     * Field _serviceTypeId.
     */
    private java.lang.String _serviceTypeId;

    /**
     * Field _severity.
     */
    private java.lang.String _severity;

    /**
     * Field _statusDate.
     */
    private java.util.Date _statusDate;

    /**
     * Field _statusId.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.TaskStatusType _statusId;

    /**
     * Field _statusText.
     */
    private java.lang.String _statusText;

    /**
     * Field _supplierTaskId.
     */
    private int _supplierTaskId;

    /**
     * keeps track of state for field: _supplierTaskId
     */
    private boolean _has_supplierTaskId;

    /**
     * Field _timestampList.
     */
    private TimestampList _timestampList;

    /**
     * Field _deliverySite.
     */
    private DeliverySite _deliverySite;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // The int fields start at 0 with every presence flag false. The String, Date and nested
        // fields start null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteBatchId() {
        // Only the flag is cleared, and getBatchId keeps returning the last value set.
        this._has_batchId = false;
    }

    /**
     */
    public void deleteSupplierTaskId() {
        // Only hasSupplierTaskId is cleared. The old id stays in the field.
        this._has_supplierTaskId = false;
    }

    /**
     */
    public void deleteTaskId() {
        // Only hasTaskId is cleared.
        this._has_taskId = false;
    }

    /**
     */
    public void deleteTaskTypeId() {
        // Only hasTaskTypeId is cleared.
        this._has_taskTypeId = false;
    }

    /**
     * Returns the value of field 'batchId'.
     *
     * @return the value of field 'BatchId'.
     */
    public int getBatchId() {
        // Returns 0 when never set. Check hasBatchId, because 0 may also be a real id.
        return this._batchId;
    }

    /**
     * Returns the value of field 'deliverySite'.
     *
     * @return the value of field 'DeliverySite'.
     */
    public DeliverySite getDeliverySite() {
        // Returned by reference, so changes made through it alter this Data.
        return this._deliverySite;
    }

    /**
     * Returns the value of field 'serviceTypeId'.
     *
     * @return the value of field 'ServiceTypeId'.
     */
    public java.lang.String getServiceTypeId() {
        return this._serviceTypeId;
    }

    /**
     * Returns the value of field 'severity'.
     *
     * @return the value of field 'Severity'.
     */
    public java.lang.String getSeverity() {
        return this._severity;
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
    public com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.TaskStatusType getStatusId() {
        // Null when no status was set, because reference fields have no presence flag.
        return this._statusId;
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
     * Returns the value of field 'supplierTaskId'.
     *
     * @return the value of field 'SupplierTaskId'.
     */
    public int getSupplierTaskId() {
        // Returns 0 when unset. hasSupplierTaskId tells the two apart.
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'taskId'.
     *
     * @return the value of field 'TaskId'.
     */
    public int getTaskId() {
        // Returns 0 when unset. Use hasTaskId to tell an unset id from id 0.
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskInfo'.
     *
     * @return the value of field 'TaskInfo'.
     */
    public java.lang.String getTaskInfo() {
        return this._taskInfo;
    }

    /**
     * Returns the value of field 'taskName'.
     *
     * @return the value of field 'TaskName'.
     */
    public java.lang.String getTaskName() {
        return this._taskName;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     *
     * @return the value of field 'TaskTypeId'.
     */
    public int getTaskTypeId() {
        // Returns 0 when unset. Use hasTaskTypeId to tell the two apart.
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'timestampList'.
     *
     * @return the value of field 'TimestampList'.
     */
    public TimestampList getTimestampList() {
        return this._timestampList;
    }

    /**
     * Method hasBatchId.
     *
     * @return true if at least one BatchId has been added
     */
    public boolean hasBatchId() {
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
            // A ValidationException becomes false. Call validate to get the reason.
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
        // Marks batchId present even when the value is 0.
        this._has_batchId = true;
    }

    /**
     * Sets the value of field 'deliverySite'.
     *
     * @param deliverySite the value of field 'deliverySite'.
     */
    public void setDeliverySite(final DeliverySite deliverySite) {
        // Null is accepted and means absent. The object is stored by reference, not copied.
        this._deliverySite = deliverySite;
    }

    /**
     * Sets the value of field 'serviceTypeId'.
     *
     * @param serviceTypeId the value of field 'serviceTypeId'.
     */
    public void setServiceTypeId(final java.lang.String serviceTypeId) {
        this._serviceTypeId = serviceTypeId;
    }

    /**
     * Sets the value of field 'severity'.
     *
     * @param severity the value of field 'severity'.
     */
    public void setSeverity(final java.lang.String severity) {
        this._severity = severity;
    }

    /**
     * Sets the value of field 'statusDate'.
     *
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(final java.util.Date statusDate) {
        // Stored by reference, so a caller changing the Date afterwards changes this field too.
        this._statusDate = statusDate;
    }

    /**
     * Sets the value of field 'statusId'.
     *
     * @param statusId the value of field 'statusId'.
     */
    public void setStatusId(final com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.TaskStatusType statusId) {
        this._statusId = statusId;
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
     * Sets the value of field 'supplierTaskId'.
     *
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(final int supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
        // Setting always marks the field present, so a later unset needs deleteSupplierTaskId.
        this._has_supplierTaskId = true;
    }

    /**
     * Sets the value of field 'taskId'.
     *
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(final int taskId) {
        this._taskId = taskId;
        // Marks taskId present. Only deleteTaskId clears the flag again.
        this._has_taskId = true;
    }

    /**
     * Sets the value of field 'taskInfo'.
     *
     * @param taskInfo the value of field 'taskInfo'.
     */
    public void setTaskInfo(final java.lang.String taskInfo) {
        this._taskInfo = taskInfo;
    }

    /**
     * Sets the value of field 'taskName'.
     *
     * @param taskName the value of field 'taskName'.
     */
    public void setTaskName(final java.lang.String taskName) {
        this._taskName = taskName;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     *
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(final int taskTypeId) {
        this._taskTypeId = taskTypeId;
        // Marks taskTypeId present, even for 0.
        this._has_taskTypeId = true;
    }

    /**
     * Sets the value of field 'timestampList'.
     *
     * @param timestampList the value of field 'timestampList'.
     */
    public void setTimestampList(final TimestampList timestampList) {
        this._timestampList = timestampList;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on every call and checks this object against its class
        // descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
