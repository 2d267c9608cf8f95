package com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder;

import com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.types.TaskStatusType;

/**
 * Class WorkOrderType.
 */
public abstract class WorkOrderType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	
	private java.lang.String _batchId;

	private java.lang.String _taskId;

	private java.lang.String _taskTypeId;

	private java.lang.String _deliverySiteId;

	private java.lang.String _gridArea;

	private java.lang.String _deliverySiteEANCode;

	/**
	 * A mutable Date held by reference, in the same way as the header timestamps.
	 */
	private java.util.Date _statusDate;

	/**
	 * Typed status: only the values TaskStatusType allows can be held here, or null.
	 */
	private TaskStatusType _statusId;

	private java.lang.String _statusText;

	private java.lang.String _supplierTaskId;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public WorkOrderType() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Returns the value of field 'batchId'.
	 * 
	 * @return the value of field 'BatchId'.
	 */
	public java.lang.String getBatchId() {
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
	 * Returns the value of field 'statusDate'.
	 * 
	 * @return the value of field 'StatusDate'.
	 */
	public java.util.Date getStatusDate() {
		// Returns the stored instance, so callers can change this object's date through it.
		return this._statusDate;
	}

	/**
	 * Returns the value of field 'statusId'.
	 * 
	 * @return the value of field 'StatusId'.
	 */
	public TaskStatusType getStatusId() {
		// Null when no status was set or supplied.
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
	public java.lang.String getSupplierTaskId() {
		return this._supplierTaskId;
	}

	/**
	 * Returns the value of field 'taskId'.
	 * 
	 * @return the value of field 'TaskId'.
	 */
	public java.lang.String getTaskId() {
		return this._taskId;
	}

	/**
	 * Returns the value of field 'taskTypeId'.
	 * 
	 * @return the value of field 'TaskTypeId'.
	 */
	public java.lang.String getTaskTypeId() {
		return this._taskTypeId;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			// The failure reason is discarded; call validate for the details.
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'batchId'.
	 * 
	 * @param batchId the value of field 'BatchId'.
	 */
	public void setBatchId(final java.lang.String batchId) {
		this._batchId = batchId;
	}

	/**
	 * Sets the value of field 'deliverySiteEANCode'.
	 * 
	 * @param deliverySiteEANCode the value of field
	 * 'DeliverySiteEANCode'.
	 */
	public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
		this._deliverySiteEANCode = deliverySiteEANCode;
	}

	/**
	 * Sets the value of field 'deliverySiteId'.
	 * 
	 * @param deliverySiteId the value of field 'DeliverySiteId'.
	 */
	public void setDeliverySiteId(final java.lang.String deliverySiteId) {
		this._deliverySiteId = deliverySiteId;
	}

	/**
	 * Sets the value of field 'gridArea'.
	 * 
	 * @param gridArea the value of field 'GridArea'.
	 */
	public void setGridArea(final java.lang.String gridArea) {
		this._gridArea = gridArea;
	}

	/**
	 * Sets the value of field 'statusDate'.
	 * 
	 * @param statusDate the value of field 'StatusDate'.
	 */
	public void setStatusDate(final java.util.Date statusDate) {
		// Stores the caller's Date instance; it is not copied.
		this._statusDate = statusDate;
	}

	/**
	 * Sets the value of field 'statusId'.
	 * 
	 * @param statusId the value of field 'StatusId'.
	 */
	public void setStatusId(final TaskStatusType statusId) {
		this._statusId = statusId;
	}

	/**
	 * Sets the value of field 'statusText'.
	 * 
	 * @param statusText the value of field 'StatusText'.
	 */
	public void setStatusText(final java.lang.String statusText) {
		this._statusText = statusText;
	}

	/**
	 * Sets the value of field 'supplierTaskId'.
	 * 
	 * @param supplierTaskId the value of field 'SupplierTaskId'.
	 */
	public void setSupplierTaskId(final java.lang.String supplierTaskId) {
		this._supplierTaskId = supplierTaskId;
	}

	/**
	 * Sets the value of field 'taskId'.
	 * 
	 * @param taskId the value of field 'TaskId'.
	 */
	public void setTaskId(final java.lang.String taskId) {
		this._taskId = taskId;
	}

	/**
	 * Sets the value of field 'taskTypeId'.
	 * 
	 * @param taskTypeId the value of field 'TaskTypeId'.
	 */
	public void setTaskTypeId(final java.lang.String taskTypeId) {
		this._taskTypeId = taskTypeId;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate()
			throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Validates through the descriptor registered for the concrete subclass, such as
		// DataDescriptor.
		validator.validate(this);
	}
}
