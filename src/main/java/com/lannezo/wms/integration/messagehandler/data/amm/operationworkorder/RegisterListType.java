package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class RegisterListType.
 */
public abstract class RegisterListType implements Serializable {

	/**
	 * Holds the items in insertion order; duplicates and null are accepted, since add never checks
	 * its argument.
	 */
	private ArrayList _registerListItemList = new ArrayList();

	public RegisterListType() {
		super();
	}

	/**
	 * Appends at the end; an ArrayList add never throws IndexOutOfBoundsException here despite the
	 * declaration.
	 */
	public void addRegisterListItem(RegisterListItem vRegisterListItem)
			throws IndexOutOfBoundsException {
		_registerListItemList.add(vRegisterListItem);
	}

	/**
	 * Method addRegisterListItem.
	 * 
	 * @param index
	 * @param vRegisterListItem
	 * @throws IndexOutOfBoundsException
	 */
	public void addRegisterListItem(int index,
			RegisterListItem vRegisterListItem) throws IndexOutOfBoundsException {
		// Index may equal the current size to append; anything below 0 or above size throws
		// IndexOutOfBoundsException from ArrayList.
		_registerListItemList.add(index, vRegisterListItem);
	}

	/**
	 * Method clearRegisterListItem.
	 */
	public void clearRegisterListItem() {
		_registerListItemList.clear();
	}

	/**
	 * Method enumerateRegisterListItem.Returns an enumeration of all the
	 * RegisterListItem elements
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateRegisterListItem() {
		// Wraps a live iterator, so changing the list while enumerating fails on the next step.
		return new IteratorEnumeration(_registerListItemList.iterator());
	}

	/**
	 * Method getRegisterListItem.
	 * 
	 * @param index
	 * @return RegisterListItem
	 * @throws IndexOutOfBoundsException
	 */
	public RegisterListItem getRegisterListItem(int index)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _registerListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// The cast can fail only if something other than a RegisterListItem entered the list.
		return (RegisterListItem) _registerListItemList.get(index);
	}

	/**
	 * Method getRegisterListItem.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return RegisterListItem
	 */
	public RegisterListItem[] getRegisterListItem() {
		// Builds a fresh array each call; the items themselves are shared with the list, so edits
		// to them show up here. An empty list yields a zero-length array, never null.
		int size = _registerListItemList.size();
		RegisterListItem[] mArray = new RegisterListItem[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (RegisterListItem) _registerListItemList
					.get(index);
		}
		return mArray;
	}

	/**
	 * Method getRegisterListItemCount.
	 * 
	 * @return int
	 */
	public int getRegisterListItemCount() {
		return _registerListItemList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Turns a ValidationException into false; any other runtime exception from validation
		// still propagates.
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method removeRegisterListItem.
	 * 
	 * @param vRegisterListItem
	 * @return boolean
	 */
	public boolean removeRegisterListItem(RegisterListItem vRegisterListItem) {
		// Removes only the first match by equals and returns false when nothing matched.
		boolean removed = _registerListItemList.remove(vRegisterListItem);
		return removed;
	}

	/**
	 * Method setRegisterListItem.
	 * 
	 * @param index
	 * @param vRegisterListItem
	 * @throws IndexOutOfBoundsException
	 */
	public void setRegisterListItem(int index,
			RegisterListItem vRegisterListItem) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _registerListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Replaces in place; the size check above means set cannot be used to grow the list.
		_registerListItemList.set(index, vRegisterListItem);
	}

	/**
	 * Method setRegisterListItem.
	 * 
	 * @param registerListItemArray
	 */
	public void setRegisterListItem(RegisterListItem[] registerListItemArray) {
		// -- copy array
		_registerListItemList.clear();

		// Replaces the whole content; a null array throws NullPointerException after the clear,
		// leaving the list empty.
		for (int i = 0; i < registerListItemArray.length; i++) {
			_registerListItemList.add(registerListItemArray[i]);
		}
	}

	/**
	 * Method validate.
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema.
	 */
	public void validate() throws ValidationException {
		// Validation is driven by the descriptor, so the one-item minimum on the list is checked
		// here.
		Validator validator = new Validator();
		validator.validate(this);
	}

}
