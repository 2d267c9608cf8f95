package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DocumentListType.
 */
@SuppressWarnings("serial")
public abstract class DocumentListType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _documentListItemList.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private java.util.ArrayList _documentListItemList;

	// ----------------/
	// - Constructors -
	// ----------------/

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public DocumentListType() {
		super();
		// The list is created here and never replaced, so the methods below never see a null list.
		_documentListItemList = new java.util.ArrayList();
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method addDocumentListItem.
	 * 
	 * @param vDocumentListItem
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the
	 *             collection
	 */
	@SuppressWarnings("unchecked")
	public void addDocumentListItem(final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem vDocumentListItem)
			throws java.lang.IndexOutOfBoundsException {
		// Appends to the end of the list. Null items and duplicates are accepted.
		_documentListItemList.add(vDocumentListItem);
	}

	/**
	 * Method addDocumentListItem.
	 * 
	 * @param index
	 * @param vDocumentListItem
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the
	 *             collection
	 */
	@SuppressWarnings("unchecked")
	public void addDocumentListItem(
			final int index,
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem vDocumentListItem)
			throws java.lang.IndexOutOfBoundsException {
		// ArrayList accepts any index from 0 to size here. For example, index 3 on a 3-item list
		// appends, while a negative or larger index throws IndexOutOfBoundsException.
		_documentListItemList.add(index, vDocumentListItem);
	}

	/**
	 * Method clearDocumentListItem.
	 */
	public void clearDocumentListItem() {
		_documentListItemList.clear();
	}

	/**
	 * Method enumerateDocumentListItem.
	 * 
	 * @return Enumeration
	 */
	@SuppressWarnings("unchecked")
	public java.util.Enumeration enumerateDocumentListItem() {
		// The enumeration walks the live list. Adding or removing items while enumerating makes
		// the iterator fail with ConcurrentModificationException.
		return new org.exolab.castor.util.IteratorEnumeration(_documentListItemList.iterator());
	}

	/**
	 * Method getDocumentListItem.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the
	 *             collection
	 * @return DocumentListItem
	 */
	public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem getDocumentListItem(final int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _documentListItemList.size())) {
			// Thrown with no message.
			throw new IndexOutOfBoundsException();
		}

		return (DocumentListItem) _documentListItemList.get(index);
	}

	/**
	 * Method getDocumentListItem.
	 * 
	 * @return DocumentListItem
	 */
	public DocumentListItem[] getDocumentListItem() {
		final int size = _documentListItemList.size();
		// A new array is built on each call. Replacing array slots does not affect the list, but
		// the items themselves are shared.
		final DocumentListItem[] mArray = new DocumentListItem[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (DocumentListItem) _documentListItemList.get(index);
		}
		return mArray;
	}

	/**
	 * Method getDocumentListItemCount.
	 * 
	 * @return int
	 */
	public int getDocumentListItemCount() {
		return _documentListItemList.size();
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
	 * Method removeDocumentListItem.
	 * 
	 * @param vDocumentListItem
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeDocumentListItem(
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem vDocumentListItem) {
		// Removes only the first item that is equal by equals(). Returns false when no item
		// matches, and the list is left unchanged.
		final boolean removed = _documentListItemList.remove(vDocumentListItem);
		return removed;
	}

	/**
	 * Method setDocumentListItem.
	 * 
	 * @param index
	 * @param vDocumentListItem
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the
	 *             collection
	 */
	@SuppressWarnings("unchecked")
	public void setDocumentListItem(
			final int index,
			final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem vDocumentListItem)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= _documentListItemList.size())) {
			throw new IndexOutOfBoundsException();
		}
		// Only replaces an existing slot. Unlike add(index, item), an index equal to size is
		// rejected.
		_documentListItemList.set(index, vDocumentListItem);
	}

	/**
	 * Method setDocumentListItem.
	 * 
	 * @param documentListItemArray
	 */
	@SuppressWarnings("unchecked")
	public void setDocumentListItem(final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem[] documentListItemArray) {
		// -- copy array
		_documentListItemList.clear();

		// The list is cleared before the copy, so a null array throws NullPointerException after
		// the old items are already gone.
		for (int i = 0; i < documentListItemArray.length; i++) {
			// Items are copied in array order. Later changes to the array do not reach the list.
			_documentListItemList.add(documentListItemArray[i]);
		}
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according
	 *             to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
