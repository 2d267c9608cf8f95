/*
 * Keeps an ordered list of ResourceAllocationListItem entries that Castor reads and fills through
 * ResourceAllocationListTypeDescriptor. When marshalling, the descriptor's handler takes an array
 * copy from the no-argument getter. When unmarshalling, it appends each new item through the
 * single-argument add, in document order. Indexed get and set check bounds themselves, and bulk
 * set replaces the whole contents. isValid and validate defer to Castor's Validator, which
 * enforces at least one item.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public abstract class ResourceAllocationListType implements java.io.Serializable {
	
	/**
	 * Backing list for every accessor; null entries and repeated references are both accepted.
	 */
	private java.util.ArrayList _resourceAllocationListItemList;
	
	public ResourceAllocationListType() {
		super();
		_resourceAllocationListItemList = new java.util.ArrayList();
	}
	
	public void addResourceAllocationListItem(
			final ResourceAllocationListItem vResourceAllocationListItem)
			throws IndexOutOfBoundsException {
		_resourceAllocationListItemList.add(vResourceAllocationListItem);
	}
	
	public void addResourceAllocationListItem(final int index,
			final ResourceAllocationListItem vResourceAllocationListItem)
			throws IndexOutOfBoundsException {
		// Index may equal the current size to append; beyond that ArrayList throws
		// IndexOutOfBoundsException.
		_resourceAllocationListItemList.add(index, vResourceAllocationListItem);
	}
	
	public void clearResourceAllocationListItem() {
		_resourceAllocationListItemList.clear();
	}
	
	public java.util.Enumeration enumerateResourceAllocationListItem() {
		// The enumeration walks the live list, so adding or removing during iteration breaks it.
		return new org.exolab.castor.util.IteratorEnumeration(
				_resourceAllocationListItemList.iterator());
	}
	
	public ResourceAllocationListItem getResourceAllocationListItem(
			final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _resourceAllocationListItemList.size())) {
			throw new IndexOutOfBoundsException();
		}
		
		return (ResourceAllocationListItem) _resourceAllocationListItemList
				.get(index);
	}
	
	public ResourceAllocationListItem[] getResourceAllocationListItem() {
		final int size = _resourceAllocationListItemList.size();
		// A new array each call, so callers may keep or alter it without touching the list; the
		// items are not copied.
		final ResourceAllocationListItem[] mArray = new ResourceAllocationListItem[size];
		
		for (int index = 0; index < size; index++) {
			mArray[index] = (ResourceAllocationListItem) _resourceAllocationListItemList
					.get(index);
		}
		
		return mArray;
	}
	
	public int getResourceAllocationListItemCount() {
		return _resourceAllocationListItemList.size();
	}
    
    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Returns false on any ValidationException, including an empty list that violates the
            // minimum of one entry.
            return false;
        }
        return true;
    }
	
	public boolean removeResourceAllocationListItem(
			final ResourceAllocationListItem vResourceAllocationListItem) {
		// Matching uses equals and removes only the first hit; the result is false if nothing
		// matched.
		final boolean removed = _resourceAllocationListItemList
				.remove(vResourceAllocationListItem);
		return removed;
	}
	
	public void setResourceAllocationListItem(final int index,
			final ResourceAllocationListItem vResourceAllocationListItem)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _resourceAllocationListItemList.size())) {
			throw new IndexOutOfBoundsException();
		}
		_resourceAllocationListItemList.set(index, vResourceAllocationListItem);
	}
	
	public void setResourceAllocationListItem(
			final ResourceAllocationListItem[] resourceAllocationListItemArray) {
		// -- copy array
		_resourceAllocationListItemList.clear();
		
		// Runs after the clear, so a null array leaves the list empty before throwing
		// NullPointerException; null entries are copied as they are.
		for (int i = 0; i < resourceAllocationListItemArray.length; i++) {
			_resourceAllocationListItemList
					.add(resourceAllocationListItemArray[i]);
		}
	}
    
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
	
	
}
