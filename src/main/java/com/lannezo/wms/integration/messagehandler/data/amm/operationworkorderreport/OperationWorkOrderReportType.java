package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

import java.io.Serializable;

/**
 * Class OperationWorkOrderReportType.
 */
@SuppressWarnings("serial")
public abstract class OperationWorkOrderReportType implements Serializable {

    /**
     * Field _orderSequenceNo
     */
    private int _orderSequenceNo;

    /**
     * keeps track of state for field: _orderSequenceNo
     */
    private boolean _has_orderSequenceNo;

    /**
     * Field _performerUnit
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerUnit _performerUnit;

    /**
     * Field _internalUnit
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.InternalUnit _internalUnit;

    /**
     * Field _batchId
     */
    private java.lang.String _batchId;

    /**
     * Field _workOrderGroupId
     */
    private java.lang.String _workOrderGroupId;

    /**
     * Field _workOrderGroupName
     */
    private java.lang.String _workOrderGroupName;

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
     * Field _parentTaskId
     */
    private java.lang.String _parentTaskId;

    /**
     * Field _parentTaskTypeId
     */
    private java.lang.String _parentTaskTypeId;

    /**
     * Field _parentTaskTypeName
     */
    private java.lang.String _parentTaskTypeName;

    /**
     * Field _masterParentTaskId
     */
    private java.lang.String _masterParentTaskId;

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
    private java.lang.String _statusId;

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
     * Field _ANumber
     */
    private java.lang.String _ANumber;

    /**
     * Field _projectId
     */
    private java.lang.String _projectId;

    /**
     * Field _projectName
     */
    private java.lang.String _projectName;

    /**
     * Field _invoiceNumber
     */
    private java.lang.String _invoiceNumber;

    /**
     * Field _concessionArea
     */
    private java.lang.String _concessionArea;

    /**
     * Field _station
     */
    private java.lang.String _station;

    /**
     * Field _feeder
     */
    private java.lang.String _feeder;

    /**
     * Field _breakPoint
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.BreakPoint _breakPoint;

    /**
     * Field _level
     */
    private java.lang.String _level;

    /**
     * Field _totalWOCost
     */
    private double _totalWOCost;

    /**
     * keeps track of state for field: _totalWOCost
     */
    private boolean _has_totalWOCost;

    /**
     * Field _actionList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionList _actionList;

    /**
     * Field _deliverySiteList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteList _deliverySiteList;

    /**
     * Field _electricianInformation
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ElectricianInformation _electricianInformation;

    /**
     * Field _documentList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DocumentList _documentList;

    /**
     * Field _workOrderComponentList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentList _workOrderComponentList;

    /**
     * Field _currentServisConfig
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentServisConfig _currentServisConfig;

    /**
     * Field _newServisConfig
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewServisConfig _newServisConfig;

    /**
     * Field _performerList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerList _performerList;

    /**
     * Field _resourceAllocationList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResourceAllocationList _resourceAllocationList;

    /**
     * Field _connectedDeliverySiteList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ConnectedDeliverySiteList _connectedDeliverySiteList;

    /**
     * Field _materialList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MaterialList _materialList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public OperationWorkOrderReportType() {
        // Abstract base holding the report's fields; primitives use a has-flag so an unset value
        // can be told apart from 0.
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    public void deleteOrderSequenceNo() {
        // Only clears the flag; the old number stays in the field, so check hasOrderSequenceNo
        // before using getOrderSequenceNo.
        this._has_orderSequenceNo = false;
    }

    public void deleteTotalWOCost() {
        // Only clears the flag; the old cost stays in the field, so check hasTotalWOCost before
        // using getTotalWOCost.
        this._has_totalWOCost = false;
    }

    /**
     * Returns the value of field 'ANumber'.
     * 
     * @return the value of field 'ANumber'.
     */
    public java.lang.String getANumber() {
        return this._ANumber;
    }

    /**
     * Returns the value of field 'actionList'.
     * 
     * @return the value of field 'actionList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionList getActionList() {
        return this._actionList;
    }

    /**
     * Returns the value of field 'batchId'.
     * 
     * @return the value of field 'batchId'.
     */
    public java.lang.String getBatchId() {
        return this._batchId;
    }

