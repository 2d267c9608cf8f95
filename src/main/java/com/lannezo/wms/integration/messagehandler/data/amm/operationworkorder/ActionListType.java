package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ActionListType.
 */
@SuppressWarnings("serial")
public abstract class ActionListType implements java.io.Serializable {


	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _actionInfoList.
	 */
	private java.util.ArrayList _actionInfoList;

	// ----------------/
	// - Constructors -
	// ----------------/
	public ActionListType() {
		super();
		this._actionInfoList = new java.util.ArrayList();
	}

	/**
	 * Method addActionInfo.
	 *
	 * @param vActionInfo
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addActionInfo(ActionInfo vActionInfo)
			throws java.lang.IndexOutOfBoundsException {
		// Appends at the end. ArrayList accepts null here, so a null entry is stored and only
		// surfaces later, on validation or marshalling.
		this._actionInfoList.add(vActionInfo);
	}

	/**
	 * Method addActionInfo.
	 *
	 * @param index
	 * @param vActionInfo
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addActionInfo(int index, ActionInfo vActionInfo)
			throws java.lang.IndexOutOfBoundsException {
		// The index may equal the current size, which appends. A negative index or one above the
		// size makes ArrayList throw IndexOutOfBoundsException.
		this._actionInfoList.add(index, vActionInfo);
	}

	/**
	 * Method clearActionInfo.
	 */
	public void clearActionInfo() {
		this._actionInfoList.clear();
	}

	/**
	 * Method enumerateActionInfo.
	 *
	 * @return an Enumeration over all ActionInfo elements
	 */
	public java.util.Enumeration enumerateActionInfo() {
		// Wraps a live iterator over the list. Adding or removing entries while the enumeration is
		// in use makes the next call on it throw ConcurrentModificationException.
		return new org.exolab.castor.util.IteratorEnumeration(
				this._actionInfoList.iterator());
	}

	/**
	 * Method getActionInfo.
	 *
	 * @param index
	 * @return the value of the ActionInfo at the given index
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public ActionInfo getActionInfo(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._actionInfoList.size()) {
			// Thrown with no message, so the bad index does not appear in logs.
			throw new IndexOutOfBoundsException();
		}

		return (ActionInfo) _actionInfoList.get(index);
	}

	/**
	 * Method getActionInfo.Returns the contents of the collection in an Array.
	 *
	 * @return this collection as an Array
	 */
	public ActionInfo[] getActionInfo() {
		// Builds a new array on every call. Resizing or reassigning that array leaves the list
		// unchanged, but the ActionInfo objects are shared. An empty list gives a zero-length
		// array, never null.
		int size = this._actionInfoList.size();
		ActionInfo[] mArray = new ActionInfo[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (ActionInfo) _actionInfoList.get(index);
		}

		return mArray;
	}

	/**
	 * Method getActionInfoCount.
	 *
	 * @return the size of this collection
	 */
	public int getActionInfoCount() {
		return this._actionInfoList.size();
	}

	/**
	 * Method isValid.
	 *
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only a ValidationException is turned into false; any other runtime exception
			// propagates.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method removeActionInfo.
	 *
	 * @param vActionInfo
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeActionInfo(ActionInfo vActionInfo) {
		// Removes only the first entry equal to the argument by equals, and returns false if none
		// matched.
		boolean removed = _actionInfoList.remove(vActionInfo);
		return removed;
	}

	/**
	 * Method setActionInfo.
	 *
	 * @param index
	 * @param vActionInfo
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void setActionInfo(int index, ActionInfo vActionInfo)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._actionInfoList.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._actionInfoList.set(index, vActionInfo);
	}

	/**
	 * Method setActionInfo.
	 *
	 * @param actionInfoArray
	 */
	public void setActionInfo(ActionInfo[] actionInfoArray) {
		// -- copy array
		_actionInfoList.clear();

		// The list is cleared before the loop, so a null array throws NullPointerException and
		// leaves the list empty. Null elements are copied in as they are.
		for (int i = 0; i < actionInfoArray.length; i++) {
			this._actionInfoList.add(actionInfoArray[i]);
		}
	}

	/**
	 * Method validate.
	 *
	 * @throws org.exolab.castor.xml.ValidationException if object is invalid
	 *             according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// The Validator checks the object against its Castor descriptor. Because ActionInfo has
		// minOccurs 1, an empty list fails here.
		validator.validate(this);
	}

}
