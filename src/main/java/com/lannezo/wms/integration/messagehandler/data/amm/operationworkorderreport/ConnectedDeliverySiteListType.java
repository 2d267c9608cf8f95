/*
 * Abstract, serializable container for an ordered list of ConnectedDeliverySiteList objects held
 * in one raw ArrayList. Castor reaches it through the handler in
 * ConnectedDeliverySiteListTypeDescriptor. When unmarshalling, the handler appends each parsed
 * child with the single-argument add. When marshalling, it reads all children through the array
 * getter. The same descriptor requires at least one child, so validating an empty list fails.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings({ "rawtypes", "serial", "unchecked" })
public abstract class ConnectedDeliverySiteListType implements
		java.io.Serializable {

	// Created in the constructor and never replaced, so it is never null; the add methods accept
	// null entries.
	private java.util.ArrayList _connectedDeliverySiteListList;

	public ConnectedDeliverySiteListType() {
		super();
		_connectedDeliverySiteListList = new java.util.ArrayList();
	}

	public void addConnectedDeliverySiteList(
			ConnectedDeliverySiteList vConnectedDeliverySiteList)
			throws java.lang.IndexOutOfBoundsException {
		_connectedDeliverySiteListList.add(vConnectedDeliverySiteList);
	}

	// index may equal the current size, which appends; with 2 items index 2 appends and index 3
	// makes the ArrayList throw IndexOutOfBoundsException.
	public void addConnectedDeliverySiteList(int index,
			ConnectedDeliverySiteList vConnectedDeliverySiteList)
			throws java.lang.IndexOutOfBoundsException {
		_connectedDeliverySiteListList.add(index, vConnectedDeliverySiteList);
	}

	public void clearConnectedDeliverySiteList() {
		_connectedDeliverySiteListList.clear();
	}

	// Wraps the live list's iterator, so adding or removing items while enumerating makes the
	// ArrayList iterator fail.
	public java.util.Enumeration enumerateConnectedDeliverySiteList() {
		return new org.exolab.castor.util.IteratorEnumeration(
				_connectedDeliverySiteListList.iterator());
	}

	// Index equal to size is rejected here, unlike the insert overload; with 3 items only 0 to 2
	// are valid.
	public ConnectedDeliverySiteList getConnectedDeliverySiteList(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for get
		if (index < 0 || index >= _connectedDeliverySiteListList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (ConnectedDeliverySiteList) _connectedDeliverySiteListList
				.get(index);
	}

	// Builds a new array on each call; an empty list gives a zero-length array, and writing to the
	// array does not change the list.
	public ConnectedDeliverySiteList[] getConnectedDeliverySiteList() {
		int size = _connectedDeliverySiteListList.size();
		ConnectedDeliverySiteList[] mArray = new ConnectedDeliverySiteList[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (ConnectedDeliverySiteList) _connectedDeliverySiteListList
					.get(index);
		}
		return mArray;
	}

	public int getConnectedDeliverySiteListCount() {
		return _connectedDeliverySiteListList.size();
	}

	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	// Removes only the first entry equal to the argument under equals, and reports whether one was
	// found.
	public boolean removeConnectedDeliverySiteList(
			ConnectedDeliverySiteList vConnectedDeliverySiteList) {
		boolean removed = _connectedDeliverySiteListList
				.remove(vConnectedDeliverySiteList);
		return removed;
	}

	public void setConnectedDeliverySiteList(int index,
			ConnectedDeliverySiteList vConnectedDeliverySiteList)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for set
		if (index < 0 || index >= _connectedDeliverySiteListList.size()) {
			throw new IndexOutOfBoundsException();
		}

		_connectedDeliverySiteListList.set(index, vConnectedDeliverySiteList);
	}

	// Clears before copying, so a null array throws NullPointerException after the old items are
	// already removed.
	public void setConnectedDeliverySiteList(
			ConnectedDeliverySiteList[] connectedDeliverySiteListArray) {

		// copy array
		_connectedDeliverySiteListList.clear();

		for (int i = 0; i < connectedDeliverySiteListArray.length; i++) {
			_connectedDeliverySiteListList.add(connectedDeliverySiteListArray[i]);
		}
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
