package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class WorkOrderType.
 * 
 */

public abstract class WorkOrderType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _batchId
     */
    private java.lang.String _batchId;

    /**
     * Field _taskId
     */
    private java.lang.String _taskId;

    /**
     * Field _taskTypeId
     */
    private java.lang.String _taskTypeId;

    /**
     * Field _taskTypeName
     */
    private java.lang.String _taskTypeName;

    /**
     * Field _taskName
     */
    private java.lang.String _taskName;

    /**
     * Field _parentTaskTypeId
     */
    private java.lang.String _parentTaskTypeId;

    /**
     * Field _parentTaskTypeName
     */
    private java.lang.String _parentTaskTypeName;

    /**
     * Field _caseReasonName
     */
    private java.lang.String _caseReasonName;

    /**
     * Field _taskInfo
     */
    private java.lang.String _taskInfo;

    /**
     * Field _serviceTypeId
     */
    private java.lang.String _serviceTypeId;

    /**
     * Field _milestoneAreaId
     */
    private java.lang.String _milestoneAreaId;

    /**
     * Field _severity
     */
    private java.lang.String _severity;

    /**
     * Field _statusDate
     */
    private java.util.Date _statusDate;

    /**
     * Field _statusId
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.TaskStatusType _statusId;

    /**
     * Field _statusText
     */
    private java.lang.String _statusText;

    /**
     * Field _supplierTaskId
     */
    private java.lang.String _supplierTaskId;

    /**
     * Field _supplierReferenceTaskId
     */
    private java.lang.String _supplierReferenceTaskId;

    /**
     * Field _timestampList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList _timestampList;

    /**
     * Field _deliverySite
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite _deliverySite;

    /**
     * Field _currentMeter
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter _currentMeter;

    /**
     * Field _currentRegisterList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList _currentRegisterList;

    /**
     * Field _currentInstallationConfiguration
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration _currentInstallationConfiguration;

    /**
     * Field _currentReadingConfiguration
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration _currentReadingConfiguration;

    /**
     * Field _newMeter
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter _newMeter;

    /**
     * Field _newRegisterList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList _newRegisterList;

    /**
     * Field _newInstallationConfiguration
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration _newInstallationConfiguration;

    /**
     * Field _newReadingConfiguration
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration _newReadingConfiguration;

    /**
     * Field _deliverySiteAddress
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress _deliverySiteAddress;

    /**
     * Field _meterAddress
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress _meterAddress;

    /**
     * Field _customerData
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData _customerData;

    /**
     * Field _resultCodeList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorder.ResultCodeList _resultCodeList;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderType() {
        // All fields start null; no field is required by this class itself, only by its descriptor
        // if at all.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrderType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'batchId'.
     * 
     * @return the value of field 'BatchId'.
     */
    public java.lang.String getBatchId()
    {
        return this._batchId;
    } //-- java.lang.String getBatchId() 

    /**
     * Returns the value of field 'caseReasonName'.
     * 
     * @return the value of field 'CaseReasonName'.
     */
    public java.lang.String getCaseReasonName()
    {
        return this._caseReasonName;
    } //-- java.lang.String getCaseReasonName() 

    /**
     * Returns the value of field
     * 'currentInstallationConfiguration'.
     * 
     * @return the value of field 'CurrentInstallationConfiguration'
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration getCurrentInstallationConfiguration()
    {
        return this._currentInstallationConfiguration;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration getCurrentInstallationConfiguration() 

    /**
     * Returns the value of field 'currentMeter'.
     * 
     * @return the value of field 'CurrentMeter'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter getCurrentMeter()
    {
        return this._currentMeter;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter getCurrentMeter() 

    /**
     * Returns the value of field 'currentReadingConfiguration'.
     * 
     * @return the value of field 'CurrentReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration getCurrentReadingConfiguration()
    {
        return this._currentReadingConfiguration;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration getCurrentReadingConfiguration() 

    /**
     * Returns the value of field 'currentRegisterList'.
     * 
     * @return the value of field 'CurrentRegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList getCurrentRegisterList()
    {
        return this._currentRegisterList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList getCurrentRegisterList() 

    /**
     * Returns the value of field 'customerData'.
     * 
     * @return the value of field 'CustomerData'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData getCustomerData()
    {
        return this._customerData;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData getCustomerData() 

    /**
     * Returns the value of field 'deliverySite'.
     * 
     * @return the value of field 'DeliverySite'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite getDeliverySite()
    {
        return this._deliverySite;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite getDeliverySite() 

    /**
     * Returns the value of field 'deliverySiteAddress'.
     * 
     * @return the value of field 'DeliverySiteAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress getDeliverySiteAddress()
    {
        return this._deliverySiteAddress;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress getDeliverySiteAddress() 

    /**
     * Returns the value of field 'meterAddress'.
     * 
     * @return the value of field 'MeterAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress getMeterAddress()
    {
        return this._meterAddress;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress getMeterAddress() 

    /**
     * Returns the value of field 'milestoneAreaId'.
     * 
     * @return the value of field 'MilestoneAreaId'.
     */
    public java.lang.String getMilestoneAreaId()
    {
        return this._milestoneAreaId;
    } //-- java.lang.String getMilestoneAreaId() 

    /**
     * Returns the value of field 'newInstallationConfiguration'.
     * 
     * @return the value of field 'NewInstallationConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration getNewInstallationConfiguration()
    {
        return this._newInstallationConfiguration;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration getNewInstallationConfiguration() 

    /**
     * Returns the value of field 'newMeter'.
     * 
     * @return the value of field 'NewMeter'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter getNewMeter()
    {
        return this._newMeter;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter getNewMeter() 

    /**
     * Returns the value of field 'newReadingConfiguration'.
     * 
     * @return the value of field 'NewReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration getNewReadingConfiguration()
    {
        return this._newReadingConfiguration;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration getNewReadingConfiguration() 

    /**
     * Returns the value of field 'newRegisterList'.
     * 
     * @return the value of field 'NewRegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList getNewRegisterList()
    {
        return this._newRegisterList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList getNewRegisterList() 

    /**
     * Returns the value of field 'parentTaskTypeId'.
     * 
     * @return the value of field 'ParentTaskTypeId'.
     */
    public java.lang.String getParentTaskTypeId()
    {
        return this._parentTaskTypeId;
    } //-- java.lang.String getParentTaskTypeId() 

    /**
     * Returns the value of field 'parentTaskTypeName'.
     * 
     * @return the value of field 'ParentTaskTypeName'.
     */
    public java.lang.String getParentTaskTypeName()
    {
        return this._parentTaskTypeName;
    } //-- java.lang.String getParentTaskTypeName() 

    /**
     * Returns the value of field 'resultCodeList'.
     * 
     * @return the value of field 'ResultCodeList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.ResultCodeList getResultCodeList()
    {
        return this._resultCodeList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.ResultCodeList getResultCodeList() 

    /**
     * Returns the value of field 'serviceTypeId'.
     * 
     * @return the value of field 'ServiceTypeId'.
     */
    public java.lang.String getServiceTypeId()
    {
        return this._serviceTypeId;
    } //-- java.lang.String getServiceTypeId() 

    /**
     * Returns the value of field 'severity'.
     * 
     * @return the value of field 'Severity'.
     */
    public java.lang.String getSeverity()
    {
        return this._severity;
    } //-- java.lang.String getSeverity() 

    /**
     * Returns the value of field 'statusDate'.
     * 
     * @return the value of field 'StatusDate'.
     */
    public java.util.Date getStatusDate()
    {
        // Returned as stored; the Date is shared with the caller.
        return this._statusDate;
    } //-- java.util.Date getStatusDate() 

    /**
     * Returns the value of field 'statusId'.
     * 
     * @return the value of field 'StatusId'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.TaskStatusType getStatusId()
    {
        // Typed status value rather than text; statusText is kept separately and nothing here ties
        // the two together.
        return this._statusId;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.TaskStatusType getStatusId() 

    /**
     * Returns the value of field 'statusText'.
     * 
     * @return the value of field 'StatusText'.
     */
    public java.lang.String getStatusText()
    {
        return this._statusText;
    } //-- java.lang.String getStatusText() 

    /**
     * Returns the value of field 'supplierReferenceTaskId'.
     * 
     * @return the value of field 'SupplierReferenceTaskId'.
     */
    public java.lang.String getSupplierReferenceTaskId()
    {
        return this._supplierReferenceTaskId;
    } //-- java.lang.String getSupplierReferenceTaskId() 

    /**
     * Returns the value of field 'supplierTaskId'.
     * 
     * @return the value of field 'SupplierTaskId'.
     */
    public java.lang.String getSupplierTaskId()
    {
        return this._supplierTaskId;
    } //-- java.lang.String getSupplierTaskId() 

    /**
     * Returns the value of field 'taskId'.
     * 
     * @return the value of field 'TaskId'.
     */
    public java.lang.String getTaskId()
    {
        return this._taskId;
    } //-- java.lang.String getTaskId() 

    /**
     * Returns the value of field 'taskInfo'.
     * 
     * @return the value of field 'TaskInfo'.
     */
    public java.lang.String getTaskInfo()
    {
        return this._taskInfo;
    } //-- java.lang.String getTaskInfo() 

    /**
     * Returns the value of field 'taskName'.
     * 
     * @return the value of field 'TaskName'.
     */
    public java.lang.String getTaskName()
    {
        return this._taskName;
    } //-- java.lang.String getTaskName() 

    /**
     * Returns the value of field 'taskTypeId'.
     * 
     * @return the value of field 'TaskTypeId'.
     */
    public java.lang.String getTaskTypeId()
    {
        return this._taskTypeId;
    } //-- java.lang.String getTaskTypeId() 

    /**
     * Returns the value of field 'taskTypeName'.
     * 
     * @return the value of field 'TaskTypeName'.
     */
    public java.lang.String getTaskTypeName()
    {
        return this._taskTypeName;
    } //-- java.lang.String getTaskTypeName() 

    /**
     * Returns the value of field 'timestampList'.
     * 
     * @return the value of field 'TimestampList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList getTimestampList()
    {
        // May be null; when set, the list inside is expected to hold at least one timestamp to
        // validate.
        return this._timestampList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList getTimestampList() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Any validation failure yields false without the reason.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'batchId'.
     * 
     * @param batchId the value of field 'batchId'.
     */
    public void setBatchId(final java.lang.String batchId)
    {
        this._batchId = batchId;
    } //-- void setBatchId(java.lang.String) 

    /**
     * Sets the value of field 'caseReasonName'.
     * 
     * @param caseReasonName the value of field 'caseReasonName'.
     */
    public void setCaseReasonName(final java.lang.String caseReasonName)
    {
        this._caseReasonName = caseReasonName;
    } //-- void setCaseReasonName(java.lang.String) 

    /**
     * Sets the value of field 'currentInstallationConfiguration'.
     * 
     * @param currentInstallationConfiguration the value of field
     * 'currentInstallationConfiguration'.
     */
    public void setCurrentInstallationConfiguration(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration currentInstallationConfiguration)
    {
        this._currentInstallationConfiguration = currentInstallationConfiguration;
    } //-- void setCurrentInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration) 

    /**
     * Sets the value of field 'currentMeter'.
     * 
     * @param currentMeter the value of field 'currentMeter'.
     */
    public void setCurrentMeter(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter currentMeter)
    {
        this._currentMeter = currentMeter;
    } //-- void setCurrentMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter) 

    /**
     * Sets the value of field 'currentReadingConfiguration'.
     * 
     * @param currentReadingConfiguration the value of field
     * 'currentReadingConfiguration'.
     */
    public void setCurrentReadingConfiguration(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration currentReadingConfiguration)
    {
        this._currentReadingConfiguration = currentReadingConfiguration;
    } //-- void setCurrentReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration) 

    /**
     * Sets the value of field 'currentRegisterList'.
     * 
     * @param currentRegisterList the value of field
     * 'currentRegisterList'.
     */
    public void setCurrentRegisterList(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList currentRegisterList)
    {
        this._currentRegisterList = currentRegisterList;
    } //-- void setCurrentRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList) 

    /**
     * Sets the value of field 'customerData'.
     * 
     * @param customerData the value of field 'customerData'.
     */
    public void setCustomerData(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData customerData)
    {
        this._customerData = customerData;
    } //-- void setCustomerData(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData) 

    /**
     * Sets the value of field 'deliverySite'.
     * 
     * @param deliverySite the value of field 'deliverySite'.
     */
    public void setDeliverySite(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite deliverySite)
    {
        this._deliverySite = deliverySite;
    } //-- void setDeliverySite(com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite) 

    /**
     * Sets the value of field 'deliverySiteAddress'.
     * 
     * @param deliverySiteAddress the value of field
     * 'deliverySiteAddress'.
     */
    public void setDeliverySiteAddress(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress deliverySiteAddress)
    {
        this._deliverySiteAddress = deliverySiteAddress;
    } //-- void setDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress) 

    /**
     * Sets the value of field 'meterAddress'.
     * 
     * @param meterAddress the value of field 'meterAddress'.
     */
    public void setMeterAddress(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress meterAddress)
    {
        this._meterAddress = meterAddress;
    } //-- void setMeterAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress) 

    /**
     * Sets the value of field 'milestoneAreaId'.
     * 
     * @param milestoneAreaId the value of field 'milestoneAreaId'.
     */
    public void setMilestoneAreaId(final java.lang.String milestoneAreaId)
    {
        this._milestoneAreaId = milestoneAreaId;
    } //-- void setMilestoneAreaId(java.lang.String) 

    /**
     * Sets the value of field 'newInstallationConfiguration'.
     * 
     * @param newInstallationConfiguration the value of field
     * 'newInstallationConfiguration'.
     */
    public void setNewInstallationConfiguration(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration newInstallationConfiguration)
    {
        this._newInstallationConfiguration = newInstallationConfiguration;
    } //-- void setNewInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration) 

    /**
     * Sets the value of field 'newMeter'.
     * 
     * @param newMeter the value of field 'newMeter'.
     */
    public void setNewMeter(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter newMeter)
    {
        this._newMeter = newMeter;
    } //-- void setNewMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter) 

    /**
     * Sets the value of field 'newReadingConfiguration'.
     * 
     * @param newReadingConfiguration the value of field
     * 'newReadingConfiguration'.
     */
    public void setNewReadingConfiguration(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration newReadingConfiguration)
    {
        this._newReadingConfiguration = newReadingConfiguration;
    } //-- void setNewReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration) 

    /**
     * Sets the value of field 'newRegisterList'.
     * 
     * @param newRegisterList the value of field 'newRegisterList'.
     */
    public void setNewRegisterList(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList newRegisterList)
    {
        this._newRegisterList = newRegisterList;
    } //-- void setNewRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList) 

    /**
     * Sets the value of field 'parentTaskTypeId'.
     * 
     * @param parentTaskTypeId the value of field 'parentTaskTypeId'
     */
    public void setParentTaskTypeId(final java.lang.String parentTaskTypeId)
    {
        this._parentTaskTypeId = parentTaskTypeId;
    } //-- void setParentTaskTypeId(java.lang.String) 

    /**
     * Sets the value of field 'parentTaskTypeName'.
     * 
     * @param parentTaskTypeName the value of field
     * 'parentTaskTypeName'.
     */
    public void setParentTaskTypeName(final java.lang.String parentTaskTypeName)
    {
        this._parentTaskTypeName = parentTaskTypeName;
    } //-- void setParentTaskTypeName(java.lang.String) 

    /**
     * Sets the value of field 'resultCodeList'.
     * 
     * @param resultCodeList the value of field 'resultCodeList'.
     */
    public void setResultCodeList(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.ResultCodeList resultCodeList)
    {
        this._resultCodeList = resultCodeList;
    } //-- void setResultCodeList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.ResultCodeList) 

    /**
     * Sets the value of field 'serviceTypeId'.
     * 
     * @param serviceTypeId the value of field 'serviceTypeId'.
     */
    public void setServiceTypeId(final java.lang.String serviceTypeId)
    {
        this._serviceTypeId = serviceTypeId;
    } //-- void setServiceTypeId(java.lang.String) 

    /**
     * Sets the value of field 'severity'.
     * 
     * @param severity the value of field 'severity'.
     */
    public void setSeverity(final java.lang.String severity)
    {
        this._severity = severity;
    } //-- void setSeverity(java.lang.String) 

    /**
     * Sets the value of field 'statusDate'.
     * 
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(final java.util.Date statusDate)
    {
        // Stores the caller's Date object; later changes to it show up here.
        this._statusDate = statusDate;
    } //-- void setStatusDate(java.util.Date) 

    /**
     * Sets the value of field 'statusId'.
     * 
     * @param statusId the value of field 'statusId'.
     */
    public void setStatusId(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.TaskStatusType statusId)
    {
        // Null clears the status.
        this._statusId = statusId;
    } //-- void setStatusId(com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.TaskStatusType) 

    /**
     * Sets the value of field 'statusText'.
     * 
     * @param statusText the value of field 'statusText'.
     */
    public void setStatusText(final java.lang.String statusText)
    {
        this._statusText = statusText;
    } //-- void setStatusText(java.lang.String) 

    /**
     * Sets the value of field 'supplierReferenceTaskId'.
     * 
     * @param supplierReferenceTaskId the value of field
     * 'supplierReferenceTaskId'.
     */
    public void setSupplierReferenceTaskId(final java.lang.String supplierReferenceTaskId)
    {
        this._supplierReferenceTaskId = supplierReferenceTaskId;
    } //-- void setSupplierReferenceTaskId(java.lang.String) 

    /**
     * Sets the value of field 'supplierTaskId'.
     * 
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(final java.lang.String supplierTaskId)
    {
        this._supplierTaskId = supplierTaskId;
    } //-- void setSupplierTaskId(java.lang.String) 

    /**
     * Sets the value of field 'taskId'.
     * 
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(final java.lang.String taskId)
    {
        this._taskId = taskId;
    } //-- void setTaskId(java.lang.String) 

    /**
     * Sets the value of field 'taskInfo'.
     * 
     * @param taskInfo the value of field 'taskInfo'.
     */
    public void setTaskInfo(final java.lang.String taskInfo)
    {
        this._taskInfo = taskInfo;
    } //-- void setTaskInfo(java.lang.String) 

    /**
     * Sets the value of field 'taskName'.
     * 
     * @param taskName the value of field 'taskName'.
     */
    public void setTaskName(final java.lang.String taskName)
    {
        this._taskName = taskName;
    } //-- void setTaskName(java.lang.String) 

    /**
     * Sets the value of field 'taskTypeId'.
     * 
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(final java.lang.String taskTypeId)
    {
        this._taskTypeId = taskTypeId;
    } //-- void setTaskTypeId(java.lang.String) 

    /**
     * Sets the value of field 'taskTypeName'.
     * 
     * @param taskTypeName the value of field 'taskTypeName'.
     */
    public void setTaskTypeName(final java.lang.String taskTypeName)
    {
        this._taskTypeName = taskTypeName;
    } //-- void setTaskTypeName(java.lang.String) 

    /**
     * Sets the value of field 'timestampList'.
     * 
     * @param timestampList the value of field 'timestampList'.
     */
    public void setTimestampList(final com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList timestampList)
    {
        // Replaces the whole list object; entries are not merged.
        this._timestampList = timestampList;
    } //-- void setTimestampList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Rules such as required children come from the descriptor, not from this class.
        validator.validate(this);
    } //-- void validate() 

}
