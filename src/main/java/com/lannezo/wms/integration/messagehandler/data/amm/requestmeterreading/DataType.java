package com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading;

/**
 * Class DataType.
 *
 */
public abstract class DataType implements java.io.Serializable {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/
	
	/**
	 * Field _taskTypeId.
	 */
	private java.lang.String _taskTypeId;

	/**
	 * Field _taskId.
	 */
	private int _taskId;

	/**
	 * keeps track of state for field: _taskId
	 */
	private boolean _has_taskId;

	/**
	 * Field _supplierTaskId.
	 */
	private int _supplierTaskId;

	/**
	 * keeps track of state for field: _supplierTaskId
	 */
	private boolean _has_supplierTaskId;

	/**
	 * Field _deliverySiteId.
	 */
	private java.lang.String _deliverySiteId;

	/**
	 * Field _deliverySiteEANCode.
	 */
	private java.lang.String _deliverySiteEANCode;

	/**
	 * Field _gridArea.
	 */
	private java.lang.String _gridArea;

	/**
	 * Field _svkCode.
	 */
	private java.lang.String _svkCode;

	/**
	 * Field _meterId.
	 */
	private java.lang.String _meterId;

	/**
	 * Field _type.
	 */
	private int _type;

	/**
	 * keeps track of state for field: _type
	 */
	private boolean _has_type;

	/**
	 * Field _deliveryFormat.
	 */
	private java.lang.String _deliveryFormat = "A";

	/**
	 * Field _deliveryRequirement.
	 */
	private java.lang.String _deliveryRequirement = "1";

	/**
	 * Field _readingStartDate.
	 */
	private java.util.Date _readingStartDate;

	/**
	 * Field _readingEndDate.
	 */
	private java.util.Date _readingEndDate;

	/**
	 * Field _resolution.
	 */
	private java.lang.String _resolution;

	//----------------/
	//- Constructors -/
	//----------------/

	public DataType() {
		super();
		// Repeats the field initializers, so a new object starts with format "A" and requirement
		// "1" even if a subclass reads the fields early.
		setDeliveryFormat("A");
		setDeliveryRequirement("1");
	}

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method deleteSupplierTaskId.
	 */
	public void deleteSupplierTaskId() {
		// Only the flag is cleared, and the old int stays readable through the getter.
		this._has_supplierTaskId = false;
	}

	/**
	 * Method deleteTaskId.
	 */
	public void deleteTaskId() {
		// Same as above: the stored taskId is kept and only marked absent.
		this._has_taskId = false;
	}

	/**
	 * Method deleteType.
	 */
	public void deleteType() {
		// Same as above: the stored type is kept and only marked absent.
		this._has_type = false;
	}

	/**
	 * Returns the value of field 'deliveryFormat'.
	 * 
	 * @return the value of field 'deliveryFormat'.
	 */
	public java.lang.String getDeliveryFormat() {
		return this._deliveryFormat;
	}

	/**
	 * Returns the value of field 'deliveryRequirement'.
	 * 
	 * @return the value of field 'deliveryRequirement'.
	 */
	public java.lang.String getDeliveryRequirement() {
		return this._deliveryRequirement;
	}

	/**
	 * Returns the value of field 'deliverySiteEANCode'.
	 * 
	 * @return the value of field 'deliverySiteEANCode'.
	 */
	public java.lang.String getDeliverySiteEANCode() {
		return this._deliverySiteEANCode;
	}

	/**
	 * Returns the value of field 'deliverySiteId'.
	 * 
	 * @return the value of field 'deliverySiteId'.
	 */
	public java.lang.String getDeliverySiteId() {
		return this._deliverySiteId;
	}

	/**
	 * Returns the value of field 'gridArea'.
	 * 
	 * @return the value of field 'gridArea'.
	 */
	public java.lang.String getGridArea() {
		return this._gridArea;
	}

	/**
	 * Returns the value of field 'meterId'.
	 * 
	 * @return the value of field 'meterId'.
	 */
	public java.lang.String getMeterId() {
		return this._meterId;
	}

	/**
	 * Returns the value of field 'readingEndDate'.
	 * 
	 * @return the value of field 'readingEndDate'.
	 */
	public java.util.Date getReadingEndDate() {
		return this._readingEndDate;
	}

	/**
	 * Returns the value of field 'readingStartDate'.
	 * 
	 * @return the value of field 'readingStartDate'.
	 */
	public java.util.Date getReadingStartDate() {
		return this._readingStartDate;
	}

	/**
	 * Returns the value of field 'resolution'.
	 * 
	 * @return the value of field 'resolution'.
	 */
	public java.lang.String getResolution() {
		return this._resolution;
	}

