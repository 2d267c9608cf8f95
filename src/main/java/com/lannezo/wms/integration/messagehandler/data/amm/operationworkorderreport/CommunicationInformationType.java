/*
 * Abstract, serializable container for an ordered list of communication information strings held
 * in one raw ArrayList. The add, set, get, remove and clear methods change that list in place. The
 * array getter returns a copy of it, the array setter replaces its contents, and the enumerate
 * method walks it through its iterator. validate and isValid run Castor validation on the whole
 * object.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings({ "rawtypes", "serial", "unchecked" })
public abstract class CommunicationInformationType implements
		java.io.Serializable {

	// Created in the constructor and never replaced, so it is never null; null entries are
	// accepted, since no method rejects them.
	private java.util.ArrayList _communicationInformationList;

	public CommunicationInformationType() {
		super();
		_communicationInformationList = new java.util.ArrayList();
	}

	public void addCommunicationInformation(java.lang.String vCommunicationInformation)
			throws java.lang.IndexOutOfBoundsException {
		_communicationInformationList.add(vCommunicationInformation);
	}

	// index may equal the current size, which appends; with 2 items index 2 appends, while index 3
	// or -1 makes the ArrayList throw IndexOutOfBoundsException.
	public void addCommunicationInformation(int index,
			java.lang.String vCommunicationInformation)
			throws java.lang.IndexOutOfBoundsException {
		_communicationInformationList.add(index, vCommunicationInformation);
	}

	public void clearCommunicationInformation() {
		_communicationInformationList.clear();
	}

	public java.util.Enumeration enumerateCommunicationInformation() {
		return new org.exolab.castor.util.IteratorEnumeration(
				_communicationInformationList.iterator());
	}

	// Unlike the insert overload, index equal to size is rejected here; with 3 items only 0 to 2
	// are valid.
	public java.lang.String getCommunicationInformation(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for get
		if (index < 0 || index >= _communicationInformationList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (java.lang.String) _communicationInformationList.get(index);
	}

	public java.lang.String[] getCommunicationInformation() {
		int size = _communicationInformationList.size();
		java.lang.String[] mArray = new java.lang.String[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (java.lang.String) _communicationInformationList
					.get(index);
		}
		return mArray;
	}

	public int getCommunicationInformationCount() {
		return _communicationInformationList.size();
	}

	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public boolean removeCommunicationInformation(
			java.lang.String vCommunicationInformation) {
		boolean removed = _communicationInformationList
				.remove(vCommunicationInformation);
		return removed;
	}

	public void setCommunicationInformation(int index,
			java.lang.String vCommunicationInformation)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for set
		if (index < 0 || index >= _communicationInformationList.size()) {
			throw new IndexOutOfBoundsException();
		}

		_communicationInformationList.set(index, vCommunicationInformation);
	}

	// The list is cleared before copying, so a null array throws NullPointerException after the
	// old contents are already gone.
	public void setCommunicationInformation(
			java.lang.String[] communicationInformationArray) {

		// copy array
		_communicationInformationList.clear();

		for (int i = 0; i < communicationInformationArray.length; i++) {
			_communicationInformationList.add(communicationInformationArray[i]);
		}
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
