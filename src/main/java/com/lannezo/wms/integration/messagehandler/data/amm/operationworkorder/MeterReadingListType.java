package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterReadingListType.
 */
@SuppressWarnings("unused")
public abstract class MeterReadingListType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _meterReadingListList.
	 */
	private java.util.ArrayList _meterReadingListList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public MeterReadingListType() {
		super();
		// The list starts empty, never null, so the count is 0 and the array getter returns an
		// empty array before anything is added.
		_meterReadingListList = new java.util.ArrayList();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Appends a MeterReadingList to the collection.
	 * 
	 * @param vMeterReadingList
	 */
	public void addMeterReadingList(
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList vMeterReadingList)
			throws java.lang.IndexOutOfBoundsException {
		// Null and duplicate items are accepted and kept in insertion order.
		_meterReadingListList.add(vMeterReadingList);
	}

	/**
	 * Inserts a MeterReadingList at the given index.
	 * 
	 * @param index
	 * @param vMeterReadingList
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addMeterReadingList(
			final int index,
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList vMeterReadingList)
			throws java.lang.IndexOutOfBoundsException {
		// An index equal to the current size appends; any other index outside 0..size throws.
		_meterReadingListList.add(index, vMeterReadingList);
	}

	/**
	 * Method clearMeterReadingList.
	 */
	public void clearMeterReadingList() {
		// This empties the list in place; arrays already returned by the array getter keep their
		// items.
		_meterReadingListList.clear();
	}

	/**
	 * Method enumerateMeterReadingList.
	 * 
	 * @return an Enumeration over all
	 *         com.lannezo.wms.integration.messagehandler
	 *         .data.amm.operationworkorder.MeterReadingList elements
	 */
	public java.util.Enumeration enumerateMeterReadingList() {
		// The enumeration reads the live list, so changing the list while enumerating can fail.
		return new org.exolab.castor.util.IteratorEnumeration(
				_meterReadingListList.iterator());
	}

	/**
	 * Method getMeterReadingList.
	 * 
	 * @param index
	 * @return the value of the
	 *         com.lannezo.wms.integration.messagehandler
	 *         .data.amm.operationworkorder.MeterReadingList at the given index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList getMeterReadingList(
			final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _meterReadingListList.size()) {
			// This check throws before the list lookup, with an exception that carries no message.
			throw new IndexOutOfBoundsException();
		}

		// The raw list holds Object, so the cast relies on every add path putting in only
		// MeterReadingList.
		return (com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList) _meterReadingListList
				.get(index);
	}

	/**
	 * Method getMeterReadingList.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList[] getMeterReadingList() {
		// A zero-length typed array lets toArray allocate one of the correct size and type; for an
		// empty list the result is an empty array.
		final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList[] array = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList[0];
		// The returned array is separate from the list, but it holds the same item objects.
		return (com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList[]) this._meterReadingListList
				.toArray(array);
	}

	/**
	 * Method getMeterReadingListCount.
	 * 
	 * @return the size of this collection
	 */
	public int getMeterReadingListCount() {
		return _meterReadingListList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Validation runs against the class descriptor and its field validators.
		try {
			validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			// The details of the validation failure are discarded; call validate to get them.
			return false;
		}
		return true;
	}

	/**
	 * Removes the given MeterReadingList from the collection.
	 * 
	 * @param vMeterReadingList
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeMeterReadingList(
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList vMeterReadingList) {
		// Removal uses equals and takes out only the first match.
		final boolean removed = _meterReadingListList.remove(vMeterReadingList);
		return removed;
	}

	/**
	 * Replaces the MeterReadingList at the given index.
	 * 
	 * @param index
	 * @param vMeterReadingList
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setMeterReadingList(
			final int index,
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList vMeterReadingList)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _meterReadingListList.size()) {
			// Unlike add, set does not accept index == size.
			throw new IndexOutOfBoundsException();
		}
		// This replaces the item in place, so the list size stays the same.
		_meterReadingListList.set(index, vMeterReadingList);
	}

	/**
	 * Replaces the whole collection with the contents of the given array.
	 * 
	 * @param meterReadingListArray
	 */
	public void setMeterReadingList(
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList[] meterReadingListArray) {
		// -- copy array
		_meterReadingListList.clear();

		// A null array throws NullPointerException after the clear, which leaves the list empty.
		for (int i = 0; i < meterReadingListArray.length; i++) {
			_meterReadingListList.add(meterReadingListArray[i]);
		}
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is made on each call, so no state carries over between validations.
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