    /**
     * Returns the value of field 'breakPoint'.
     * 
     * @return the value of field 'breakPoint'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.BreakPoint getBreakPoint() {
        return this._breakPoint;
    }

    /**
     * Returns the value of field 'caseReasonName'.
     * 
     * @return the value of field 'caseReasonName'.
     */
    public java.lang.String getCaseReasonName() {
        return this._caseReasonName;
    }

    /**
     * Returns the value of field 'concessionArea'.
     * 
     * @return the value of field 'concessionArea'.
     */
    public java.lang.String getConcessionArea() {
        return this._concessionArea;
    }

    /**
     * Returns the value of field 'connectedDeliverySiteList'.
     * 
     * @return the value of field 'connectedDeliverySiteList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ConnectedDeliverySiteList getConnectedDeliverySiteList() {
        return this._connectedDeliverySiteList;
    }

    /**
     * Returns the value of field 'currentServisConfig'.
     * 
     * @return the value of field 'currentServisConfig'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentServisConfig getCurrentServisConfig() {
        return this._currentServisConfig;
    }

    /**
     * Returns the value of field 'deliverySiteList'.
     * 
     * @return the value of field 'deliverySiteList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteList getDeliverySiteList() {
        return this._deliverySiteList;
    }

    /**
     * Returns the value of field 'documentList'.
     * 
     * @return the value of field 'documentList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DocumentList getDocumentList() {
        return this._documentList;
    }

    /**
     * Returns the value of field 'electricianInformation'.
     * 
     * @return the value of field 'electricianInformation'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ElectricianInformation getElectricianInformation() {
        return this._electricianInformation;
    }

    /**
     * Returns the value of field 'feeder'.
     * 
     * @return the value of field 'feeder'.
     */
    public java.lang.String getFeeder() {
        return this._feeder;
    }

    /**
     * Returns the value of field 'internalUnit'.
     * 
     * @return the value of field 'internalUnit'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.InternalUnit getInternalUnit() {
        return this._internalUnit;
    }

    /**
     * Returns the value of field 'invoiceNumber'.
     * 
     * @return the value of field 'invoiceNumber'.
     */
    public java.lang.String getInvoiceNumber() {
        return this._invoiceNumber;
    }

    /**
     * Returns the value of field 'level'.
     * 
     * @return the value of field 'level'.
     */
    public java.lang.String getLevel() {
        return this._level;
    }

    /**
     * Returns the value of field 'masterParentTaskId'.
     * 
     * @return the value of field 'masterParentTaskId'.
     */
    public java.lang.String getMasterParentTaskId() {
        return this._masterParentTaskId;
    }

    /**
     * Returns the value of field 'materialList'.
     * 
     * @return the value of field 'materialList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MaterialList getMaterialList() {
        return this._materialList;
    }

    /**
     * Returns the value of field 'milestoneAreaId'.
     * 
     * @return the value of field 'milestoneAreaId'.
     */
    public java.lang.String getMilestoneAreaId() {
        return this._milestoneAreaId;
    }

    /**
     * Returns the value of field 'newServisConfig'.
     * 
     * @return the value of field 'newServisConfig'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewServisConfig getNewServisConfig() {
        return this._newServisConfig;
    }

    /**
     * Returns the value of field 'orderSequenceNo'.
     * 
     * @return the value of field 'orderSequenceNo'.
     */
    public int getOrderSequenceNo() {
        // Returns 0 when never set; use hasOrderSequenceNo to tell unset from a real 0.
        return this._orderSequenceNo;
    }

    /**
     * Returns the value of field 'parentTaskId'.
     * 
     * @return the value of field 'parentTaskId'.
     */
    public java.lang.String getParentTaskId() {
        return this._parentTaskId;
    }

    /**
     * Returns the value of field 'parentTaskTypeId'.
     * 
     * @return the value of field 'parentTaskTypeId'.
     */
    public java.lang.String getParentTaskTypeId() {
        return this._parentTaskTypeId;
    }

