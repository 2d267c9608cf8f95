package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class KeyListType.
 */
@SuppressWarnings("serial")
public abstract class KeyListType implements java.io.Serializable {

	/** Field _keyList. */
	private java.util.ArrayList<com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key> _keyList = new java.util.ArrayList<>();

	public KeyListType() {
		super();
	}

	/**
	 * Method addKey.
	 * 
	 * @param vKey
	 */
	public void addKey(final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key vKey) throws java.lang.IndexOutOfBoundsException {
		// Null keys are accepted and stored as they are; nothing checks the value.
		this._keyList.add(vKey);
	}

	/**
	 * Method addKey.
	 * 
	 * @param index
	 * @param vKey
	 */
	public void addKey(final int index, final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key vKey) throws java.lang.IndexOutOfBoundsException {
		// ArrayList allows index equal to size here, appending at the end; anything beyond that
		// throws.
		this._keyList.add(index, vKey);
	}

	/**
	 * Method clearKey.
	 */
	public void clearKey() {
		this._keyList.clear();
	}

	/**
	 * Method enumerateKey.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration<? extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key> enumerateKey() {
		// The enumeration runs over the live list, so changing the list while enumerating can
		// fail.
		return new org.exolab.castor.util.IteratorEnumeration(this._keyList.iterator());
	}

	/**
	 * Method getKey.
	 * 
	 * @param index
	 * @return the value of the 'key' field.
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key getKey(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._keyList.size()) {
			// Checked before get so an out-of-range index throws a plain IndexOutOfBoundsException
			// with no message.
			throw new IndexOutOfBoundsException();
		}

		return this._keyList.get(index);
	}

	/**
	 * Method getKey.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key[] getKey() {
		final int size = this._keyList.size();

		// A new array is built on each call, so changing it does not change the list, but the Key
		// objects are shared.
		final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key[] mArray = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = this._keyList.get(index);
		}
		return mArray;
	}

	/**
	 * Method getKeyCount.
	 * 
	 * @return the size of this collection
	 */
	public int getKeyCount() {
		return this._keyList.size();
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
	 * Method removeKey.
	 * 
	 * @param vKey
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeKey(final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key vKey) {
		// Removes only the first equal entry; duplicates stay.
		boolean removed = _keyList.remove(vKey);
		return removed;
	}

	/**
	 * Method setKey.
	 * 
	 * @param index
	 * @param vKey
	 */
	public void setKey(final int index, final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key vKey) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._keyList.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._keyList.set(index, vKey);
	}

	/**
	 * Method setKey.
	 * 
	 * @param keyArray
	 */
	public void setKey(final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key[] keyArray) {
		// -- copy array
		this._keyList.clear();

		// Passing null throws NullPointerException, but only after the list has been cleared, so
		// the old keys are lost.
		for (int i = 0; i < keyArray.length; i++) {
			this._keyList.add(keyArray[i]);
		}
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
