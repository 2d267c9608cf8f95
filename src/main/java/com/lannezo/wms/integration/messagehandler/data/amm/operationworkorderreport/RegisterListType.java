/*
 * Holds an ordered, growable list of RegisterListItem objects for Castor XML binding, with indexed
 * and bulk accessors and a validity check. RegisterListTypeDescriptor reads the list through the
 * array getter when marshalling. When unmarshalling it appends through addRegisterListItem once
 * per element, so list order follows element order. validate hands the object to Castor's
 * Validator, which applies the descriptor's rule of at least one item.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public abstract class RegisterListType implements java.io.Serializable {
	
	/**
	 * The one list behind every accessor; it takes null and duplicate items without complaint.
	 */
	private java.util.ArrayList _registerListItemList;
	
	public RegisterListType() {
		super();
		_registerListItemList = new java.util.ArrayList();
	}
	
	public void addRegisterListItem(final RegisterListItem vRegisterListItem) throws IndexOutOfBoundsException {
		_registerListItemList.add(vRegisterListItem);
	}
	
	public void addRegisterListItem(final int index, final RegisterListItem vRegisterListItem)
			throws IndexOutOfBoundsException {
		// ArrayList allows an index equal to size here, so with 3 items index 3 appends while 4
		// throws.
		_registerListItemList.add(index, vRegisterListItem);
	}
	
	public void clearRegisterListItem() {
		_registerListItemList.clear();
	}
	
	public java.util.Enumeration enumerateRegisterListItem() {
		// Wraps the live iterator, so changing the list while enumerating makes the iterator fail
		// fast.
		return new org.exolab.castor.util.IteratorEnumeration(_registerListItemList.iterator());
	}
	
	public RegisterListItem getRegisterListItem(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _registerListItemList.size())) {
			throw new IndexOutOfBoundsException();
		}
		
		return (RegisterListItem) _registerListItemList.get(index);
	}
	
	public RegisterListItem[] getRegisterListItem() {
		final int size = _registerListItemList.size();
		// Copies into a new array: reordering the array leaves the list alone, but the items
		// themselves are shared.
		final RegisterListItem[] mArray = new RegisterListItem[size];
		
		for (int index = 0; index < size; index++) {
			mArray[index] = (RegisterListItem) _registerListItemList.get(index);
		}
		
		return mArray;
	}
	
	public int getRegisterListItemCount() {
		return _registerListItemList.size();
	}
    
    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only a ValidationException becomes false; with zero items the minimum-of-one rule
            // trips and this returns false.
            return false;
        }
        return true;
    }
	
	public boolean removeRegisterListItem(final RegisterListItem vRegisterListItem) {
		// Removes only the first item equal to the argument, and returns false when none matches.
		final boolean removed = _registerListItemList.remove(vRegisterListItem);
		return removed;
	}
	
	public void setRegisterListItem(final int index, final RegisterListItem vRegisterListItem)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _registerListItemList.size())) {
			throw new IndexOutOfBoundsException();
		}
		_registerListItemList.set(index, vRegisterListItem);
	}
	
	public void setRegisterListItem(final RegisterListItem[] registerListItemArray) {
		// -- copy array
		_registerListItemList.clear();
		
		// The list has already been cleared, so a null array leaves it empty before the
		// NullPointerException.
		for (int i = 0; i < registerListItemArray.length; i++) {
			_registerListItemList.add(registerListItemArray[i]);
		}
	}
    
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
	
}