    /**
     * Returns the value of field 'parentTaskTypeName'.
     * 
     * @return the value of field 'parentTaskTypeName'.
     */
    public java.lang.String getParentTaskTypeName() {
        return this._parentTaskTypeName;
    }

    /**
     * Returns the value of field 'performerList'.
     * 
     * @return the value of field 'performerList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerList getPerformerList() {
        return this._performerList;
    }

    /**
     * Returns the value of field 'performerUnit'.
     * 
     * @return the value of field 'performerUnit'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerUnit getPerformerUnit() {
        return this._performerUnit;
    }

    /**
     * Returns the value of field 'projectId'.
     * 
     * @return the value of field 'projectId'.
     */
    public java.lang.String getProjectId() {
        return this._projectId;
    }

    /**
     * Returns the value of field 'projectName'.
     * 
     * @return the value of field 'projectName'.
     */
    public java.lang.String getProjectName() {
        return this._projectName;
    }

    /**
     * Returns the value of field 'resourceAllocationList'.
     * 
     * @return the value of field 'resourceAllocationList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResourceAllocationList getResourceAllocationList() {
        return this._resourceAllocationList;
    }

    /**
     * Returns the value of field 'serviceTypeId'.
     * 
     * @return the value of field 'serviceTypeId'.
     */
    public java.lang.String getServiceTypeId() {
        return this._serviceTypeId;
    }

    /**
     * Returns the value of field 'severity'.
     * 
     * @return the value of field 'severity'.
     */
    public java.lang.String getSeverity() {
        return this._severity;
    }

    /**
     * Returns the value of field 'station'.
     * 
     * @return the value of field 'station'.
     */
    public java.lang.String getStation() {
        return this._station;
    }

    /**
     * Returns the value of field 'statusDate'.
     * 
     * @return the value of field 'statusDate'.
     */
    public java.util.Date getStatusDate() {
        return this._statusDate;
    }

    /**
     * Returns the value of field 'statusId'.
     * 
     * @return the value of field 'statusId'.
     */
    public java.lang.String getStatusId() {
        return this._statusId;
    }

    /**
     * Returns the value of field 'statusText'.
     * 
     * @return the value of field 'statusText'.
     */
    public java.lang.String getStatusText() {
        return this._statusText;
    }

