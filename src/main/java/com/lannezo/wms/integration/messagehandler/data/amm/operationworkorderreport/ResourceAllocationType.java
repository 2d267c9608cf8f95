/*
 * Carries one resource allocation: resource ids and name, time category, quantity and unit price,
 * allocation id, planned and actual start and end times, and two boolean flags. Object fields use
 * null for absent. Each primitive field pairs with a _has_ flag that its setter raises and its
 * delete method lowers, so a caller can tell an unset 0 or false from a real one. validate passes
 * the object to Castor's Validator, which checks it against the descriptor registered for its
 * runtime class.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public abstract class ResourceAllocationType implements java.io.Serializable {
	
	private java.lang.String _resourceId;
	
	private java.lang.String _resourceCategoryId;
	
	private java.lang.String _resourceName;
	
	private java.util.Date _resurceAllocated;
	
	private java.lang.String _timeCategory;
	
	/**
	 * Starts at 0.0; check hasTimeQuantity before treating it as reported.
	 */
	private double _timeQuantity;
	
	/**
	 * True only after setTimeQuantity, and false again after deleteTimeQuantity.
	 */
	private boolean _has_timeQuantity;
	
	private double _timeUnitPrice;
	
	private boolean _has_timeUnitPrice;
	
	/**
	 * Starts at 0, which hasAllocationId tells apart from an id actually set to 0.
	 */
	private int _allocationId;
	
	private boolean _has_allocationId;
	
	private java.util.Date _allocationPlannedStarttime;
	
	private java.util.Date _allocationStarttime;
	
	private java.util.Date _allocationPlannedEndtime;
	
	private java.util.Date _allocationEndtime;
	
	private boolean _allocationIsEsr;
	
	private boolean _has_allocationIsEsr;
	
	private boolean _isVendorAllocation;
	
	private boolean _has_isVendorAllocation;
	
	public void deleteAllocationId() {
		// Only the flag is lowered; the value stays, so after setAllocationId(42) and this call
		// getAllocationId still returns 42.
		_has_allocationId = false;
	}
	
	public void deleteAllocationIsEsr() {
		_has_allocationIsEsr = false;
	}
	
	public void deleteIsVendorAllocation() {
		_has_isVendorAllocation = false;
	}
	
	public void deleteTimeQuantity() {
		_has_timeQuantity = false;
	}
	
	public void deleteTimeUnitPrice() {
		_has_timeUnitPrice = false;
	}
	
	public java.util.Date getAllocationEndtime() {
		return _allocationEndtime;
	}
	
	public int getAllocationId() {
		return _allocationId;
	}
	
	/**
	 * Returns false both when never set and when set to false; hasAllocationIsEsr distinguishes
	 * the two.
	 */
	public boolean getAllocationIsEsr() {
		return _allocationIsEsr;
	}
	
	public java.util.Date getAllocationPlannedEndtime() {
		return _allocationPlannedEndtime;
	}
	
	public java.util.Date getAllocationPlannedStarttime() {
		return _allocationPlannedStarttime;
	}
	
	public java.util.Date getAllocationStarttime() {
		return _allocationStarttime;
	}
	
	public boolean getIsVendorAllocation() {
		return _isVendorAllocation;
	}
	
	public java.lang.String getResourceCategoryId() {
		return _resourceCategoryId;
	}
	
	public java.lang.String getResourceId() {
		return _resourceId;
	}
	
	public java.lang.String getResourceName() {
		return _resourceName;
	}
	
	/**
	 * Returns the stored Date reference itself, so changing that Date changes this object.
	 */
	public java.util.Date getResurceAllocated() {
		return _resurceAllocated;
	}
	
	public java.lang.String getTimeCategory() {
		return _timeCategory;
	}
	
	public double getTimeQuantity() {
		return _timeQuantity;
	}
	
	public double getTimeUnitPrice() {
		return _timeUnitPrice;
	}
	
	public boolean hasAllocationId() {
		return _has_allocationId;
	}
	
	public boolean hasAllocationIsEsr() {
		return _has_allocationIsEsr;
	}
	
	public boolean hasIsVendorAllocation() {
		return _has_isVendorAllocation;
	}
	
	public boolean hasTimeQuantity() {
		return _has_timeQuantity;
	}
	
	public boolean hasTimeUnitPrice() {
		return _has_timeUnitPrice;
	}
	
	/**
	 * A ValidationException becomes false, but other runtime exceptions from validation still
	 * propagate.
	 */
	public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
		return true;
	}
	
	/**
	 * Date and String setters store the caller's reference, take null as absent, and raise no
	 * flag.
	 */
	public void setAllocationEndtime(final java.util.Date allocationEndtime) {
		_allocationEndtime = allocationEndtime;
	}
	
	public void setAllocationId(final int allocationId) {
		// Value and flag are set together, so hasAllocationId becomes true even when the id is 0.
		_allocationId = allocationId;
		_has_allocationId = true;
	}
	
	public void setAllocationIsEsr(final boolean allocationIsEsr) {
		// The flag goes up even for false, which lets a reported false differ from an unset one.
		_allocationIsEsr = allocationIsEsr;
		_has_allocationIsEsr = true;
	}
	
	public void setAllocationPlannedEndtime(final java.util.Date allocationPlannedEndtime) {
		_allocationPlannedEndtime = allocationPlannedEndtime;
	}
	
	public void setAllocationPlannedStarttime(final java.util.Date allocationPlannedStarttime) {
		_allocationPlannedStarttime = allocationPlannedStarttime;
	}
	
	public void setAllocationStarttime(final java.util.Date allocationStarttime) {
		_allocationStarttime = allocationStarttime;
	}
	
	public void setIsVendorAllocation(final boolean isVendorAllocation) {
		_isVendorAllocation = isVendorAllocation;
		_has_isVendorAllocation = true;
	}
	
	public void setResourceCategoryId(final java.lang.String resourceCategoryId) {
		_resourceCategoryId = resourceCategoryId;
	}
	
	public void setResourceId(final java.lang.String resourceId) {
		_resourceId = resourceId;
	}
	
	public void setResourceName(final java.lang.String resourceName) {
		_resourceName = resourceName;
	}
	
	public void setResurceAllocated(final java.util.Date resurceAllocated) {
		_resurceAllocated = resurceAllocated;
	}
	
	public void setTimeCategory(final java.lang.String timeCategory) {
		_timeCategory = timeCategory;
	}
	
	public void setTimeQuantity(final double timeQuantity) {
		// Any double is stored, including negative or NaN values; nothing here checks range.
		_timeQuantity = timeQuantity;
		_has_timeQuantity = true;
	}
	
	public void setTimeUnitPrice(final double timeUnitPrice) {
		_timeUnitPrice = timeUnitPrice;
		// Like the quantity, the price is taken as given and marked present at once.
		_has_timeUnitPrice = true;
	}
    
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator per call; the outcome depends on the descriptor Castor finds for the
        // concrete subclass.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