	/**
	 * Returns the value of field 'supplierTaskId'.
	 * 
	 * @return the value of field 'supplierTaskId'.
	 */
	public int getSupplierTaskId() {
		// Returns 0 when never set; use hasSupplierTaskId to tell that apart from a real 0.
		return this._supplierTaskId;
	}

	/**
	 * Returns the value of field 'svkCode'.
	 * 
	 * @return the value of field 'svkCode'.
	 */
	public java.lang.String getSvkCode() {
		return this._svkCode;
	}

	/**
	 * Returns the value of field 'taskId'.
	 * 
	 * @return the value of field 'taskId'.
	 */
	public int getTaskId() {
		// Returns 0 when never set; check hasTaskId.
		return this._taskId;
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
	 * Returns the value of field 'type'.
	 * 
	 * @return the value of field 'type'.
	 */
	public int getType() {
		// Returns 0 when never set; check hasType.
		return this._type;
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
	 * Method hasType.
	 * 
	 * @return true if at least one Type has been added
	 */
	public boolean hasType() {
		return this._has_type;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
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
	 * Sets the value of field 'deliveryFormat'.
	 * 
	 * @param deliveryFormat the value of field 'deliveryFormat'.
	 */
	public void setDeliveryFormat(final java.lang.String deliveryFormat) {
		// Passing null removes the "A" default rather than restoring it.
		this._deliveryFormat = deliveryFormat;
	}

	/**
	 * Sets the value of field 'deliveryRequirement'.
	 * 
	 * @param deliveryRequirement the value of field
	 * 'deliveryRequirement'.
	 */
	public void setDeliveryRequirement(
			final java.lang.String deliveryRequirement) {
		// Passing null removes the "1" default as well.
		this._deliveryRequirement = deliveryRequirement;
	}

	/**
	 * Sets the value of field 'deliverySiteEANCode'.
	 * 
	 * @param deliverySiteEANCode the value of field
	 * 'deliverySiteEANCode'.
	 */
	public void setDeliverySiteEANCode(
			final java.lang.String deliverySiteEANCode) {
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
	 * Sets the value of field 'meterId'.
	 * 
	 * @param meterId the value of field 'meterId'.
	 */
	public void setMeterId(final java.lang.String meterId) {
		this._meterId = meterId;
	}

	/**
	 * Sets the value of field 'readingEndDate'.
	 * 
	 * @param readingEndDate the value of field 'readingEndDate'.
	 */
	public void setReadingEndDate(final java.util.Date readingEndDate) {
		// The Date is kept by reference, so the caller's later changes show through. No ordering
		// against the start date is checked here.
		this._readingEndDate = readingEndDate;
	}

	/**
	 * Sets the value of field 'readingStartDate'.
	 * 
	 * @param readingStartDate the value of field 'readingStartDate'.
	 */
	public void setReadingStartDate(final java.util.Date readingStartDate) {
		this._readingStartDate = readingStartDate;
	}

	/**
	 * Sets the value of field 'resolution'.
	 * 
	 * @param resolution the value of field 'resolution'.
	 */
	public void setResolution(final java.lang.String resolution) {
		this._resolution = resolution;
	}

	/**
	 * Sets the value of field 'supplierTaskId'.
	 * 
	 * @param supplierTaskId the value of field 'supplierTaskId'.
	 */
	public void setSupplierTaskId(final int supplierTaskId) {
		this._supplierTaskId = supplierTaskId;
		// Setting the flag marks the value as present, even when it is 0.
		this._has_supplierTaskId = true;
	}

	/**
	 * Sets the value of field 'svkCode'.
	 * 
	 * @param svkCode the value of field 'svkCode'.
	 */
	public void setSvkCode(final java.lang.String svkCode) {
		this._svkCode = svkCode;
	}

	/**
	 * Sets the value of field 'taskId'.
	 * 
	 * @param taskId the value of field 'taskId'.
	 */
	public void setTaskId(final int taskId) {
		this._taskId = taskId;
		// Setting the flag marks the value as present, even when it is 0.
		this._has_taskId = true;
	}

	/**
	 * Sets the value of field 'taskTypeId'.
	 * 
	 * @param taskTypeId the value of field 'taskTypeId'.
	 */
	public void setTaskTypeId(final java.lang.String taskTypeId) {
		this._taskTypeId = taskTypeId;
	}

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type the value of field 'type'.
	 */
	public void setType(final int type) {
		this._type = type;
		// Setting the flag marks the value as present, even when it is 0.
		this._has_type = true;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate()
			throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
