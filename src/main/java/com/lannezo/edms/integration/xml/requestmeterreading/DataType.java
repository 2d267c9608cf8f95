package com.lannezo.edms.integration.xml.requestmeterreading;

import com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryFormatType;
import com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryRequirementType;

import java.util.Date;

/**
 * Shared content of a Data element. Each int field has a matching _has_ flag, because an int
 * cannot be null and 0 alone cannot tell "unset" from a real zero.
 */
@SuppressWarnings("unchecked")
public abstract class DataType implements java.io.Serializable {
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private int _taskTypeId;

	/**
	 * keeps track of state for field: _taskTypeId
	 */
	private boolean _has_taskTypeId;

	private int _taskId;

	/**
	 * keeps track of state for field: _taskId
	 */
	private boolean _has_taskId;

	private int _supplierTaskId;

	/**
	 * keeps track of state for field: _supplierTaskId
	 */
	private boolean _has_supplierTaskId;

	private String _deliverySiteId;

	private String _deliverySiteEANCode;

	private String _gridArea;

	private String _svkCode;

	private String _meterId;

	private int _type;

	/**
	 * keeps track of state for field: _type
	 */
	private boolean _has_type;

	/**
	 * A default is given here and again in the constructor, so a new instance always starts with
	 * format "A" and requirement "1" whether or not the constructor body runs.
	 */
	private DeliveryFormatType _deliveryFormat = com.lannezo.edms.integration.
			xml.requestmeterreading.types.DeliveryFormatType.valueOf("A");

	private DeliveryRequirementType _deliveryRequirement = com.lannezo.edms.integration.
			xml.requestmeterreading.types.DeliveryRequirementType.valueOf("1");

	private Date _readingStartDate;

	private Date _readingEndDate;

	private String _resolution;

	//----------------/
	//- Constructors -/
	//----------------/

	public DataType() {
		super();
		// Sets the same defaults as the field initialisers; if either default changes, change both
		// places.
		setDeliveryFormat(DeliveryFormatType.valueOf("A"));
		setDeliveryRequirement(DeliveryRequirementType.valueOf("1"));
	}

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method deleteSupplierTaskId.
	 */
	public void deleteSupplierTaskId() {
		// Only the flag is cleared; the old value stays in the field and getSupplierTaskId still
		// returns it.
		this._has_supplierTaskId= false;
	}

	/**
	 * Method deleteTaskId.
	 */
	public void deleteTaskId() {
		this._has_taskId= false;
	}

	/**
	 * Method deleteTaskTypeId.
	 */
	public void deleteTaskTypeId() {
		this._has_taskTypeId= false;
	}

	/**
	 * Method deleteType.
	 */
	public void deleteType() {
		this._has_type= false;
	}

	/**
	 * Returns the value of field 'deliveryFormat'.
	 * 
	 * @return the value of field 'DeliveryFormat'.
	 */
	public DeliveryFormatType getDeliveryFormat() {
		return this._deliveryFormat;
	}

	/**
	 * Returns the value of field 'deliveryRequirement'.
	 * 
	 * @return the value of field 'DeliveryRequirement'.
	 */
	public DeliveryRequirementType getDeliveryRequirement() {
		return this._deliveryRequirement;
	}

	/**
	 * Returns the value of field 'deliverySiteEANCode'.
	 * 
	 * @return the value of field 'DeliverySiteEANCode'.
	 */
	public String getDeliverySiteEANCode() {
		return this._deliverySiteEANCode;
	}

	/**
	 * Returns the value of field 'deliverySiteId'.
	 * 
	 * @return the value of field 'DeliverySiteId'.
	 */
	public String getDeliverySiteId() {
		return this._deliverySiteId;
	}

	/**
	 * Returns the value of field 'gridArea'.
	 * 
	 * @return the value of field 'GridArea'.
	 */
	public String getGridArea() {
		return this._gridArea;
	}

	/**
	 * Returns the value of field 'meterId'.
	 * 
	 * @return the value of field 'MeterId'.
	 */
	public String getMeterId() {
		return this._meterId;
	}

	/**
	 * Returns the value of field 'readingEndDate'.
	 * 
	 * @return the value of field 'ReadingEndDate'.
	 */
	public Date getReadingEndDate() {
		return this._readingEndDate;
	}

	/**
	 * Returns the value of field 'readingStartDate'.
	 * 
	 * @return the value of field 'ReadingStartDate'.
	 */
	public Date getReadingStartDate() {
		return this._readingStartDate;
	}

	/**
	 * Returns the value of field 'resolution'.
	 * 
	 * @return the value of field 'Resolution'.
	 */
	public String getResolution() {
		return this._resolution;
	}

