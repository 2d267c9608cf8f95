package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class WorkOrderComponentListType.
 *
 */
public abstract class WorkOrderComponentListType implements java.io.Serializable {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/
	
	/**
	 * Field _workOrderComponentListItemList.
	 */
	private java.util.ArrayList _workOrderComponentListItemList;

	//----------------/
	//- Constructors -/
	//----------------/

	public WorkOrderComponentListType() {
		super();
		// The list is created here and never reassigned, so the collection methods below never see
		// a null list. Null items are accepted as elements.
		_workOrderComponentListItemList = new java.util.ArrayList();
	}

	//-----------/
	//- Methods -/
	//-----------/



	
	public void addWorkOrderComponentListItem(
			final WorkOrderComponentListItem vWorkOrderComponentListItem)
			throws java.lang.IndexOutOfBoundsException {
		// Appends at the end. Duplicates are kept, so the same item can appear more than once.
		_workOrderComponentListItemList.add(vWorkOrderComponentListItem);
	}

	
	/**
	 * Inserts at index and shifts later items right. An index equal to the current size appends; a
	 * larger or negative index throws from the list itself.
	 */
	public void addWorkOrderComponentListItem(final int index,
			final WorkOrderComponentListItem vWorkOrderComponentListItem)
			throws java.lang.IndexOutOfBoundsException {
		_workOrderComponentListItemList.add(index, vWorkOrderComponentListItem);
	}

	/**
	 * Method clearWorkOrderComponentListItem.
	 */
	public void clearWorkOrderComponentListItem() {
		_workOrderComponentListItemList.clear();
	}


	/**
	 * The enumeration walks the live list, so adding or removing items while it is in use can make
	 * the iterator fail.
	 */
	public java.util.Enumeration enumerateWorkOrderComponentListItem() {
		return new org.exolab.castor.util.IteratorEnumeration(
				_workOrderComponentListItemList.iterator());
	}

	/**
	 * Returns the value at the given index
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index was outside the array bounds
	 * @return the value of the returned WorkOrderComponentListItem at the
	 *         given index
	 */
	public WorkOrderComponentListItem getWorkOrderComponentListItem(
			final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _workOrderComponentListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// The check above throws a bare exception with no message. An index equal to the size is
		// rejected here, though the indexed add accepts it.
		return (WorkOrderComponentListItem) _workOrderComponentListItemList
				.get(index);
	}

	/**
	 * Method getWorkOrderComponentListItem.Returns the contents of the
	 * collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public WorkOrderComponentListItem[] getWorkOrderComponentListItem() {
		// Each call builds a new array, so changing the array leaves this object unchanged. An
		// empty list gives a zero-length array, not null.
		int size = _workOrderComponentListItemList.size();
		WorkOrderComponentListItem[] mArray = new WorkOrderComponentListItem[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (WorkOrderComponentListItem) _workOrderComponentListItemList
					.get(index);
		}
		return mArray;
	}

	/**
	 * Method getWorkOrderComponentListItemCount.
	 * 
	 * @return the size of this collection
	 */
	public int getWorkOrderComponentListItemCount() {
		return _workOrderComponentListItemList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Every validation failure becomes false and the reason is lost; call validate directly to
		// see it.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method removeWorkOrderComponentListItem.
	 * 
	 * @param vWorkOrderComponentListItem
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeWorkOrderComponentListItem(
			final WorkOrderComponentListItem vWorkOrderComponentListItem) {
		// Removes only the first element equal to the argument by equals, and returns false when
		// none matches.
		boolean removed = _workOrderComponentListItemList
				.remove(vWorkOrderComponentListItem);
		return removed;
	}

	/**
	 * Method setWorkOrderComponentListItem.
	 * 
	 * @param index
	 * @param vWorkOrderComponentListItem
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index was outside the array bounds
	 */
	public void setWorkOrderComponentListItem(
			final int index,
			final WorkOrderComponentListItem vWorkOrderComponentListItem)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _workOrderComponentListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}

		_workOrderComponentListItemList.set(index,
				vWorkOrderComponentListItem);
	}

	/**
	 * Method setWorkOrderComponentListItem.
	 * 
	 * @param workOrderComponentListItemArray
	 */
	public void setWorkOrderComponentListItem(
			final WorkOrderComponentListItem[] workOrderComponentListItemArray) {
		// -- copy array
		_workOrderComponentListItemList.clear();

		// A null array throws NullPointerException after the list was already cleared, leaving it
		// empty.
		for (int i = 0; i < workOrderComponentListItemArray.length; i++) {
			_workOrderComponentListItemList
					.add(workOrderComponentListItemArray[i]);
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
