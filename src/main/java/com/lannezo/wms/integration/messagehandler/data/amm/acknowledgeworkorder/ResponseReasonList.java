package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class ResponseReasonList.
 */
public class ResponseReasonList implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	
	private java.util.ArrayList _responseReasonList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public ResponseReasonList() {
		super();
		// The list starts empty rather than null, so every accessor below can call size() or
		// iterator() without a null check.
		this._responseReasonList = new java.util.ArrayList();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method addResponseReason.
	 * 
	 * @param vResponseReason
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addResponseReason(final ResponseReason vResponseReason)
			throws java.lang.IndexOutOfBoundsException {
		// Appends at the end and accepts null; nothing here checks the element type beyond the
		// parameter.
		this._responseReasonList.add(vResponseReason);
	}

	/**
	 * Method addResponseReason.
	 * 
	 * @param index
	 * @param vResponseReason
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addResponseReason(final int index,
			final ResponseReason vResponseReason)
			throws java.lang.IndexOutOfBoundsException {
		// Inserts and shifts later elements right; the list itself throws
		// IndexOutOfBoundsException when index is below 0 or above size, so index equal to size
		// appends.
		this._responseReasonList.add(index, vResponseReason);
	}

	/**
	 * Method clearResponseReason.
	 */
	public void clearResponseReason() {
		this._responseReasonList.clear();
	}

	/**
	 * Method enumerateResponseReason.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumerateResponseReason() {
		// The enumeration wraps the live iterator, so changing the list while enumerating can make
		// the iterator fail.
		return new org.exolab.castor.util.IteratorEnumeration(
				this._responseReasonList.iterator());
	}

	/**
	 * Method getResponseReason.
	 * 
	 * @param index
	 * @return the value of the ResponseReason at the given index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public ResponseReason getResponseReason(final int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._responseReasonList.size()) {
			// Checked here so the exception comes from this class with the same bounds rule as
			// setResponseReason.
			throw new IndexOutOfBoundsException();
		}

		return (ResponseReason) _responseReasonList.get(index);
	}

	/**
	 * Method getResponseReason.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public ResponseReason[] getResponseReason() {
		// Returns a new array, so changes to the array do not reach the list, though the elements
		// are shared.
		final int size = this._responseReasonList.size();
		final ResponseReason[] mArray = new ResponseReason[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (ResponseReason) this._responseReasonList.get(index);
		}

		return mArray;
	}

	/**
	 * Method getResponseReasonCount.
	 * 
	 * @return the size of this collection
	 */
	public int getResponseReasonCount() {
		return this._responseReasonList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Converts the validation failure into a boolean; the reason in the exception is dropped.
		try {
			this.validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeResponseReason.
	 * 
	 * @param vResponseReason
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeResponseReason(final ResponseReason vResponseReason) {
		// Removes only the first element equal to the argument; duplicates after it stay.
		boolean removed = _responseReasonList.remove(vResponseReason);
		return removed;
	}

	/**
	 * Method setResponseReason.
	 * 
	 * @param index
	 * @param vResponseReason
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setResponseReason(final int index,
			final ResponseReason vResponseReason)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._responseReasonList.size()) {
			// Unlike insertion, set only replaces an existing slot, so index equal to size is
			// rejected too.
			throw new IndexOutOfBoundsException();
		}
		this._responseReasonList.set(index, vResponseReason);
	}

	/**
	 * Method setResponseReason.
	 * 
	 * @param responseReasonArray
	 */
	public void setResponseReason(final ResponseReason[] responseReasonArray) {
		// -- copy array
		_responseReasonList.clear();

		// The list has already been cleared, so a null array throws here and leaves the list empty
		// rather than unchanged.
		for (int i = 0; i < responseReasonArray.length; i++) {
			this._responseReasonList.add(responseReasonArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList
	 */
	public static com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList unmarshal(
			final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		return (com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList) Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList.class,
						reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate()
			throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// The descriptor requires at least one ResponseReason, so an empty list fails here.
		validator.validate(this);
	}
}