	/**
	 * Returns the value of field 'supplierTaskId'.
	 * 
	 * @return the value of field 'SupplierTaskId'.
	 */
	public int getSupplierTaskId() {
		// Returns 0 when the value was never set, so check hasSupplierTaskId first.
		return this._supplierTaskId;
	}

	/**
	 * Returns the value of field 'svkCode'.
	 * 
	 * @return the value of field 'SvkCode'.
	 */
	public String getSvkCode() {
		return this._svkCode;
	}

	/**
	 * Returns the value of field 'taskId'.
	 * 
	 * @return the value of field 'TaskId'.
	 */
	public int getTaskId() {
		// Returns 0 when unset; use hasTaskId to tell that apart from a real zero.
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
	 * Returns the value of field 'type'.
	 * 
	 * @return the value of field 'Type'.
	 */
	public int getType() {
		// Returns 0 when unset; hasType shows whether a value was actually given.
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
	 * Method hasTaskTypeId.
	 * 
	 * @return true if at least one TaskTypeId has been added
	 */
	public boolean hasTaskTypeId() {
		return this._has_taskTypeId;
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
			// The exception is swallowed; this only reports whether validation passed.
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'deliveryFormat'.
	 * 
	 * @param deliveryFormat the value of field 'deliveryFormat'.
	 */
	public void setDeliveryFormat(DeliveryFormatType deliveryFormat) {
		// Null is accepted and replaces the default, so the field is no longer "A".
		this._deliveryFormat = deliveryFormat;
	}

	/**
	 * Sets the value of field 'deliveryRequirement'.
	 * 
	 * @param deliveryRequirement the value of field
	 * 'deliveryRequirement'.
	 */
	public void setDeliveryRequirement(DeliveryRequirementType deliveryRequirement) {
		this._deliveryRequirement = deliveryRequirement;
	}

	/**
	 * Sets the value of field 'deliverySiteEANCode'.
	 * 
	 * @param deliverySiteEANCode the value of field
	 * 'deliverySiteEANCode'.
	 */
	public void setDeliverySiteEANCode(String deliverySiteEANCode) {
		this._deliverySiteEANCode = deliverySiteEANCode;
	}

	/**
	 * Sets the value of field 'deliverySiteId'.
	 * 
	 * @param deliverySiteId the value of field 'deliverySiteId'.
	 */
	public void setDeliverySiteId(String deliverySiteId) {
		this._deliverySiteId = deliverySiteId;
	}

	/**
	 * Sets the value of field 'gridArea'.
	 * 
	 * @param gridArea the value of field 'gridArea'.
	 */
	public void setGridArea(String gridArea) {
		this._gridArea = gridArea;
	}

	/**
	 * Sets the value of field 'meterId'.
	 * 
	 * @param meterId the value of field 'meterId'.
	 */
	public void setMeterId(String meterId) {
		this._meterId = meterId;
	}

	/**
	 * Sets the value of field 'readingEndDate'.
	 * 
	 * @param readingEndDate the value of field 'readingEndDate'.
	 */
	public void setReadingEndDate(Date readingEndDate) {
		this._readingEndDate = readingEndDate;
	}

	/**
	 * Sets the value of field 'readingStartDate'.
	 * 
	 * @param readingStartDate the value of field
	 * 'readingStartDate'.
	 */
	public void setReadingStartDate(Date readingStartDate) {
		this._readingStartDate = readingStartDate;
	}

	/**
	 * Sets the value of field 'resolution'.
	 * 
	 * @param resolution the value of field 'resolution'.
	 */
	public void setResolution(String resolution) {
		this._resolution = resolution;
	}

	/**
	 * Sets the value of field 'supplierTaskId'.
	 * 
	 * @param supplierTaskId the value of field 'supplierTaskId'.
	 */
	public void setSupplierTaskId(int supplierTaskId) {
		this._supplierTaskId = supplierTaskId;
		// Marks the value as present even when it is 0, so a zero is written out rather than left
		// out.
		this._has_supplierTaskId = true;
	}

	/**
	 * Sets the value of field 'svkCode'.
	 * 
	 * @param svkCode the value of field 'svkCode'.
	 */
	public void setSvkCode(String svkCode) {
		this._svkCode = svkCode;
	}

	/**
	 * Sets the value of field 'taskId'.
	 * 
	 * @param taskId the value of field 'taskId'.
	 */
	public void setTaskId(int taskId) {
		this._taskId = taskId;
		this._has_taskId = true;
	}

	/**
	 * Sets the value of field 'taskTypeId'.
	 * 
	 * @param taskTypeId the value of field 'taskTypeId'.
	 */
	public void setTaskTypeId(int taskTypeId) {
		this._taskTypeId = taskTypeId;
		this._has_taskTypeId = true;
	}

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type the value of field 'type'.
	 */
	public void setType(int type) {
		this._type = type;
		// Both the value and the presence flag are set; deleteType resets only the flag.
		this._has_type = true;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 *         object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
