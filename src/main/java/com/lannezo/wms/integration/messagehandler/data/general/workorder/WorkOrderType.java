package com.lannezo.wms.integration.messagehandler.data.general.workorder;

import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType;

/**
 * Class WorkOrderType.
 */
@SuppressWarnings("serial")
public abstract class WorkOrderType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Chapter: TASK
     * Element: TASK_ID
     * 
     * 
     */
    private int _taskId;

    /**
     * keeps track of state for field: _taskId
     */
    private boolean _has_taskId;

    /**
     * Chapter: TASK
     * Element: BATCH_ID
     * 
     * 
     */
    private int _batchId;

    /**
     * keeps track of state for field: _batchId
     */
    private boolean _has_batchId;

    /**
     * Chapter: TASK
     * Element: TASK_TYPE_ID
     * 
     * 
     */
    private int _taskTypeId;

    /**
     * keeps track of state for field: _taskTypeId
     */
    private boolean _has_taskTypeId;

    /**
     * Chapter: TASK
     * Element: MAIN_TASK_ID
     * 
     * 
     */
    private int _mainTaskId;

    /**
     * keeps track of state for field: _mainTaskId
     */
    private boolean _has_mainTaskId;

    /**
     * Chapter: TASK
     * Element: PARENT_TASK_ID
     * 
     * 
     */
    private int _parentTaskId;

    /**
     * keeps track of state for field: _parentTaskId
     */
    private boolean _has_parentTaskId;

    /**
     * Chapter: TASK
     * Element: PARENT_TASK_TYPE_ID
     * 
     * 
     */
    private int _parentTaskTypeId;

    /**
     * keeps track of state for field: _parentTaskTypeId
     */
    private boolean _has_parentTaskTypeId;

    /**
     * Chapter: TASK
     * Element: TASK_TYPE_NAME
     * 
     * 
     */
    private java.lang.String _taskTypeName;

    /**
     * Chapter: TASK
     * Element: TASK_NAME
     * 
     * 
     */
    private java.lang.String _taskName;

    /**
     * Chapter: TASK
     * Element: TASK_INFO
     * 
     * 
     */
    private java.lang.String _taskInfo;

    /**
     * Chapter: TASK
     * Element: CASE_REASON_NAME
     * 
     * 
     */
    private java.lang.String _caseReasonName;

    /**
     * Chapter: TASK
     * Element: TASK_DATE
     * 
     * 
     */
    private java.util.Date _taskDate;

    /**
     * Chapter: TASK
     * Element: AGREED_DELIVERY_DATE
     * 
     * 
     */
    private org.exolab.castor.types.Date _agreedDeliveryDate;

    /**
     * Chapter: TASK
     * Element: MESSAGE_TO_CUSTOMER
     * 
     * 
     */
    private java.lang.String _messageToCustomer;

    /**
     * Chapter: TASK
     * Element: SERVICE_TYPE_ID
     * 
     * 
     */
    private java.lang.String _serviceTypeId;

    /**
     * Chapter: TASK
     * Element: MILESTONE_AREA_ID
     * 
     * 
     */
    private java.lang.String _milestoneAreaId;

    /**
     * Chapter: TASK
     * Element: SEVERITY
     * 
     * 
     */
    private java.lang.String _severity;

    /**
     * Chapter: TASK
     * Element: STATUS_DATE
     * 
     * 
     */
    private java.util.Date _statusDate;

    /**
     * Chapter: TASK
     * Element: STATUS_ID
     * 
     *
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType _statusId;

    /**
     * Chapter: TASK
     * Element: STATUS_TEXT
     * 
     * 
     */
    private java.lang.String _statusText;

    /**
     * Chapter: TASK
     * Element: SUPPLIER_TASK_ID
     * 
     * 
     */
    private int _supplierTaskId;

    /**
     * keeps track of state for field: _supplierTaskId
     */
    private boolean _has_supplierTaskId;

    /**
     * Chapter: TASK
     * Element: TIMESTAMP_LIST
     * 
     * 
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList _timestampList;

    /**
     * Chapter: TASK
     * Element: DOCUMENT_LIST
     * 
     * 
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList _documentList;

    /**
     * Chapter: TASK
     * Element: DELIVERY_SITE
     * 
     * 
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite _deliverySite;

    /**
     * Chapter: TASK
     * Element: CUSTOMER
     * 
     * 
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer _customer;

    /**
     * Chapter: TASK
     * Element: ORDERER
     * 
     * 
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.Orderer _orderer;

    /**
     * Chapter: TASK
     * Element: ELECTRICIAN_INFORMATION
     * 
     * 
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation _electricianInformation;

    /**
     * Chapter: TASK
     * Element: KEY_ORDER_ID
     * 
     * 
     */
    private java.lang.String _keyOrderId;

    /**
     * Chapter: TASK
     * Element: USER_NAME
     * 
     * 
     */
    private java.lang.String _userName;

    /**
     * Chapter: TASK
     * Element: PERFORMER_UNIT
     * 
     * 
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit _performerUnit;

    /**
     * All material and cost which are in reporting message is
     * created in this format with Work Order Materials Input.
     * This chapter is also used in Order Status Report when
     * communicating material lists between SP to SU and SU to SP.
     * NOTES: in future development also material lists from SP to
     * Electrician should be possible. In MM development
     * WorkOrderComponent is used presenting component instead of
     * material.
     * 
     * 
     */
    private com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList _workOrderComponentList;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderType() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteBatchId
     */
    @SuppressWarnings("unused")
	public void deleteBatchId(
    ) {
        // Each delete method clears only the presence flag and leaves the stored number, so read
        // the matching has method before the getter.
        this._has_batchId= false;
    }

    /**
     * Method deleteMainTaskId
     */
    @SuppressWarnings("unused")
	public void deleteMainTaskId(
    ) {
        this._has_mainTaskId= false;
    }

    /**
     * Method deleteParentTaskId
     */
    @SuppressWarnings("unused")
	public void deleteParentTaskId(
    ) {
        this._has_parentTaskId= false;
    }

    /**
     * Method deleteParentTaskTypeId
     */
    @SuppressWarnings("unused")
	public void deleteParentTaskTypeId(
    ) {
        this._has_parentTaskTypeId= false;
    }

    /**
     * Method deleteSupplierTaskId
     */
    @SuppressWarnings("unused")
	public void deleteSupplierTaskId(
    ) {
        this._has_supplierTaskId= false;
    }

    /**
     * Method deleteTaskId
     */
    @SuppressWarnings("unused")
	public void deleteTaskId(
    ) {
        this._has_taskId= false;
    }

    /**
     * Method deleteTaskTypeId
     */
    @SuppressWarnings("unused")
	public void deleteTaskTypeId(
    ) {
        this._has_taskTypeId= false;
    }

    /**
     * Returns the value of field 'agreedDeliveryDate'.
     * 
     * @return the value of field 'AgreedDeliveryDate'.
     */
    @SuppressWarnings("unused")
	public org.exolab.castor.types.Date getAgreedDeliveryDate(
    ) {
        // This date uses the Castor date type, not java.util.Date as taskDate and statusDate do,
        // so callers need different conversions.
        return this._agreedDeliveryDate;
    }

    /**
     * Returns the value of field 'batchId'.
     * 
     * @return the value of field 'BatchId'.
     */
    @SuppressWarnings("unused")
	public int getBatchId(
    ) {
        // Primitive int fields read 0 until set; the has flags tell a real 0 apart from a missing
        // value.
        return this._batchId;
    }

    /**
     * Returns the value of field 'caseReasonName'.
     * 
     * @return the value of field 'CaseReasonName'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getCaseReasonName(
    ) {
        return this._caseReasonName;
    }

    /**
     * Returns the value of field 'customer'.
     * 
     * @return the value of field 'Customer'.
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer getCustomer(
    ) {
        return this._customer;
    }

    /**
     * Returns the value of field 'deliverySite'.
     * 
     * @return the value of field 'DeliverySite'.
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite getDeliverySite(
    ) {
        return this._deliverySite;
    }

    /**
     * Returns the value of field 'documentList'.
     * 
     * @return the value of field 'DocumentList'.
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList getDocumentList(
    ) {
        return this._documentList;
    }

    /**
     * Returns the value of field 'electricianInformation'.
     * 
     * @return the value of field 'ElectricianInformation'.
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation getElectricianInformation(
    ) {
        return this._electricianInformation;
    }

    /**
     * Returns the value of field 'keyOrderId'.
     * 
     * @return the value of field 'KeyOrderId'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getKeyOrderId(
    ) {
        return this._keyOrderId;
    }

    /**
     * Returns the value of field 'mainTaskId'.
     * 
     * @return the value of field 'MainTaskId'.
     */
    @SuppressWarnings("unused")
	public int getMainTaskId(
    ) {
        return this._mainTaskId;
    }

    /**
     * Returns the value of field 'messageToCustomer'.
     * 
     * @return the value of field 'MessageToCustomer'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getMessageToCustomer(
    ) {
        return this._messageToCustomer;
    }

    /**
     * Returns the value of field 'milestoneAreaId'.
     * 
     * @return the value of field 'MilestoneAreaId'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getMilestoneAreaId(
    ) {
        return this._milestoneAreaId;
    }

    /**
     * Returns the value of field 'orderer'.
     * 
     * @return the value of field 'Orderer'.
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.Orderer getOrderer(
    ) {
        return this._orderer;
    }

    /**
     * Returns the value of field 'parentTaskId'.
     * 
     * @return the value of field 'ParentTaskId'.
     */
    @SuppressWarnings("unused")
	public int getParentTaskId(
    ) {
        return this._parentTaskId;
    }

    /**
     * Returns the value of field 'parentTaskTypeId'.
     * 
     * @return the value of field 'ParentTaskTypeId'.
     */
    @SuppressWarnings("unused")
	public int getParentTaskTypeId(
    ) {
        return this._parentTaskTypeId;
    }

    /**
     * Returns the value of field 'performerUnit'.
     * 
     * @return the value of field 'PerformerUnit'.
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit getPerformerUnit(
    ) {
        return this._performerUnit;
    }

    /**
     * Returns the value of field 'serviceTypeId'.
     * 
     * @return the value of field 'ServiceTypeId'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getServiceTypeId(
    ) {
        return this._serviceTypeId;
    }

    /**
     * Returns the value of field 'severity'.
     * 
     * @return the value of field 'Severity'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getSeverity(
    ) {
        return this._severity;
    }

    /**
     * Returns the value of field 'statusDate'.
     * 
     * @return the value of field 'StatusDate'.
     */
    @SuppressWarnings("unused")
	public java.util.Date getStatusDate(
    ) {
        return this._statusDate;
    }

    /**
     * Returns the value of field 'statusId'.
     * 
     * @return the value of field 'StatusId'.
     */
    @SuppressWarnings("unused")
	public TaskStatusType getStatusId(
    ) {
        return this._statusId;
    }

    /**
     * Returns the value of field 'statusText'.
     * 
     * @return the value of field 'StatusText'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getStatusText(
    ) {
        return this._statusText;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     * 
     * @return the value of field 'SupplierTaskId'.
     */
    @SuppressWarnings("unused")
	public int getSupplierTaskId(
    ) {
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'taskDate'.
     * 
     * @return the value of field 'TaskDate'.
     */
    @SuppressWarnings("unused")
	public java.util.Date getTaskDate(
    ) {
        return this._taskDate;
    }

    /**
     * Returns the value of field 'taskId'.
     * 
     * @return the value of field 'TaskId'.
     */
    @SuppressWarnings("unused")
	public int getTaskId(
    ) {
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskInfo'.
     * 
     * @return the value of field 'TaskInfo'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getTaskInfo(
    ) {
        return this._taskInfo;
    }

    /**
     * Returns the value of field 'taskName'.
     * 
     * @return the value of field 'TaskName'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getTaskName(
    ) {
        return this._taskName;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     * 
     * @return the value of field 'TaskTypeId'.
     */
    @SuppressWarnings("unused")
	public int getTaskTypeId(
    ) {
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'taskTypeName'.
     * 
     * @return the value of field 'TaskTypeName'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getTaskTypeName(
    ) {
        return this._taskTypeName;
    }

    /**
     * Returns the value of field 'timestampList'.
     * 
     * @return the value of field 'TimestampList'.
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList getTimestampList(
    ) {
        return this._timestampList;
    }

    /**
     * Returns the value of field 'userName'.
     * 
     * @return the value of field 'UserName'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getUserName(
    ) {
        return this._userName;
    }

    /**
     * Returns the value of field 'workOrderComponentList'. The
     * field 'workOrderComponentList' has the following
     * description: All material and cost which are in reporting
     * message is created in this format with Work Order Materials
     * Input. This chapter is also used in Order Status Report when
     * communicating material lists between SP to SU and SU to SP.
     * NOTES: in future development also material lists from SP to
     * Electrician should be possible. In MM development
     * WorkOrderComponent is used presenting component instead of
     * material.
     * 
     * @return the value of field 'WorkOrderComponentList'.
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList getWorkOrderComponentList(
    ) {
        return this._workOrderComponentList;
    }

    /**
     * Method hasBatchId
     * 
     * @return true if at least one BatchId has been added
     */
    @SuppressWarnings("unused")
	public boolean hasBatchId(
    ) {
        return this._has_batchId;
    }

    /**
     * Method hasMainTaskId
     * 
     * @return true if at least one MainTaskId has been added
     */
    @SuppressWarnings("unused")
	public boolean hasMainTaskId(
    ) {
        return this._has_mainTaskId;
    }

    /**
     * Method hasParentTaskId
     * 
     * @return true if at least one ParentTaskId has been added
     */
    @SuppressWarnings("unused")
	public boolean hasParentTaskId(
    ) {
        return this._has_parentTaskId;
    }

    /**
     * Method hasParentTaskTypeId
     * 
     * @return true if at least one ParentTaskTypeId has been added
     */
    @SuppressWarnings("unused")
	public boolean hasParentTaskTypeId(
    ) {
        return this._has_parentTaskTypeId;
    }

    /**
     * Method hasSupplierTaskId
     * 
     * @return true if at least one SupplierTaskId has been added
     */
    @SuppressWarnings("unused")
	public boolean hasSupplierTaskId(
    ) {
        return this._has_supplierTaskId;
    }

    /**
     * Method hasTaskId
     * 
     * @return true if at least one TaskId has been added
     */
    @SuppressWarnings("unused")
	public boolean hasTaskId(
    ) {
        return this._has_taskId;
    }

    /**
     * Method hasTaskTypeId
     * 
     * @return true if at least one TaskTypeId has been added
     */
    @SuppressWarnings("unused")
	public boolean hasTaskTypeId(
    ) {
        return this._has_taskTypeId;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Any validation failure returns false and hides which rule failed.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'agreedDeliveryDate'.
     * 
     * @param agreedDeliveryDate the value of field
     * 'agreedDeliveryDate'.
     */
    @SuppressWarnings("unused")
	public void setAgreedDeliveryDate(
            final org.exolab.castor.types.Date agreedDeliveryDate) {
        this._agreedDeliveryDate = agreedDeliveryDate;
    }

    /**
     * Sets the value of field 'batchId'.
     * 
     * @param batchId the value of field 'batchId'.
     */
    @SuppressWarnings("unused")
	public void setBatchId(
            final int batchId) {
        this._batchId = batchId;
        // The flag is set with every call, so setting 0 still marks batchId as present.
        this._has_batchId = true;
    }

    /**
     * Sets the value of field 'caseReasonName'.
     * 
     * @param caseReasonName the value of field 'caseReasonName'.
     */
    @SuppressWarnings("unused")
	public void setCaseReasonName(
            final java.lang.String caseReasonName) {
        this._caseReasonName = caseReasonName;
    }

    /**
     * Sets the value of field 'customer'.
     * 
     * @param customer the value of field 'customer'.
     */
    @SuppressWarnings("unused")
	public void setCustomer(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer customer) {
        this._customer = customer;
    }

    /**
     * Sets the value of field 'deliverySite'.
     * 
     * @param deliverySite the value of field 'deliverySite'.
     */
    @SuppressWarnings("unused")
	public void setDeliverySite(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite deliverySite) {
        this._deliverySite = deliverySite;
    }

    /**
     * Sets the value of field 'documentList'.
     * 
     * @param documentList the value of field 'documentList'.
     */
    @SuppressWarnings("unused")
	public void setDocumentList(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList documentList) {
        this._documentList = documentList;
    }

    /**
     * Sets the value of field 'electricianInformation'.
     * 
     * @param electricianInformation the value of field
     * 'electricianInformation'.
     */
    @SuppressWarnings("unused")
	public void setElectricianInformation(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation electricianInformation) {
        this._electricianInformation = electricianInformation;
    }

    /**
     * Sets the value of field 'keyOrderId'.
     * 
     * @param keyOrderId the value of field 'keyOrderId'.
     */
    @SuppressWarnings("unused")
	public void setKeyOrderId(
            final java.lang.String keyOrderId) {
        this._keyOrderId = keyOrderId;
    }

    /**
     * Sets the value of field 'mainTaskId'.
     * 
     * @param mainTaskId the value of field 'mainTaskId'.
     */
    @SuppressWarnings("unused")
	public void setMainTaskId(
            final int mainTaskId) {
        this._mainTaskId = mainTaskId;
        // Same pattern as batchId: value and presence flag change together.
        this._has_mainTaskId = true;
    }

    /**
     * Sets the value of field 'messageToCustomer'.
     * 
     * @param messageToCustomer the value of field
     * 'messageToCustomer'.
     */
    @SuppressWarnings("unused")
	public void setMessageToCustomer(
            final java.lang.String messageToCustomer) {
        this._messageToCustomer = messageToCustomer;
    }

    /**
     * Sets the value of field 'milestoneAreaId'.
     * 
     * @param milestoneAreaId the value of field 'milestoneAreaId'.
     */
    @SuppressWarnings("unused")
	public void setMilestoneAreaId(
            final java.lang.String milestoneAreaId) {
        this._milestoneAreaId = milestoneAreaId;
    }

    /**
     * Sets the value of field 'orderer'.
     * 
     * @param orderer the value of field 'orderer'.
     */
    @SuppressWarnings("unused")
	public void setOrderer(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Orderer orderer) {
        this._orderer = orderer;
    }

    /**
     * Sets the value of field 'parentTaskId'.
     * 
     * @param parentTaskId the value of field 'parentTaskId'.
     */
    @SuppressWarnings("unused")
	public void setParentTaskId(
            final int parentTaskId) {
        this._parentTaskId = parentTaskId;
        this._has_parentTaskId = true;
    }

    /**
     * Sets the value of field 'parentTaskTypeId'.
     * 
     * @param parentTaskTypeId the value of field 'parentTaskTypeId'
     */
    @SuppressWarnings("unused")
	public void setParentTaskTypeId(
            final int parentTaskTypeId) {
        this._parentTaskTypeId = parentTaskTypeId;
        this._has_parentTaskTypeId = true;
    }

    /**
     * Sets the value of field 'performerUnit'.
     * 
     * @param performerUnit the value of field 'performerUnit'.
     */
    @SuppressWarnings("unused")
	public void setPerformerUnit(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit performerUnit) {
        this._performerUnit = performerUnit;
    }

    /**
     * Sets the value of field 'serviceTypeId'.
     * 
     * @param serviceTypeId the value of field 'serviceTypeId'.
     */
    @SuppressWarnings("unused")
	public void setServiceTypeId(
            final java.lang.String serviceTypeId) {
        this._serviceTypeId = serviceTypeId;
    }

    /**
     * Sets the value of field 'severity'.
     * 
     * @param severity the value of field 'severity'.
     */
    @SuppressWarnings("unused")
	public void setSeverity(
            final java.lang.String severity) {
        this._severity = severity;
    }

    /**
     * Sets the value of field 'statusDate'.
     * 
     * @param statusDate the value of field 'statusDate'.
     */
    @SuppressWarnings("unused")
	public void setStatusDate(
            final java.util.Date statusDate) {
        this._statusDate = statusDate;
    }

    /**
     * Sets the value of field 'statusId'.
     * 
     * @param statusId the value of field 'statusId'.
     */
    @SuppressWarnings("unused")
	public void setStatusId(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType statusId) {
        this._statusId = statusId;
    }

    /**
     * Sets the value of field 'statusText'.
     * 
     * @param statusText the value of field 'statusText'.
     */
    @SuppressWarnings("unused")
	public void setStatusText(
            final java.lang.String statusText) {
        this._statusText = statusText;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     * 
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    @SuppressWarnings("unused")
	public void setSupplierTaskId(
            final int supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
        this._has_supplierTaskId = true;
    }

    /**
     * Sets the value of field 'taskDate'.
     * 
     * @param taskDate the value of field 'taskDate'.
     */
    @SuppressWarnings("unused")
	public void setTaskDate(
            final java.util.Date taskDate) {
        this._taskDate = taskDate;
    }

    /**
     * Sets the value of field 'taskId'.
     * 
     * @param taskId the value of field 'taskId'.
     */
    @SuppressWarnings("unused")
	public void setTaskId(
            final int taskId) {
        this._taskId = taskId;
        // Setting the task id marks it present; only deleteTaskId clears the flag again.
        this._has_taskId = true;
    }

    /**
     * Sets the value of field 'taskInfo'.
     * 
     * @param taskInfo the value of field 'taskInfo'.
     */
    @SuppressWarnings("unused")
	public void setTaskInfo(
            final java.lang.String taskInfo) {
        this._taskInfo = taskInfo;
    }

    /**
     * Sets the value of field 'taskName'.
     * 
     * @param taskName the value of field 'taskName'.
     */
    @SuppressWarnings("unused")
	public void setTaskName(
            final java.lang.String taskName) {
        this._taskName = taskName;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     * 
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    @SuppressWarnings("unused")
	public void setTaskTypeId(
            final int taskTypeId) {
        this._taskTypeId = taskTypeId;
        this._has_taskTypeId = true;
    }

    /**
     * Sets the value of field 'taskTypeName'.
     * 
     * @param taskTypeName the value of field 'taskTypeName'.
     */
    @SuppressWarnings("unused")
	public void setTaskTypeName(
            final java.lang.String taskTypeName) {
        this._taskTypeName = taskTypeName;
    }

    /**
     * Sets the value of field 'timestampList'.
     * 
     * @param timestampList the value of field 'timestampList'.
     */
    @SuppressWarnings("unused")
	public void setTimestampList(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList timestampList) {
        this._timestampList = timestampList;
    }

    /**
     * Sets the value of field 'userName'.
     * 
     * @param userName the value of field 'userName'.
     */
    @SuppressWarnings("unused")
	public void setUserName(
            final java.lang.String userName) {
        this._userName = userName;
    }

    /**
     * Sets the value of field 'workOrderComponentList'. The field
     * 'workOrderComponentList' has the following description: All
     * material and cost which are in reporting message is created
     * in this format with Work Order Materials Input. This chapter
     * is also used in Order Status Report when communicating
     * material lists between SP to SU and SU to SP. NOTES: in
     * future development also material lists from SP to Electrician
     * should be possible. In MM development WorkOrderComponent is
     * used presenting component instead of material.
     * 
     * @param workOrderComponentList the value of field
     * 'workOrderComponentList'.
     */
    @SuppressWarnings("unused")
	public void setWorkOrderComponentList(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList workOrderComponentList) {
        // Stored as given with no copy, so later changes to the passed list show up in this
        // object.
        this._workOrderComponentList = workOrderComponentList;
    }

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made per call; nested lists and components are checked through their
        // own descriptors.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
