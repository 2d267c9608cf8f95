package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class WorkOrderType.
 */
public class WorkOrderType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private int _batchId;

    /**
     * keeps track of state for field: _batchId
     */
    private boolean _has_batchId;

    /**
     * Primitive int fields cannot be null, so each has a matching _has_ flag that records whether
     * a value was set; without it an unset id would be indistinguishable from an explicit 0.
     */
    private int _taskId;

    /**
     * keeps track of state for field: _taskId
     */
    private boolean _has_taskId;

    private int _taskTypeId;

    /**
     * keeps track of state for field: _taskTypeId
     */
    private boolean _has_taskTypeId;

    /**
     * Object-typed fields use null to mean absent and need no separate state flag.
     */
    private java.lang.String _taskName;

    private java.lang.String _taskInfo;

    /**
     * Castor's own Date type holds a date without a time part, unlike java.util.Date used for
     * statusDate.
     */
    private org.exolab.castor.types.Date _taskDate;

    private java.lang.String _costClaim;

    private java.lang.String _timeSpent;

    private java.lang.String _severity;

    private java.util.Date _statusDate;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.types.TaskStatusType _statusId;

    private java.lang.String _statusText;

    private int _supplierTaskId;

    /**
     * keeps track of state for field: _supplierTaskId
     */
    private boolean _has_supplierTaskId;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList _timestampList;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite _deliverySite;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter _currentMeter;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter _newMeter;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList _currentRegisterList;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList _newRegisterList;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration _currentInstallationConfiguration;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration _newInstallationConfiguration;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration _currentReadingConfiguration;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration _newReadingConfiguration;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress _deliverySiteAddress;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress _meterAddress;

    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData _customerData;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderType() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteBatchId(
    ) {
        // Only the presence flag is cleared; _batchId keeps its old value, so getBatchId still
        // returns it and callers must check hasBatchId first.
        this._has_batchId= false;
    } //-- void deleteBatchId() 

    public void deleteSupplierTaskId(
    ) {
        // Leaves _supplierTaskId unchanged; only hasSupplierTaskId turns false.
        this._has_supplierTaskId= false;
    } //-- void deleteSupplierTaskId() 

    public void deleteTaskId(
    ) {
        // Leaves _taskId unchanged; only hasTaskId turns false.
        this._has_taskId= false;
    } //-- void deleteTaskId() 

    public void deleteTaskTypeId(
    ) {
        // Leaves _taskTypeId unchanged; only hasTaskTypeId turns false.
        this._has_taskTypeId= false;
    } //-- void deleteTaskTypeId() 

    /**
     * Returns the value of field 'batchId'.
     * 
     * @return the value of field 'batchId'.
     */
    public int getBatchId(
    ) {
        // Returns 0 before any set and the last value after deleteBatchId; hasBatchId tells
        // whether it counts.
        return this._batchId;
    } //-- int getBatchId() 

    /**
     * Returns the value of field 'costClaim'.
     * 
     * @return the value of field 'costClaim'.
     */
    public java.lang.String getCostClaim(
    ) {
        return this._costClaim;
    } //-- java.lang.String getCostClaim() 

    /**
     * Returns the value of field 'currentInstallationConfiguration'
     * .
     * 
     * @return the value of field 'currentInstallationConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration getCurrentInstallationConfiguration(
    ) {
        return this._currentInstallationConfiguration;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration getCurrentInstallationConfiguration() 

    /**
     * Returns the value of field 'currentMeter'.
     * 
     * @return the value of field 'currentMeter'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter getCurrentMeter(
    ) {
        return this._currentMeter;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter getCurrentMeter() 

    /**
     * Returns the value of field 'currentReadingConfiguration'.
     * 
     * @return the value of field 'currentReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration getCurrentReadingConfiguration(
    ) {
        return this._currentReadingConfiguration;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration getCurrentReadingConfiguration() 

    /**
     * Returns the value of field 'currentRegisterList'.
     * 
     * @return the value of field 'currentRegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList getCurrentRegisterList(
    ) {
        return this._currentRegisterList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList getCurrentRegisterList() 

    /**
     * Returns the value of field 'customerData'.
     * 
     * @return the value of field 'customerData'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData getCustomerData(
    ) {
        return this._customerData;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData getCustomerData() 

    /**
     * Returns the value of field 'deliverySite'.
     * 
     * @return the value of field 'deliverySite'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite getDeliverySite(
    ) {
        return this._deliverySite;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite getDeliverySite() 

    /**
     * Returns the value of field 'deliverySiteAddress'.
     * 
     * @return the value of field 'deliverySiteAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress getDeliverySiteAddress(
    ) {
        return this._deliverySiteAddress;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress getDeliverySiteAddress() 

    /**
     * Returns the value of field 'meterAddress'.
     * 
     * @return the value of field 'meterAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress getMeterAddress(
    ) {
        return this._meterAddress;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress getMeterAddress() 

    /**
     * Returns the value of field 'newInstallationConfiguration'.
     * 
     * @return the value of field 'newInstallationConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration getNewInstallationConfiguration(
    ) {
        return this._newInstallationConfiguration;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration getNewInstallationConfiguration() 

    /**
     * Returns the value of field 'newMeter'.
     * 
     * @return the value of field 'newMeter'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter getNewMeter(
    ) {
        return this._newMeter;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter getNewMeter() 

    /**
     * Returns the value of field 'newReadingConfiguration'.
     * 
     * @return the value of field 'newReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration getNewReadingConfiguration(
    ) {
        return this._newReadingConfiguration;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration getNewReadingConfiguration() 

    /**
     * Returns the value of field 'newRegisterList'.
     * 
     * @return the value of field 'newRegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList getNewRegisterList(
    ) {
        return this._newRegisterList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList getNewRegisterList() 

    /**
     * Returns the value of field 'severity'.
     * 
     * @return the value of field 'severity'.
     */
    public java.lang.String getSeverity(
    ) {
        return this._severity;
    } //-- java.lang.String getSeverity() 

    /**
     * Returns the value of field 'statusDate'.
     * 
     * @return the value of field 'statusDate'.
     */
    public java.util.Date getStatusDate(
    ) {
        return this._statusDate;
    } //-- java.util.Date getStatusDate() 

    /**
     * Returns the value of field 'statusId'.
     * 
     * @return the value of field 'statusId'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.types.TaskStatusType getStatusId(
    ) {
        return this._statusId;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.types.TaskStatusType getStatusId() 

    /**
     * Returns the value of field 'statusText'.
     * 
     * @return the value of field 'statusText'.
     */
    public java.lang.String getStatusText(
    ) {
        return this._statusText;
    } //-- java.lang.String getStatusText() 

    /**
     * Returns the value of field 'supplierTaskId'.
     * 
     * @return the value of field 'supplierTaskId'.
     */
    public int getSupplierTaskId(
    ) {
        // Returns 0 before any set; hasSupplierTaskId tells whether the value is real.
        return this._supplierTaskId;
    } //-- int getSupplierTaskId() 

    /**
     * Returns the value of field 'taskDate'.
     * 
     * @return the value of field 'taskDate'.
     */
    public org.exolab.castor.types.Date getTaskDate(
    ) {
        return this._taskDate;
    } //-- org.exolab.castor.types.Date getTaskDate() 

    /**
     * Returns the value of field 'taskId'.
     * 
     * @return the value of field 'taskId'.
     */
    public int getTaskId(
    ) {
        // Returns 0 before any set; hasTaskId tells whether the value is real.
        return this._taskId;
    } //-- int getTaskId() 

    /**
     * Returns the value of field 'taskInfo'.
     * 
     * @return the value of field 'taskInfo'.
     */
    public java.lang.String getTaskInfo(
    ) {
        return this._taskInfo;
    } //-- java.lang.String getTaskInfo() 

    /**
     * Returns the value of field 'taskName'.
     * 
     * @return the value of field 'taskName'.
     */
    public java.lang.String getTaskName(
    ) {
        return this._taskName;
    } //-- java.lang.String getTaskName() 

    /**
     * Returns the value of field 'taskTypeId'.
     * 
     * @return the value of field 'taskTypeId'.
     */
    public int getTaskTypeId(
    ) {
        // Returns 0 before any set; hasTaskTypeId tells whether the value is real.
        return this._taskTypeId;
    } //-- int getTaskTypeId() 

    /**
     * Returns the value of field 'timeSpent'.
     * 
     * @return the value of field 'timeSpent'.
     */
    public java.lang.String getTimeSpent(
    ) {
        return this._timeSpent;
    } //-- java.lang.String getTimeSpent() 

    /**
     * Returns the value of field 'timestampList'.
     * 
     * @return the value of field 'timestampList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList getTimestampList(
    ) {
        return this._timestampList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList getTimestampList() 

    /**
     * Method hasBatchId.
     * 
     * @return true if field 'batchId' has been set
     */
    public boolean hasBatchId(
    ) {
        // Becomes true only through setBatchId, including when it is called with 0.
        return this._has_batchId;
    } //-- boolean hasBatchId() 

    /**
     * Method hasSupplierTaskId.
     * 
     * @return true if field 'supplierTaskId' has been set
     */
    public boolean hasSupplierTaskId(
    ) {
        return this._has_supplierTaskId;
    } //-- boolean hasSupplierTaskId() 

    /**
     * Method hasTaskId.
     * 
     * @return true if field 'taskId' has been set
     */
    public boolean hasTaskId(
    ) {
        return this._has_taskId;
    } //-- boolean hasTaskId() 

    /**
     * Method hasTaskTypeId.
     * 
     * @return true if field 'taskTypeId' has been set
     */
    public boolean hasTaskTypeId(
    ) {
        return this._has_taskTypeId;
    } //-- boolean hasTaskTypeId() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Validation failures are turned into false; any other exception thrown by validate still
        // propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor looks up this class's descriptor to produce the XML, so marshalling can also
        // throw ValidationException when the object breaks the schema rules.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Same marshalling as the Writer variant, but emits SAX events to the given handler
        // instead of text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'batchId'.
     * 
     * @param batchId the value of field 'batchId'.
     */
    public void setBatchId(
            final int batchId) {
        this._batchId = batchId;
        // The flag is set on every call, so setting 0 still marks the field as present and it will
        // be marshalled.
        this._has_batchId = true;
    } //-- void setBatchId(int) 

    /**
     * Sets the value of field 'costClaim'.
     * 
     * @param costClaim the value of field 'costClaim'.
     */
    public void setCostClaim(
            final java.lang.String costClaim) {
        // Null is accepted and clears the field, which then is left out when marshalling.
        this._costClaim = costClaim;
    } //-- void setCostClaim(java.lang.String) 

    /**
     * Sets the value of field 'currentInstallationConfiguration'.
     * 
     * @param currentInstallationConfiguration the value of field
     * 'currentInstallationConfiguration'.
     */
    public void setCurrentInstallationConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration currentInstallationConfiguration) {
        this._currentInstallationConfiguration = currentInstallationConfiguration;
    } //-- void setCurrentInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration) 

    /**
     * Sets the value of field 'currentMeter'.
     * 
     * @param currentMeter the value of field 'currentMeter'.
     */
    public void setCurrentMeter(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter currentMeter) {
        this._currentMeter = currentMeter;
    } //-- void setCurrentMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter) 

    /**
     * Sets the value of field 'currentReadingConfiguration'.
     * 
     * @param currentReadingConfiguration the value of field
     * 'currentReadingConfiguration'.
     */
    public void setCurrentReadingConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration currentReadingConfiguration) {
        this._currentReadingConfiguration = currentReadingConfiguration;
    } //-- void setCurrentReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration) 

    /**
     * Sets the value of field 'currentRegisterList'.
     * 
     * @param currentRegisterList the value of field
     * 'currentRegisterList'.
     */
    public void setCurrentRegisterList(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList currentRegisterList) {
        this._currentRegisterList = currentRegisterList;
    } //-- void setCurrentRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList) 

    /**
     * Sets the value of field 'customerData'.
     * 
     * @param customerData the value of field 'customerData'.
     */
    public void setCustomerData(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData customerData) {
        this._customerData = customerData;
    } //-- void setCustomerData(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData) 

    /**
     * Sets the value of field 'deliverySite'.
     * 
     * @param deliverySite the value of field 'deliverySite'.
     */
    public void setDeliverySite(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite deliverySite) {
        this._deliverySite = deliverySite;
    } //-- void setDeliverySite(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite) 

    /**
     * Sets the value of field 'deliverySiteAddress'.
     * 
     * @param deliverySiteAddress the value of field
     * 'deliverySiteAddress'.
     */
    public void setDeliverySiteAddress(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress deliverySiteAddress) {
        this._deliverySiteAddress = deliverySiteAddress;
    } //-- void setDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress) 

    /**
     * Sets the value of field 'meterAddress'.
     * 
     * @param meterAddress the value of field 'meterAddress'.
     */
    public void setMeterAddress(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress meterAddress) {
        this._meterAddress = meterAddress;
    } //-- void setMeterAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress) 

    /**
     * Sets the value of field 'newInstallationConfiguration'.
     * 
     * @param newInstallationConfiguration the value of field
     * 'newInstallationConfiguration'.
     */
    public void setNewInstallationConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration newInstallationConfiguration) {
        this._newInstallationConfiguration = newInstallationConfiguration;
    } //-- void setNewInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration) 

    /**
     * Sets the value of field 'newMeter'.
     * 
     * @param newMeter the value of field 'newMeter'.
     */
    public void setNewMeter(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter newMeter) {
        this._newMeter = newMeter;
    } //-- void setNewMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter) 

    /**
     * Sets the value of field 'newReadingConfiguration'.
     * 
     * @param newReadingConfiguration the value of field
     * 'newReadingConfiguration'.
     */
    public void setNewReadingConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration newReadingConfiguration) {
        this._newReadingConfiguration = newReadingConfiguration;
    } //-- void setNewReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration) 

    /**
     * Sets the value of field 'newRegisterList'.
     * 
     * @param newRegisterList the value of field 'newRegisterList'.
     */
    public void setNewRegisterList(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList newRegisterList) {
        this._newRegisterList = newRegisterList;
    } //-- void setNewRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList) 

    /**
     * Sets the value of field 'severity'.
     * 
     * @param severity the value of field 'severity'.
     */
    public void setSeverity(
            final java.lang.String severity) {
        this._severity = severity;
    } //-- void setSeverity(java.lang.String) 

    /**
     * Sets the value of field 'statusDate'.
     * 
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(
            final java.util.Date statusDate) {
        // The given Date object is stored as is, so later changes to it by the caller show through
        // this object.
        this._statusDate = statusDate;
    } //-- void setStatusDate(java.util.Date) 

    /**
     * Sets the value of field 'statusId'.
     * 
     * @param statusId the value of field 'statusId'.
     */
    public void setStatusId(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.types.TaskStatusType statusId) {
        // Null is accepted; whether a null status passes validation depends on this class's
        // descriptor.
        this._statusId = statusId;
    } //-- void setStatusId(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.types.TaskStatusType) 

    /**
     * Sets the value of field 'statusText'.
     * 
     * @param statusText the value of field 'statusText'.
     */
    public void setStatusText(
            final java.lang.String statusText) {
        this._statusText = statusText;
    } //-- void setStatusText(java.lang.String) 

    /**
     * Sets the value of field 'supplierTaskId'.
     * 
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(
            final int supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
        // Marks supplierTaskId present even for 0, so it will be written out on marshalling.
        this._has_supplierTaskId = true;
    } //-- void setSupplierTaskId(int) 

    /**
     * Sets the value of field 'taskDate'.
     * 
     * @param taskDate the value of field 'taskDate'.
     */
    public void setTaskDate(
            final org.exolab.castor.types.Date taskDate) {
        // Stored by reference like statusDate; null clears the field.
        this._taskDate = taskDate;
    } //-- void setTaskDate(org.exolab.castor.types.Date) 

    /**
     * Sets the value of field 'taskId'.
     * 
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(
            final int taskId) {
        this._taskId = taskId;
        // Marks taskId present even for 0.
        this._has_taskId = true;
    } //-- void setTaskId(int) 

    /**
     * Sets the value of field 'taskInfo'.
     * 
     * @param taskInfo the value of field 'taskInfo'.
     */
    public void setTaskInfo(
            final java.lang.String taskInfo) {
        this._taskInfo = taskInfo;
    } //-- void setTaskInfo(java.lang.String) 

    /**
     * Sets the value of field 'taskName'.
     * 
     * @param taskName the value of field 'taskName'.
     */
    public void setTaskName(
            final java.lang.String taskName) {
        this._taskName = taskName;
    } //-- void setTaskName(java.lang.String) 

    /**
     * Sets the value of field 'taskTypeId'.
     * 
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(
            final int taskTypeId) {
        this._taskTypeId = taskTypeId;
        // Marks taskTypeId present even for 0.
        this._has_taskTypeId = true;
    } //-- void setTaskTypeId(int) 

    /**
     * Sets the value of field 'timeSpent'.
     * 
     * @param timeSpent the value of field 'timeSpent'.
     */
    public void setTimeSpent(
            final java.lang.String timeSpent) {
        this._timeSpent = timeSpent;
    } //-- void setTimeSpent(java.lang.String) 

    /**
     * Sets the value of field 'timestampList'.
     * 
     * @param timestampList the value of field 'timestampList'.
     */
    public void setTimestampList(
            final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList timestampList) {
        this._timestampList = timestampList;
    } //-- void setTimestampList(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList) 

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled
     * com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds the object from the reader's XML using this class's descriptor; malformed
        // XML raises MarshalException and schema violations ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType.class, reader);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType unmarshal(java.io.Reader) 

    /**
     * Method validate.
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator per call keeps validate free of shared state between threads; it
        // throws on the first rule broken rather than collecting all failures.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
