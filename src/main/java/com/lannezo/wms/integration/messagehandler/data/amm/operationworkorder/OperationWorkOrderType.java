package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class OperationWorkOrderType.
 */
@SuppressWarnings("all")
public abstract class OperationWorkOrderType implements java.io.Serializable {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private int _orderSequenceNo;

	/**
	 * keeps track of state for field: _orderSequenceNo.
	 */
	private boolean _has_orderSequenceNo;

	/**
	 * Unset object fields stay null; only the primitive fields below carry separate has-flags.
	 */
	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerUnit _performerUnit;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnit _internalUnit;

	private java.lang.String _batchId;

	private java.lang.String _workOrderGroupId;

	private java.lang.String _workOrderGroupName;

	private java.lang.String _taskId;

	private java.lang.String _taskTypeId;

	private java.lang.String _taskTypeName;

	private java.lang.String _taskName;

	private java.lang.String _parentTaskId;

	private java.lang.String _parentTaskTypeId;

	private java.lang.String _parentTaskTypeName;

	private java.lang.String _masterParentTaskId;

	private java.lang.String _caseReasonName;

	private java.lang.String _taskInfo;

	private java.lang.String _serviceTypeId;

	private java.lang.String _milestoneAreaId;

	private java.lang.String _serviceLevelAreaId;

	private java.lang.String _serviceLevelAreaName;

	/**
	 * A primitive int cannot be null, so _has_maxNumberOfOngoingWO records whether a value was
	 * actually supplied; 0 alone is ambiguous.
	 */
	private int _maxNumberOfOngoingWO;

	/**
	 * keeps track of state for field: _maxNumberOfOngoingWO.
	 */
	private boolean _has_maxNumberOfOngoingWO;

	private int _numberOfOngoingWO;

	/**
	 * keeps track of state for field: _numberOfOngoingWO.
	 */
	private boolean _has_numberOfOngoingWO;

	private boolean _woWithInSLAContract;

	/**
	 * keeps track of state for field: _woWithInSLAContract.
	 */
	private boolean _has_woWithInSLAContract;

	private java.lang.String _severity;

	private java.util.Date _statusDate;

	private java.lang.String _statusId;

	private java.lang.String _statusText;

	private java.lang.String _supplierTaskId;

	private java.lang.String _supplierReferenceTaskId;

	private java.lang.String _ANumber;

	private java.lang.String _projectId;

	private java.lang.String _projectName;

	private java.lang.String _invoiceNumber;

	private java.lang.String _concessionArea;

	private java.lang.String _station;

	private java.lang.String _feeder;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.BreakPoint _breakPoint;

	private java.lang.String _level;

	/**
	 * The double defaults to 0.0 when unset; check hasTotalWOCost before trusting it.
	 */
	private double _totalWOCost;

	/**
	 * keeps track of state for field: _totalWOCost.
	 */
	private boolean _has_totalWOCost;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionList _actionList;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList _deliverySiteList;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ElectricianInformation _electricianInformation;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentList _documentList;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList _workOrderComponentList;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentServisConfig _currentServisConfig;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewServisConfig _newServisConfig;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerList _performerList;

	private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResourceAllocationList _resourceAllocationList;

	//----------------/
	//- Constructors -/
	//----------------/

	public OperationWorkOrderType() {
		super();
	}

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method deleteMaxNumberOfOngoingWO.
	 */
	public void deleteMaxNumberOfOngoingWO() {
		// Only the flag is cleared; the old value is left in the field and is still returned by
		// the getter.
		this._has_maxNumberOfOngoingWO = false;
	}

	/**
	 * Method deleteNumberOfOngoingWO.
	 */
	public void deleteNumberOfOngoingWO() {
		this._has_numberOfOngoingWO = false;
	}

	/**
	 * Method deleteOrderSequenceNo.
	 */
	public void deleteOrderSequenceNo() {
		this._has_orderSequenceNo = false;
	}

	/**
	 * Method deleteTotalWOCost.
	 */
	public void deleteTotalWOCost() {
		// Clearing the flag keeps the previous cost in _totalWOCost, so getTotalWOCost may return
		// a stale number.
		this._has_totalWOCost = false;
	}