    /**
     * Returns the value of field 'supplierReferenceTaskId'.
     * 
     * @return the value of field 'supplierReferenceTaskId'.
     */
    public java.lang.String getSupplierReferenceTaskId() {
        return this._supplierReferenceTaskId;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     * 
     * @return the value of field 'supplierTaskId'.
     */
    public java.lang.String getSupplierTaskId() {
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'taskId'.
     * 
     * @return the value of field 'taskId'.
     */
    public java.lang.String getTaskId() {
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskInfo'.
     * 
     * @return the value of field 'taskInfo'.
     */
    public java.lang.String getTaskInfo() {
        return this._taskInfo;
    }

    /**
     * Returns the value of field 'taskName'.
     * 
     * @return the value of field 'taskName'.
     */
    public java.lang.String getTaskName() {
        return this._taskName;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     * 
     * @return the value of field 'taskTypeId'.
     */
    public java.lang.String getTaskTypeId() {
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'taskTypeName'.
     * 
     * @return the value of field 'taskTypeName'.
     */
    public java.lang.String getTaskTypeName() {
        return this._taskTypeName;
    }

    /**
     * Returns the value of field 'totalWOCost'.
     * 
     * @return the value of field 'totalWOCost'.
     */
    public double getTotalWOCost() {
        // Returns 0.0 when never set; use hasTotalWOCost to tell unset from a real 0.0.
        return this._totalWOCost;
    }

    /**
     * Returns the value of field 'workOrderComponentList'.
     * 
     * @return the value of field 'workOrderComponentList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentList getWorkOrderComponentList() {
        return this._workOrderComponentList;
    }

    /**
     * Returns the value of field 'workOrderGroupId'.
     * 
     * @return the value of field 'workOrderGroupId'.
     */
    public java.lang.String getWorkOrderGroupId() {
        return this._workOrderGroupId;
    }

    /**
     * Returns the value of field 'workOrderGroupName'.
     * 
     * @return the value of field 'workOrderGroupName'.
     */
    public java.lang.String getWorkOrderGroupName() {
        return this._workOrderGroupName;
    }

    /**
     * Method hasOrderSequenceNo.
     * 
     * @return true if orderSequenceNo has been set
     */
    public boolean hasOrderSequenceNo() {
        return this._has_orderSequenceNo;
    }

    /**
     * Method hasTotalWOCost.
     * 
     * @return true if totalWOCost has been set
     */
    public boolean hasTotalWOCost() {
        return this._has_totalWOCost;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Turns a validation failure into false; other exceptions still propagate.
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'ANumber'.
     * 
     * @param ANumber
     *            the value of field 'ANumber'.
     */
    public void setANumber(final java.lang.String ANumber) {
        this._ANumber = ANumber;
    }

    /**
     * Sets the value of field 'actionList'.
     * 
     * @param actionList
     *            the value of field 'actionList'.
     */
    public void setActionList(final ActionList actionList) {
        this._actionList = actionList;
    }

    /**
     * Sets the value of field 'batchId'.
     * 
     * @param batchId
     *            the value of field 'batchId'.
     */
    public void setBatchId(final java.lang.String batchId) {
        this._batchId = batchId;
    }

    /**
     * Sets the value of field 'breakPoint'.
     * 
     * @param breakPoint
     *            the value of field 'breakPoint'.
     */
    public void setBreakPoint(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.BreakPoint breakPoint) {
        this._breakPoint = breakPoint;
    }

    /**
     * Sets the value of field 'caseReasonName'.
     * 
     * @param caseReasonName
     *            the value of field 'caseReasonName'.
     */
    public void setCaseReasonName(final java.lang.String caseReasonName) {
        this._caseReasonName = caseReasonName;
    }

    /**
     * Sets the value of field 'concessionArea'.
     * 
     * @param concessionArea
     *            the value of field 'concessionArea'.
     */
    public void setConcessionArea(final java.lang.String concessionArea) {
        this._concessionArea = concessionArea;
    }

    /**
     * Sets the value of field 'connectedDeliverySiteList'.
     * 
     * @param connectedDeliverySiteList
     *            the value of field 'connectedDeliverySiteList'.
     */
    public void setConnectedDeliverySiteList(
            final ConnectedDeliverySiteList connectedDeliverySiteList) {
        this._connectedDeliverySiteList = connectedDeliverySiteList;
    }

    /**
     * Sets the value of field 'currentServisConfig'.
     * 
     * @param currentServisConfig
     *            the value of field 'currentServisConfig'.
     */
    public void setCurrentServisConfig(final CurrentServisConfig currentServisConfig) {
        this._currentServisConfig = currentServisConfig;
    }

    /**
     * Sets the value of field 'deliverySiteList'.
     * 
     * @param deliverySiteList
     *            the value of field 'deliverySiteList'.
     */
    public void setDeliverySiteList(final DeliverySiteList deliverySiteList) {
        this._deliverySiteList = deliverySiteList;
    }

    /**
     * Sets the value of field 'documentList'.
     * 
     * @param documentList
     *            the value of field 'documentList'.
     */
    public void setDocumentList(final DocumentList documentList) {
        this._documentList = documentList;
    }

    /**
     * Sets the value of field 'electricianInformation'.
     * 
     * @param electricianInformation
     *            the value of field 'electricianInformation'.
     */
    public void setElectricianInformation(final ElectricianInformation electricianInformation) {
        this._electricianInformation = electricianInformation;
    }

    /**
     * Sets the value of field 'feeder'.
     * 
     * @param feeder
     *            the value of field 'feeder'.
     */
    public void setFeeder(final java.lang.String feeder) {
        this._feeder = feeder;
    }

    /**
     * Sets the value of field 'internalUnit'.
     * 
     * @param internalUnit
     *            the value of field 'internalUnit'.
     */
    public void setInternalUnit(final InternalUnit internalUnit) {
        this._internalUnit = internalUnit;
    }

    /**
     * Sets the value of field 'invoiceNumber'.
     * 
     * @param invoiceNumber
     *            the value of field 'invoiceNumber'.
     */
    public void setInvoiceNumber(final java.lang.String invoiceNumber) {
        this._invoiceNumber = invoiceNumber;
    }

    /**
     * Sets the value of field 'level'.
     * 
     * @param level
     *            the value of field 'level'.
     */
    public void setLevel(final java.lang.String level) {
        this._level = level;
    }

    /**
     * Sets the value of field 'masterParentTaskId'.
     * 
     * @param masterParentTaskId
     *            the value of field 'masterParentTaskId'.
     */
    public void setMasterParentTaskId(final java.lang.String masterParentTaskId) {
        this._masterParentTaskId = masterParentTaskId;
    }

    /**
     * Sets the value of field 'materialList'.
     * 
     * @param materialList
     *            the value of field 'materialList'.
     */
    public void setMaterialList(final MaterialList materialList) {
        this._materialList = materialList;
    }

    /**
     * Sets the value of field 'milestoneAreaId'.
     * 
     * @param milestoneAreaId
     *            the value of field 'milestoneAreaId'.
     */
    public void setMilestoneAreaId(final java.lang.String milestoneAreaId) {
        this._milestoneAreaId = milestoneAreaId;
    }

    /**
     * Sets the value of field 'newServisConfig'.
     * 
     * @param newServisConfig
     *            the value of field 'newServisConfig'.
     */
    public void setNewServisConfig(final NewServisConfig newServisConfig) {
        this._newServisConfig = newServisConfig;
    }

    /**
     * Sets the value of field 'orderSequenceNo'.
     * 
     * @param orderSequenceNo
     *            the value of field 'orderSequenceNo'.
     */
    public void setOrderSequenceNo(final int orderSequenceNo) {
        // The value and its has-flag are set together; setting 0 still counts as set.
        this._orderSequenceNo = orderSequenceNo;
        this._has_orderSequenceNo = true;
    }

    /**
     * Sets the value of field 'parentTaskId'.
     * 
     * @param parentTaskId
     *            the value of field 'parentTaskId'.
     */
    public void setParentTaskId(final java.lang.String parentTaskId) {
        this._parentTaskId = parentTaskId;
    }

    /**
     * Sets the value of field 'parentTaskTypeId'.
     * 
     * @param parentTaskTypeId
     *            the value of field 'parentTaskTypeId'.
     */
    public void setParentTaskTypeId(final java.lang.String parentTaskTypeId) {
        this._parentTaskTypeId = parentTaskTypeId;
    }

    /**
     * Sets the value of field 'parentTaskTypeName'.
     * 
     * @param parentTaskTypeName
     *            the value of field 'parentTaskTypeName'.
     */
    public void setParentTaskTypeName(final java.lang.String parentTaskTypeName) {
        this._parentTaskTypeName = parentTaskTypeName;
    }

    /**
     * Sets the value of field 'performerList'.
     * 
     * @param performerList
     *            the value of field 'performerList'.
     */
    public void setPerformerList(final PerformerList performerList) {
        this._performerList = performerList;
    }

    /**
     * Sets the value of field 'performerUnit'.
     * 
     * @param performerUnit
     *            the value of field 'performerUnit'.
     */
    public void setPerformerUnit(final PerformerUnit performerUnit) {
        this._performerUnit = performerUnit;
    }

    /**
     * Sets the value of field 'projectId'.
     * 
     * @param projectId
     *            the value of field 'projectId'.
     */
    public void setProjectId(final java.lang.String projectId) {
        this._projectId = projectId;
    }

    /**
     * Sets the value of field 'projectName'.
     * 
     * @param projectName
     *            the value of field 'projectName'.
     */
    public void setProjectName(final java.lang.String projectName) {
        this._projectName = projectName;
    }

    /**
     * Sets the value of field 'resourceAllocationList'.
     * 
     * @param resourceAllocationList
     *            the value of field 'resourceAllocationList'.
     */
    public void setResourceAllocationList(
            final ResourceAllocationList resourceAllocationList) {
        this._resourceAllocationList = resourceAllocationList;
    }

    /**
     * Sets the value of field 'serviceTypeId'.
     * 
     * @param serviceTypeId
     *            the value of field 'serviceTypeId'.
     */
    public void setServiceTypeId(final java.lang.String serviceTypeId) {
        this._serviceTypeId = serviceTypeId;
    }

    /**
     * Sets the value of field 'severity'.
     * 
     * @param severity
     *            the value of field 'severity'.
     */
    public void setSeverity(final java.lang.String severity) {
        this._severity = severity;
    }

    /**
     * Sets the value of field 'station'.
     * 
     * @param station
     *            the value of field 'station'.
     */
    public void setStation(final java.lang.String station) {
        this._station = station;
    }

    /**
     * Sets the value of field 'statusDate'.
     * 
     * @param statusDate
     *            the value of field 'statusDate'.
     */
    public void setStatusDate(final java.util.Date statusDate) {
        this._statusDate = statusDate;
    }

    /**
     * Sets the value of field 'statusId'.
     * 
     * @param statusId
     *            the value of field 'statusId'.
     */
    public void setStatusId(final java.lang.String statusId) {
        this._statusId = statusId;
    }

    /**
     * Sets the value of field 'statusText'.
     * 
     * @param statusText
     *            the value of field 'statusText'.
     */
    public void setStatusText(final java.lang.String statusText) {
        this._statusText = statusText;
    }

    /**
     * Sets the value of field 'supplierReferenceTaskId'.
     * 
     * @param supplierReferenceTaskId
     *            the value of field 'supplierReferenceTaskId'.
     */
    public void setSupplierReferenceTaskId(
            final java.lang.String supplierReferenceTaskId) {
        this._supplierReferenceTaskId = supplierReferenceTaskId;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     * 
     * @param supplierTaskId
     *            the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(final java.lang.String supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
    }

    /**
     * Sets the value of field 'taskId'.
     * 
     * @param taskId
     *            the value of field 'taskId'.
     */
    public void setTaskId(final java.lang.String taskId) {
        this._taskId = taskId;
    }

    /**
     * Sets the value of field 'taskInfo'.
     * 
     * @param taskInfo
     *            the value of field 'taskInfo'.
     */
    public void setTaskInfo(final java.lang.String taskInfo) {
        this._taskInfo = taskInfo;
    }

    /**
     * Sets the value of field 'taskName'.
     * 
     * @param taskName
     *            the value of field 'taskName'.
     */
    public void setTaskName(final java.lang.String taskName) {
        this._taskName = taskName;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     * 
     * @param taskTypeId
     *            the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(final java.lang.String taskTypeId) {
        this._taskTypeId = taskTypeId;
    }

    /**
     * Sets the value of field 'taskTypeName'.
     * 
     * @param taskTypeName
     *            the value of field 'taskTypeName'.
     */
    public void setTaskTypeName(final java.lang.String taskTypeName) {
        this._taskTypeName = taskTypeName;
    }

    /**
     * Sets the value of field 'totalWOCost'.
     * 
     * @param totalWOCost
     *            the value of field 'totalWOCost'.
     */
    public void setTotalWOCost(final double totalWOCost) {
        // The value and its has-flag are set together; setting 0.0 still counts as set.
        this._totalWOCost = totalWOCost;
        this._has_totalWOCost = true;
    }

    /**
     * Sets the value of field 'workOrderComponentList'.
     * 
     * @param workOrderComponentList
     *            the value of field 'workOrderComponentList'.
     */
    public void setWorkOrderComponentList(
            final WorkOrderComponentList workOrderComponentList) {
        this._workOrderComponentList = workOrderComponentList;
    }

    /**
     * Sets the value of field 'workOrderGroupId'.
     * 
     * @param workOrderGroupId
     *            the value of field 'workOrderGroupId'.
     */
    public void setWorkOrderGroupId(final java.lang.String workOrderGroupId) {
        this._workOrderGroupId = workOrderGroupId;
    }

    /**
     * Sets the value of field 'workOrderGroupName'.
     * 
     * @param workOrderGroupName
     *            the value of field 'workOrderGroupName'.
     */
    public void setWorkOrderGroupName(final java.lang.String workOrderGroupName) {
        this._workOrderGroupName = workOrderGroupName;
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh validator is made on every call and checks this object against the rules from
        // its class descriptor.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
