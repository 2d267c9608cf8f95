package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ResultCodeListType.
 * 
 */
public abstract class ResultCodeListType implements Serializable {


	/** Field _resultCodeListItemList. */
	private ArrayList _resultCodeListItemList;

	/**
	 * Constructor. Instantiates a new resultCodeListType type.
	 */
	public ResultCodeListType() {
		super();
		// The list is created eagerly, so every accessor can assume it is non-null and an empty
		// list means no items.
		_resultCodeListItemList = new ArrayList();
	}

	/**
	 * Method addResultCodeListItem.
	 * 
	 * @param vResultCodeListItem.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addResultCodeListItem(ResultCodeListItem vResultCodeListItem) throws IndexOutOfBoundsException {
		// Appends at the end; duplicates and null are stored as given, since no check is made.
		_resultCodeListItemList.add(vResultCodeListItem);
	}

	/**
	 * Method addResultCodeListItem.
	 * 
	 * @param index.
	 * @param vResultCodeListItem.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection.
	 */
	public void addResultCodeListItem(int index,
			ResultCodeListItem vResultCodeListItem)
			throws IndexOutOfBoundsException {
		// Inserting shifts later items right; an index below 0 or above the current size throws
		// IndexOutOfBoundsException.
		_resultCodeListItemList.add(index, vResultCodeListItem);
	}

	/**
	 * Method clearResultCodeListItem.
	 */
	public void clearResultCodeListItem() {
		_resultCodeListItemList.clear();
	}

	/**
	 * Method enumerateResultCodeListItem.
	 * 
	 * @return an Enumeration over all possible elements of this collection.
	 */
	public Enumeration enumerateResultCodeListItem() {
		// The enumeration wraps a live iterator, so changing the list while enumerating can fail
		// on the next step.
		return new IteratorEnumeration(
				_resultCodeListItemList.iterator());
	}

	/**
	 * Method getResultCodeListItem.
	 * 
	 * @param index.
	 * @return the value of the ResultCodeListItem at the given index.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public ResultCodeListItem getResultCodeListItem(int index)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _resultCodeListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// The bounds check above throws a bare IndexOutOfBoundsException with no message before
		// get is reached.
		return (ResultCodeListItem) _resultCodeListItemList.get(index);
	}

	/**
	 * Method getResultCodeListItem.
	 * 
	 * @return this collection as an Array.
	 */
	public ResultCodeListItem[] getResultCodeListItem() {
		int size = _resultCodeListItemList.size();
		// Returns a new array each call, so writing to it does not change the list, but the items
		// themselves are shared.
		ResultCodeListItem[] mArray = new ResultCodeListItem[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (ResultCodeListItem) _resultCodeListItemList
					.get(index);
		}

		return mArray;
	}

	/**
	 * Method getResultCodeListItemCount.
	 * 
	 * @return the size of this collection.
	 */
	public int getResultCodeListItemCount() {
		return _resultCodeListItemList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema.
	 */
	public boolean isValid() {
		// Any validation failure is reduced to false; call validate directly to get the failure
		// reason.
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;
	}

	/**
	 * Method removeResultCodeListItem.
	 * 
	 * @param vResultCodeListItem.
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeResultCodeListItem(
			ResultCodeListItem vResultCodeListItem) {
		// Removes only the first item that is equal to the argument, and returns false if none
		// matches.
		boolean removed = _resultCodeListItemList.remove(vResultCodeListItem);
		return removed;
	}

	/**
	 * Method setResultCodeListItem.
	 * 
	 * @param index.
	 * @param vResultCodeListItem.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection.
	 */
	public void setResultCodeListItem(int index,
			ResultCodeListItem vResultCodeListItem)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _resultCodeListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Only replaces an existing slot; use addResultCodeListItem to grow the list.
		_resultCodeListItemList.set(index, vResultCodeListItem);
	}

	/**
	 * Method setResultCodeListItem.
	 * 
	 * @param resultCodeListItemArray.
	 */
	public void setResultCodeListItem(
			ResultCodeListItem[] resultCodeListItemArray) {
		// -- copy array
		_resultCodeListItemList.clear();

		// A null array throws NullPointerException after the clear has already emptied the list.
		for (int i = 0; i < resultCodeListItemArray.length; i++) {
			_resultCodeListItemList.add(resultCodeListItemArray[i]);
		}
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema.
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		// Checks this object against the descriptor's rules, including the zero-or-more count on
		// the list.
		validator.validate(this);
	}

}
