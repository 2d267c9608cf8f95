/*
 * Holds the data of one resource allocation: resource identity and name, time category, quantity
 * and unit price, planned and actual start and end times, and two flags. String and Date fields
 * use null for an absent value. Each int, double and boolean field pairs with a _has_ flag,
 * because a primitive cannot be null: setters raise the flag, delete methods lower it, and getters
 * return the stored value regardless of it. validate passes the whole object to a Castor
 * Validator, and isValid turns its exception into false.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

import java.io.Serializable;
import java.util.Date;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ResourceAllocationType.
 */
public abstract class ResourceAllocationType implements Serializable {

	/**
	 * Object-valued fields have no presence flag, so null means the value was never set or was set
	 * to null.
	 */
	private String _resourceId;
	private String _resourceCategoryId;
	private String _resourceName;
	private Date _resurceAllocated;
	private String _timeCategory;
	/**
	 * Starts at 0.0 with _has_timeQuantity false. Only hasTimeQuantity, not the value, tells an
	 * unsent quantity from an explicit 0.
	 */
	private double _timeQuantity;
	private boolean _has_timeQuantity;
	private double _timeUnitPrice;
	private boolean _has_timeUnitPrice;
	private int _allocationId;
	private boolean _has_allocationId;
	private Date _allocationPlannedStarttime;
	private Date _allocationStarttime;
	private Date _allocationPlannedEndtime;
	private Date _allocationEndtime;
	/**
	 * The value and its flag are separate. After setAllocationIsEsr(false), both this field and an
	 * unset one read false, and only hasAllocationIsEsr tells them apart.
	 */
	private boolean _allocationIsEsr;
	private boolean _has_allocationIsEsr;
	private boolean _isVendorAllocation;
	private boolean _has_isVendorAllocation;

	public ResourceAllocationType() {
		super();
	}

	public void deleteAllocationId() {
		this._has_allocationId = false;
	}

	public void deleteAllocationIsEsr() {
		this._has_allocationIsEsr = false;
	}

	public void deleteIsVendorAllocation() {
		this._has_isVendorAllocation = false;
	}

	/**
	 * Clears only the presence flag and keeps the old number. For example, after
	 * setTimeQuantity(2.5) and then deleteTimeQuantity(), hasTimeQuantity is false but
	 * getTimeQuantity still returns 2.5.
	 */
	public void deleteTimeQuantity() {
		this._has_timeQuantity = false;
	}

	public void deleteTimeUnitPrice() {
		this._has_timeUnitPrice = false;
	}

	/**
	 * Returns the stored Date reference itself, and the setters store the caller's reference, so
	 * changing that Date object elsewhere changes this allocation's time.
	 */
	public Date getAllocationEndtime() {
		return this._allocationEndtime;
	}

	/**
	 * Returns 0 when no id was set, so callers should check hasAllocationId first.
	 */
	public int getAllocationId() {
		return this._allocationId;
	}

	public boolean getAllocationIsEsr() {
		return this._allocationIsEsr;
	}

	public Date getAllocationPlannedEndtime() {
		return this._allocationPlannedEndtime;
	}

	public Date getAllocationPlannedStarttime() {
		return this._allocationPlannedStarttime;
	}

	public Date getAllocationStarttime() {
		return this._allocationStarttime;
	}

	public boolean getIsVendorAllocation() {
		return this._isVendorAllocation;
	}

	public String getResourceCategoryId() {
		return this._resourceCategoryId;
	}

	public String getResourceId() {
		return this._resourceId;
	}

	public String getResourceName() {
		return this._resourceName;
	}

	public Date getResurceAllocated() {
		return this._resurceAllocated;
	}

	public String getTimeCategory() {
		return this._timeCategory;
	}

	public double getTimeQuantity() {
		return this._timeQuantity;
	}

	public double getTimeUnitPrice() {
		return this._timeUnitPrice;
	}

	public boolean hasAllocationId() {
		return this._has_allocationId;
	}

	public boolean hasAllocationIsEsr() {
		return this._has_allocationIsEsr;
	}

	public boolean hasIsVendorAllocation() {
		return this._has_isVendorAllocation;
	}

	public boolean hasTimeQuantity() {
		return this._has_timeQuantity;
	}

	public boolean hasTimeUnitPrice() {
		return this._has_timeUnitPrice;
	}

	/**
	 * Reports validity without throwing. Only a ValidationException becomes false; other runtime
	 * exceptions still propagate.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public void setAllocationEndtime(Date allocationEndtime) {
		this._allocationEndtime = allocationEndtime;
	}

	/**
	 * Setting any value, including 0, marks the id as present.
	 */
	public void setAllocationId(int allocationId) {
		this._allocationId = allocationId;
		this._has_allocationId = true;
	}

	/**
	 * Sets the value of field 'allocationIsEsr'.
	 * 
	 * @param allocationIsEsr
	 *            the value of field 'allocationIsEsr'.
	 */
	public void setAllocationIsEsr(boolean allocationIsEsr) {
		this._allocationIsEsr = allocationIsEsr;
		this._has_allocationIsEsr = true;
	}

	/**
	 * Sets the value of field 'allocationPlannedEndtime'.
	 * 
	 * @param allocationPlannedEndtime
	 *            the value of field 'allocationPlannedEndtime'.
	 */
	public void setAllocationPlannedEndtime(Date allocationPlannedEndtime) {
		this._allocationPlannedEndtime = allocationPlannedEndtime;
	}

	/**
	 * Sets the value of field 'allocationPlannedStarttime'.
	 * 
	 * @param allocationPlannedStarttime
	 *            the value of field 'allocationPlannedStarttime'.
	 */
	public void setAllocationPlannedStarttime(Date allocationPlannedStarttime) {
		this._allocationPlannedStarttime = allocationPlannedStarttime;
	}

	public void setAllocationStarttime(Date allocationStarttime) {
		this._allocationStarttime = allocationStarttime;
	}

	/**
	 * Sets the value of field 'isVendorAllocation'.
	 * 
	 * @param isVendorAllocation
	 *            the value of field 'isVendorAllocation'.
	 */
	public void setIsVendorAllocation(boolean isVendorAllocation) {
		this._isVendorAllocation = isVendorAllocation;
		this._has_isVendorAllocation = true;
	}

	public void setResourceCategoryId(String resourceCategoryId) {
		this._resourceCategoryId = resourceCategoryId;
	}

	public void setResourceId(String resourceId) {
		this._resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this._resourceName = resourceName;
	}

	public void setResurceAllocated(Date resurceAllocated) {
		this._resurceAllocated = resurceAllocated;
	}

	public void setTimeCategory(String timeCategory) {
		this._timeCategory = timeCategory;
	}

	/**
	 * Sets the value of field 'timeQuantity'.
	 * 
	 * @param timeQuantity
	 *            the value of field 'timeQuantity'.
	 */
	public void setTimeQuantity(double timeQuantity) {
		this._timeQuantity = timeQuantity;
		this._has_timeQuantity = true;
	}

	/**
	 * Sets the value of field 'timeUnitPrice'.
	 * 
	 * @param timeUnitPrice
	 *            the value of field 'timeUnitPrice'.
	 */
	public void setTimeUnitPrice(double timeUnitPrice) {
		this._timeUnitPrice = timeUnitPrice;
		this._has_timeUnitPrice = true;
	}

	/**
	 * Method validate.
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema.
	 */
	public void validate() throws ValidationException {
		// Castor looks up the descriptor for the object's runtime type, which is always a concrete
		// subclass because this class is abstract. Each call creates a new Validator.
		Validator validator = new Validator();
		validator.validate(this);
	}

}