	/**
	 * Method deleteWoWithInSLAContract.
	 */
	public void deleteWoWithInSLAContract() {
		// The stored boolean is kept; hasWoWithInSLAContract is the only way to tell that it was
		// removed.
		this._has_woWithInSLAContract = false;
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
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionList getActionList() {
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
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.BreakPoint getBreakPoint() {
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
	 * Returns the value of field 'currentServisConfig'.
	 * 
	 * @return the value of field 'currentServisConfig'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentServisConfig getCurrentServisConfig() {
		return this._currentServisConfig;
	}

	/**
	 * Returns the value of field 'deliverySiteList'.
	 * 
	 * @return the value of field 'deliverySiteList'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList getDeliverySiteList() {
		return this._deliverySiteList;
	}

	/**
	 * Returns the value of field 'documentList'.
	 * 
	 * @return the value of field 'documentList'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentList getDocumentList() {
		return this._documentList;
	}

	/**
	 * Returns the value of field 'electricianInformation'.
	 * 
	 * @return the value of field 'electricianInformation'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ElectricianInformation getElectricianInformation() {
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
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnit getInternalUnit() {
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
	 * Returns the value of field 'maxNumberOfOngoingWO'.
	 * 
	 * @return the value of field 'maxNumberOfOngoingWO'.
	 */
	public int getMaxNumberOfOngoingWO() {
		// Returns 0 when never set; call hasMaxNumberOfOngoingWO to distinguish absent from zero.
		return this._maxNumberOfOngoingWO;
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
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewServisConfig getNewServisConfig() {
		return this._newServisConfig;
	}

	/**
	 * Returns the value of field 'numberOfOngoingWO'.
	 * 
	 * @return the value of field 'numberOfOngoingWO'.
	 */
	public int getNumberOfOngoingWO() {
		// Returns 0 when never set; use hasNumberOfOngoingWO to tell the cases apart.
		return this._numberOfOngoingWO;
	}

	/**
	 * Returns the value of field 'orderSequenceNo'.
	 * 
	 * @return the value of field 'orderSequenceNo'.
	 */
	public int getOrderSequenceNo() {
		// Returns 0 if unset; hasOrderSequenceNo says whether the value is real.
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
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerList getPerformerList() {
		return this._performerList;
	}

	/**
	 * Returns the value of field 'performerUnit'.
	 * 
	 * @return the value of field 'performerUnit'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerUnit getPerformerUnit() {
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
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResourceAllocationList getResourceAllocationList() {
		return this._resourceAllocationList;
	}

	/**
	 * Returns the value of field 'serviceLevelAreaId'.
	 * 
	 * @return the value of field 'serviceLevelAreaId'.
	 */
	public java.lang.String getServiceLevelAreaId() {
		return this._serviceLevelAreaId;
	}

	/**
	 * Returns the value of field 'serviceLevelAreaName'.
	 * 
	 * @return the value of field 'serviceLevelAreaName'.
	 */
	public java.lang.String getServiceLevelAreaName() {
		return this._serviceLevelAreaName;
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
		return this._totalWOCost;
	}

	/**
	 * Returns the value of field 'woWithInSLAContract'.
	 * 
	 * @return the value of field 'woWithInSLAContract'.
	 */
	public boolean getWoWithInSLAContract() {
		// Returns false both when unset and when set to false; use hasWoWithInSLAContract.
		return this._woWithInSLAContract;
	}

	/**
	 * Returns the value of field 'workOrderComponentList'.
	 * 
	 * @return the value of field 'workOrderComponentList'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList getWorkOrderComponentList() {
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
	 * Method hasMaxNumberOfOngoingWO.
	 * 
	 * @return true if MaxNumberOfOngoingWO has been set
	 */
	public boolean hasMaxNumberOfOngoingWO() {
		return this._has_maxNumberOfOngoingWO;
	}

	/**
	 * Method hasNumberOfOngoingWO.
	 * 
	 * @return true if NumberOfOngoingWO has been set
	 */
	public boolean hasNumberOfOngoingWO() {
		return this._has_numberOfOngoingWO;
	}

	/**
	 * Method hasOrderSequenceNo.
	 * 
	 * @return true if OrderSequenceNo has been set
	 */
	public boolean hasOrderSequenceNo() {
		return this._has_orderSequenceNo;
	}

	/**
	 * Method hasTotalWOCost.
	 * 
	 * @return true if TotalWOCost has been set
	 */
	public boolean hasTotalWOCost() {
		return this._has_totalWOCost;
	}

	/**
	 * Method hasWoWithInSLAContract.
	 * 
	 * @return true if WoWithInSLAContract has been set
	 */
	public boolean hasWoWithInSLAContract() {
		return this._has_woWithInSLAContract;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// A ValidationException is turned into false; any other exception from validate still
		// propagates.
		try {
			this.validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'ANumber'.
	 * 
	 * @param ANumber the value of field 'ANumber'.
	 */
	public void setANumber(java.lang.String ANumber) {
		this._ANumber = ANumber;
	}

	/**
	 * Sets the value of field 'actionList'.
	 * 
	 * @param actionList the value of field 'actionList'.
	 */
	public void setActionList(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionList actionList) {
		this._actionList = actionList;
	}

	/**
	 * Sets the value of field 'batchId'.
	 * 
	 * @param batchId the value of field 'batchId'.
	 */
	public void setBatchId(java.lang.String batchId) {
		this._batchId = batchId;
	}

	/**
	 * Sets the value of field 'breakPoint'.
	 * 
	 * @param breakPoint the value of field 'breakPoint'.
	 */
	public void setBreakPoint(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.BreakPoint breakPoint) {
		this._breakPoint = breakPoint;
	}

	/**
	 * Sets the value of field 'caseReasonName'.
	 * 
	 * @param caseReasonName the value of field 'caseReasonName'.
	 */
	public void setCaseReasonName(java.lang.String caseReasonName) {
		this._caseReasonName = caseReasonName;
	}

	/**
	 * Sets the value of field 'concessionArea'.
	 * 
	 * @param concessionArea the value of field 'concessionArea'.
	 */
	public void setConcessionArea(java.lang.String concessionArea) {
		this._concessionArea = concessionArea;
	}

	/**
	 * Sets the value of field 'currentServisConfig'.
	 * 
	 * @param currentServisConfig the value of field
	 * 'currentServisConfig'.
	 */
	public void setCurrentServisConfig(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentServisConfig currentServisConfig) {
		this._currentServisConfig = currentServisConfig;
	}

	/**
	 * Sets the value of field 'deliverySiteList'.
	 * 
	 * @param deliverySiteList the value of field 'deliverySiteList'
	 */
	public void setDeliverySiteList(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList deliverySiteList) {
		this._deliverySiteList = deliverySiteList;
	}

	/**
	 * Sets the value of field 'documentList'.
	 * 
	 * @param documentList the value of field 'documentList'.
	 */
	public void setDocumentList(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentList documentList) {
		this._documentList = documentList;
	}

	/**
	 * Sets the value of field 'electricianInformation'.
	 * 
	 * @param electricianInformation the value of field
	 * 'electricianInformation'.
	 */
	public void setElectricianInformation(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ElectricianInformation electricianInformation) {
		this._electricianInformation = electricianInformation;
	}

	/**
	 * Sets the value of field 'feeder'.
	 * 
	 * @param feeder the value of field 'feeder'.
	 */
	public void setFeeder(java.lang.String feeder) {
		this._feeder = feeder;
	}

	/**
	 * Sets the value of field 'internalUnit'.
	 * 
	 * @param internalUnit the value of field 'internalUnit'.
	 */
	public void setInternalUnit(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnit internalUnit) {
		this._internalUnit = internalUnit;
	}

	/**
	 * Sets the value of field 'invoiceNumber'.
	 * 
	 * @param invoiceNumber the value of field 'invoiceNumber'.
	 */
	public void setInvoiceNumber(java.lang.String invoiceNumber) {
		this._invoiceNumber = invoiceNumber;
	}

	/**
	 * Sets the value of field 'level'.
	 * 
	 * @param level the value of field 'level'.
	 */
	public void setLevel(java.lang.String level) {
		this._level = level;
	}

	/**
	 * Sets the value of field 'masterParentTaskId'.
	 * 
	 * @param masterParentTaskId the value of field
	 * 'masterParentTaskId'.
	 */
	public void setMasterParentTaskId(java.lang.String masterParentTaskId) {
		this._masterParentTaskId = masterParentTaskId;
	}

	/**
	 * Sets the value of field 'maxNumberOfOngoingWO'.
	 * 
	 * @param maxNumberOfOngoingWO the value of field
	 * 'maxNumberOfOngoingWO'.
	 */
	public void setMaxNumberOfOngoingWO(int maxNumberOfOngoingWO) {
		this._maxNumberOfOngoingWO = maxNumberOfOngoingWO;
		// The has-flag is set on every call, so a value of 0 counts as present.
		this._has_maxNumberOfOngoingWO = true;
	}

	/**
	 * Sets the value of field 'milestoneAreaId'.
	 * 
	 * @param milestoneAreaId the value of field 'milestoneAreaId'
	 */
	public void setMilestoneAreaId(java.lang.String milestoneAreaId) {
		this._milestoneAreaId = milestoneAreaId;
	}

	/**
	 * Sets the value of field 'newServisConfig'.
	 * 
	 * @param newServisConfig the value of field 'newServisConfig'.
	 */
	public void setNewServisConfig(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewServisConfig newServisConfig) {
		this._newServisConfig = newServisConfig;
	}

	/**
	 * Sets the value of field 'numberOfOngoingWO'.
	 * 
	 * @param numberOfOngoingWO the value of field 'numberOfOngoingWO'.
	 */
	public void setNumberOfOngoingWO(int numberOfOngoingWO) {
		this._numberOfOngoingWO = numberOfOngoingWO;
		// Setting 0 still marks the field as present.
		this._has_numberOfOngoingWO = true;
	}

	/**
	 * Sets the value of field 'orderSequenceNo'.
	 * 
	 * @param orderSequenceNo the value of field 'orderSequenceNo'.
	 */
	public void setOrderSequenceNo(int orderSequenceNo) {
		this._orderSequenceNo = orderSequenceNo;
		// The flag makes even 0 count as supplied.
		this._has_orderSequenceNo = true;
	}

	/**
	 * Sets the value of field 'parentTaskId'.
	 * 
	 * @param parentTaskId the value of field 'parentTaskId'.
	 */
	public void setParentTaskId(java.lang.String parentTaskId) {
		this._parentTaskId = parentTaskId;
	}

	/**
	 * Sets the value of field 'parentTaskTypeId'.
	 * 
	 * @param parentTaskTypeId the value of field 'parentTaskTypeId'
	 */
	public void setParentTaskTypeId(java.lang.String parentTaskTypeId) {
		this._parentTaskTypeId = parentTaskTypeId;
	}

	/**
	 * Sets the value of field 'parentTaskTypeName'.
	 * 
	 * @param parentTaskTypeName the value of field
	 * 'parentTaskTypeName'.
	 */
	public void setParentTaskTypeName(java.lang.String parentTaskTypeName) {
		this._parentTaskTypeName = parentTaskTypeName;
	}

	/**
	 * Sets the value of field 'performerList'.
	 * 
	 * @param performerList the value of field 'performerList'.
	 */
	public void setPerformerList(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerList performerList) {
		this._performerList = performerList;
	}

	/**
	 * Sets the value of field 'performerUnit'.
	 * 
	 * @param performerUnit the value of field 'performerUnit'.
	 */
	public void setPerformerUnit(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerUnit performerUnit) {
		this._performerUnit = performerUnit;
	}

	/**
	 * Sets the value of field 'projectId'.
	 * 
	 * @param projectId the value of field 'projectId'.
	 */
	public void setProjectId(java.lang.String projectId) {
		this._projectId = projectId;
	}

	/**
	 * Sets the value of field 'projectName'.
	 * 
	 * @param projectName the value of field 'projectName'.
	 */
	public void setProjectName(java.lang.String projectName) {
		this._projectName = projectName;
	}

	/**
	 * Sets the value of field 'resourceAllocationList'.
	 * 
	 * @param resourceAllocationList the value of field
	 * 'resourceAllocationList'.
	 */
	public void setResourceAllocationList(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResourceAllocationList resourceAllocationList) {
		this._resourceAllocationList = resourceAllocationList;
	}

	/**
	 * Sets the value of field 'serviceLevelAreaId'.
	 * 
	 * @param serviceLevelAreaId the value of field
	 * 'serviceLevelAreaId'.
	 */
	public void setServiceLevelAreaId(java.lang.String serviceLevelAreaId) {
		this._serviceLevelAreaId = serviceLevelAreaId;
	}

	/**
	 * Sets the value of field 'serviceLevelAreaName'.
	 * 
	 * @param serviceLevelAreaName the value of field
	 * 'serviceLevelAreaName'.
	 */
	public void setServiceLevelAreaName(java.lang.String serviceLevelAreaName) {
		this._serviceLevelAreaName = serviceLevelAreaName;
	}

	/**
	 * Sets the value of field 'serviceTypeId'.
	 * 
	 * @param serviceTypeId the value of field 'serviceTypeId'.
	 */
	public void setServiceTypeId(java.lang.String serviceTypeId) {
		this._serviceTypeId = serviceTypeId;
	}

	/**
	 * Sets the value of field 'severity'.
	 * 
	 * @param severity the value of field 'severity'.
	 */
	public void setSeverity(java.lang.String severity) {
		this._severity = severity;
	}

	/**
	 * Sets the value of field 'station'.
	 * 
	 * @param station the value of field 'station'.
	 */
	public void setStation(java.lang.String station) {
		this._station = station;
	}

	/**
	 * Sets the value of field 'statusDate'.
	 * 
	 * @param statusDate the value of field 'statusDate'.
	 */
	public void setStatusDate(java.util.Date statusDate) {
		this._statusDate = statusDate;
	}

	/**
	 * Sets the value of field 'statusId'.
	 * 
	 * @param statusId the value of field 'statusId'.
	 */
	public void setStatusId(java.lang.String statusId) {
		this._statusId = statusId;
	}

	/**
	 * Sets the value of field 'statusText'.
	 * 
	 * @param statusText the value of field 'statusText'.
	 */
	public void setStatusText(java.lang.String statusText) {
		this._statusText = statusText;
	}

	/**
	 * Sets the value of field 'supplierReferenceTaskId'.
	 * 
	 * @param supplierReferenceTaskId the value of field
	 * 'supplierReferenceTaskId'.
	 */
	public void setSupplierReferenceTaskId(java.lang.String supplierReferenceTaskId) {
		this._supplierReferenceTaskId = supplierReferenceTaskId;
	}

	/**
	 * Sets the value of field 'supplierTaskId'.
	 * 
	 * @param supplierTaskId the value of field 'supplierTaskId'.
	 */
	public void setSupplierTaskId(java.lang.String supplierTaskId) {
		this._supplierTaskId = supplierTaskId;
	}

	/**
	 * Sets the value of field 'taskId'.
	 * 
	 * @param taskId the value of field 'taskId'.
	 */
	public void setTaskId(java.lang.String taskId) {
		this._taskId = taskId;
	}

	/**
	 * Sets the value of field 'taskInfo'.
	 * 
	 * @param taskInfo the value of field 'taskInfo'.
	 */
	public void setTaskInfo(java.lang.String taskInfo) {
		this._taskInfo = taskInfo;
	}

	/**
	 * Sets the value of field 'taskName'.
	 * 
	 * @param taskName the value of field 'taskName'.
	 */
	public void setTaskName(java.lang.String taskName) {
		this._taskName = taskName;
	}

	/**
	 * Sets the value of field 'taskTypeId'.
	 * 
	 * @param taskTypeId the value of field 'taskTypeId'.
	 */
	public void setTaskTypeId(java.lang.String taskTypeId) {
		this._taskTypeId = taskTypeId;
	}

	/**
	 * Sets the value of field 'taskTypeName'.
	 * 
	 * @param taskTypeName the value of field 'taskTypeName'.
	 */
	public void setTaskTypeName(java.lang.String taskTypeName) {
		this._taskTypeName = taskTypeName;
	}

	/**
	 * Sets the value of field 'totalWOCost'.
	 * 
	 * @param totalWOCost the value of field 'totalWOCost'.
	 */
	public void setTotalWOCost(double totalWOCost) {
		this._totalWOCost = totalWOCost;
		// 0.0 is stored as a supplied value once this runs.
		this._has_totalWOCost = true;
	}

	/**
	 * Sets the value of field 'woWithInSLAContract'.
	 * 
	 * @param woWithInSLAContract the value of field
	 * 'woWithInSLAContract'.
	 */
	public void setWoWithInSLAContract(boolean woWithInSLAContract) {
		this._woWithInSLAContract = woWithInSLAContract;
		// Passing false is recorded as an explicit value, distinct from absent.
		this._has_woWithInSLAContract = true;
	}

	/**
	 * Sets the value of field 'workOrderComponentList'.
	 * 
	 * @param workOrderComponentList the value of field
	 * 'workOrderComponentList'.
	 */
	public void setWorkOrderComponentList(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList workOrderComponentList) {
		this._workOrderComponentList = workOrderComponentList;
	}

	/**
	 * Sets the value of field 'workOrderGroupId'.
	 * 
	 * @param workOrderGroupId the value of field 'workOrderGroupId'
	 */
	public void setWorkOrderGroupId(java.lang.String workOrderGroupId) {
		this._workOrderGroupId = workOrderGroupId;
	}

	/**
	 * Sets the value of field 'workOrderGroupName'.
	 * 
	 * @param workOrderGroupName the value of field
	 * 'workOrderGroupName'.
	 */
	public void setWorkOrderGroupName(java.lang.String workOrderGroupName) {
		this._workOrderGroupName = workOrderGroupName;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Castor validates against the descriptors registered for the concrete subclass, since
		// this class is abstract.
		validator.validate(this);
	}

}
