package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

import java.util.ArrayList;

/**
 * Class DocumentListType.
 */
@SuppressWarnings("serial")
public class DocumentListType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Work order document
	 */
	private java.util.ArrayList _documentList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public DocumentListType() {
		super();
		// The list is created eagerly so that the add, get and count methods never meet a null
		// list, and an empty message yields zero documents.
		this._documentList = new ArrayList();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Appends a Document to the collection.
	 * 
	 * @param vDocument
	 */
	public void addDocument(Document vDocument) throws java.lang.IndexOutOfBoundsException {
		// Unlike the indexed overload, this cannot go out of range; duplicates and null are kept
		// as given.
		this._documentList.add(vDocument);
	} // -- void addDocument(Document)

	/**
	 * 
	 * 
	 * @param index
	 * @param vDocument
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the
	 *             collection
	 */
	public void addDocument(int index, Document vDocument) throws java.lang.IndexOutOfBoundsException {
		// The index may equal the current size to append; anything beyond that or negative throws
		// an exception from ArrayList.
		this._documentList.add(index, vDocument);
	} // -- void addDocument(int, Document)

	/**
	 * Method clearDocument.
	 */
	public void clearDocument() {
		this._documentList.clear();
	} // -- void clearDocument()

	/**
	 * Method enumerateDocument.
	 * 
	 * @return an Enumeration over all Document elements
	 */
	public java.util.Enumeration enumerateDocument() {
		// The enumeration wraps the live iterator, so changing the list while enumerating may
		// throw a ConcurrentModificationException.
		return new org.exolab.castor.util.IteratorEnumeration(this._documentList.iterator());
	} // -- java.util.Enumeration enumerateDocument()

	/**
	 * Method getDocument.
	 * 
	 * @param index
	 * @return the value of the Document at the given index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the
	 *             collection
	 */
	public Document getDocument(int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._documentList.size()) {
			// The explicit check gives the same exception type as ArrayList but without a message.
			throw new IndexOutOfBoundsException();
		}

		return (Document) _documentList.get(index);
	} // -- Document getDocument(int)

	/**
	 * Method getDocument.Returns the contents of the collection in
	 * an Array.
	 * 
	 * @return this collection as an Array
	 */
	public Document[] getDocument() {
		int size = this._documentList.size();
		// A new array is built on each call, so changes to it do not affect the list; the Document
		// objects themselves are shared.
		Document[] mArray = new Document[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Document) _documentList.get(index);
		}
		return mArray;
	} // -- Document[] getDocument()

	/**
	 * Method getDocumentCount.
	 * 
	 * @return the size of this collection
	 */
	public int getDocumentCount() {
		return this._documentList.size();
	} // -- int getDocumentCount()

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
	} // -- boolean isValid()

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer)

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler)

	/**
	 * Method removeDocument.
	 * 
	 * @param vDocument
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeDocument(Document vDocument) {
		// Removes only the first element equal to the argument; Document has no equals override
		// here, so matching is by identity.
		boolean removed = _documentList.remove(vDocument);
		return removed;
	} // -- boolean removeDocument(Document)

	/**
	 * 
	 * 
	 * @param index
	 * @param vDocument
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the
	 *             collection
	 */
	public void setDocument(int index, Document vDocument) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._documentList.size()) {
			// Unlike addDocument(int, ...), index == size is rejected, because set can only
			// replace an existing element.
			throw new IndexOutOfBoundsException();
		}
		this._documentList.set(index, vDocument);
	} // -- void setDocument(int, Document)

	/**
	 * Method setDocument.Sets the value of 'documentList' by
	 * copying the given array.
	 * 
	 * @param documentArray
	 *            the array to copy.
	 */
	public void setDocument(Document[] documentArray) {
		// -- copy array
		_documentList.clear();

		// A null array throws NullPointerException after the list has already been cleared,
		// leaving it empty.
		for (int i = 0; i < documentArray.length; i++) {
			this._documentList.add(documentArray[i]);
		}
	} // -- void setDocument(Document[])

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled DocumentListType
	 */
	public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Unmarshals directly as DocumentListType, the base type with no element name of its own.
		return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType.class,
						reader);
	} // -- com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType
		// unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// Validation follows DocumentListTypeDescriptor, which allows zero documents.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}
