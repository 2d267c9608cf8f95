package com.lannezo.edms.integration.xml.requestmeterreading;

/**
 * Holds the repeated Data elements of a meter reading request in document order; duplicates and
 * nulls are kept as given.
 */
@SuppressWarnings("unchecked")
public class DataRows implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.util.ArrayList _dataList = new java.util.ArrayList();

	// ----------------/
	// - Constructors -/
	// ----------------/

	public DataRows() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * 
	 * @param vData
	 */
	public void addData(Data vData)
			throws java.lang.IndexOutOfBoundsException {
		// Appends at the end; Castor's handler calls this once for every Data element it reads.
		_dataList.add(vData);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vData
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addData(int index, Data vData)
			throws java.lang.IndexOutOfBoundsException {
		// Index may equal the size to append; anything outside 0 to size makes the list throw.
		_dataList.add(index, vData);
	}

	/**
	 * Method clearData.
	 */
	public void clearData() {
		_dataList.clear();
	}

	/**
	 * Method enumerateData.
	 * 
	 * @return an Enumeration over all elements of this collection
	 */
	public java.util.Enumeration enumerateData() {
		// The enumeration is backed by the live list, so changing the list while it is enumerated
		// can make it fail.
		return new org.exolab.castor.util.IteratorEnumeration(_dataList
				.iterator());
	}

	/**
	 * Method getData.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the Data at the given index
	 */
	public Data getData(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _dataList.size()) {
			// Checked here so callers always get a plain IndexOutOfBoundsException, whatever the
			// list implementation would have thrown.
			throw new IndexOutOfBoundsException();
		}

		return (Data) _dataList.get(index);
	}

	/**
	 * Method getData.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public Data[] getData() {
		// Returns a new array, so changing the array does not affect the list, but the Data
		// objects in it are the same instances.
		int size = _dataList.size();
		Data[] mArray = new Data[size];
		for (int index = 0; index < size; index++)
			mArray[index] = (Data) _dataList.get(index);
		return mArray;
	}

	/**
	 * Method getDataCount.
	 * 
	 * @return the size of this collection
	 */
	public int getDataCount() {
		return _dataList.size();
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
			// Any validation failure is reduced to false and the reason is discarded; call
			// validate() to see the cause.
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeData.
	 * 
	 * @param vData
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeData(Data vData) {
		// Removes only the first element equal to vData.
		boolean removed = _dataList.remove(vData);
		return removed;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vData
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setData(int index, Data vData)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _dataList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Replaces an existing entry only; unlike addData(int, Data), an index equal to the size
		// is rejected.
		_dataList.set(index, vData);
	}

	/**
	 * 
	 * 
	 * @param dataArray
	 */
	public void setData(Data[] dataArray) {
		// -- copy array
		_dataList.clear();

		// A null array throws NullPointerException after the clear above, which leaves the
		// collection empty.
		for (int i = 0; i < dataArray.length; i++) {
			_dataList.add(dataArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is
	 *         null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 *         object is an invalid instance according to the schema
	 * @return the unmarshaled DataRows
	 */
	public static com.lannezo.edms.integration.xml.requestmeterreading.DataRows unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		return (com.lannezo.edms.integration.xml.requestmeterreading.DataRows) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.edms.integration.xml.requestmeterreading.DataRows.class,
				reader);
	}

	

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 *         object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
