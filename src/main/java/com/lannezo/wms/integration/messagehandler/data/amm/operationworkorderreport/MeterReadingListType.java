package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

import java.util.ArrayList;

/**
 * Class MeterReadingListType.
 */
@SuppressWarnings("all")
public abstract class MeterReadingListType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _meterReadingListList
	 */
	private java.util.ArrayList _meterReadingListList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public MeterReadingListType() {
		super();
		// The list is created eagerly so it is never null. An object with no entries marshals with
		// no MeterReadingList elements at all.
		this._meterReadingListList = new ArrayList();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * 
	 * @param vMeterReadingList
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addMeterReadingList(final MeterReadingList vMeterReadingList)
			throws java.lang.IndexOutOfBoundsException {
		// Null and duplicate entries are accepted. Nothing checks for them.
		this._meterReadingListList.add(vMeterReadingList);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vMeterReadingList
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addMeterReadingList(final int index, final MeterReadingList vMeterReadingList)
			throws java.lang.IndexOutOfBoundsException {
		// Inserting at index equal to the size appends. An index outside 0..size makes ArrayList
		// throw IndexOutOfBoundsException.
		this._meterReadingListList.add(index, vMeterReadingList);
	}

	/**
	 * Method clearMeterReadingList.
	 */
	public void clearMeterReadingList() {
		this._meterReadingListList.clear();
	}

	/**
	 * Method enumerateMeterReadingList.
	 * 
	 * @return an Enumeration over all
	 * com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterReadingList
	 * elements
	 */
	public java.util.Enumeration enumerateMeterReadingList() {
		// The enumeration sits directly on the live list iterator. Changing the list while
		// enumerating fails fast on the next step.
		return new org.exolab.castor.util.IteratorEnumeration(this._meterReadingListList.iterator());
	}

	/**
	 * Method getMeterReadingList.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the
	 * com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterReadingList
	 * at the given index
	 */
	public MeterReadingList getMeterReadingList(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this._meterReadingListList.size())) {
			// The bounds are checked up front so the error is the same here as in the setter at
			// the same index.
			throw new IndexOutOfBoundsException();
		}

		return (MeterReadingList) _meterReadingListList.get(index);
	}

	/**
	 * Method getMeterReadingList.Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public MeterReadingList[] getMeterReadingList() {
		// This builds a new array each time, so changes to the array do not reach the list. An
		// empty list gives a zero-length array.
		int size = this._meterReadingListList.size();
		MeterReadingList[] mArray = new MeterReadingList[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (MeterReadingList) this._meterReadingListList.get(index);
		}
		return mArray;
	}

	/**
	 * Method getMeterReadingListCount.
	 * 
	 * @return the size of this collection
	 */
	public int getMeterReadingListCount() {
		return this._meterReadingListList.size();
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
	 * Method removeMeterReadingList.
	 * 
	 * @param vMeterReadingList
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeMeterReadingList(
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterReadingList vMeterReadingList) {
		// This removes only the first entry that equals the argument, and returns false if nothing
		// matched.
		boolean removed = _meterReadingListList.remove(vMeterReadingList);
		return removed;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vMeterReadingList
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setMeterReadingList(final int index, final MeterReadingList vMeterReadingList)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this._meterReadingListList.size())) {
			// Set replaces an existing slot only. It cannot grow the list, so use add for that.
			throw new IndexOutOfBoundsException();
		}
		this._meterReadingListList.set(index, vMeterReadingList);
	}

	/**
	 * 
	 * 
	 * @param meterReadingListArray
	 */
	public void setMeterReadingList(final MeterReadingList[] meterReadingListArray) {
		// -- copy array
		_meterReadingListList.clear();

		// The list is cleared before copying, so a null array leaves the list empty and then
		// throws NullPointerException. Elements are copied one reference at a time and are not
		// cloned.
		for (int i = 0; i < meterReadingListArray.length; i++) {
			this._meterReadingListList.add(meterReadingListArray[i]);
		}
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Validation goes through the registered descriptor, which allows zero or more entries.
		validator.validate(this);
	}

}
