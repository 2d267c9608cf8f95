/*
 * Holds an ordered, growable list of DocumentListItem objects. Castor fills and reads the list
 * through the handler in DocumentListTypeDescriptor. During unmarshalling it appends one item per
 * element through addDocumentListItem, and during marshalling it reads a snapshot array from
 * getDocumentListItem(). The list is created empty in the constructor and never replaced, so it is
 * never null. Validation is handed to Castor's Validator.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

import java.util.ArrayList;

public abstract class DocumentListType implements java.io.Serializable {

	/**
	 * A raw list that by convention holds only DocumentListItem values, and the getters cast on
	 * the way out. It accepts null and duplicate entries.
	 */
	private java.util.ArrayList _documentListItemList;

	public DocumentListType() {
		super();
		_documentListItemList = new ArrayList();
	}

	/**
	 * 

	 * 
	 * @param vDocumentListItem
	 */
	public void addDocumentListItem(DocumentListItem vDocumentListItem)
			throws java.lang.IndexOutOfBoundsException {
		_documentListItemList.add(vDocumentListItem);
	}

	/**

	 * @param index
	 * @param vDocumentListItem
	 */
	public void addDocumentListItem(int index, DocumentListItem vDocumentListItem)
			throws java.lang.IndexOutOfBoundsException {
		// ArrayList rejects an index below 0 or above the current size, and an index equal to the
		// size appends the item.
		_documentListItemList.add(index, vDocumentListItem);
	}

	public void clearDocumentListItem() {
		_documentListItemList.clear();
	}

	/**
	 * 

	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateDocumentListItem() {
		// Wraps a live iterator over the list. Changing the list while enumerating makes the next
		// step throw ConcurrentModificationException.
		return new org.exolab.castor.util.IteratorEnumeration(_documentListItemList.iterator());
	}

	/**
	 * 
	 * 
	 * @param index
	 * @return DocumentListItem
	 */
	public DocumentListItem getDocumentListItem(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _documentListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (DocumentListItem) _documentListItemList.get(index);
	}

	/**
	 * 
	 * 
	 * @return DocumentListItem
	 */
	public DocumentListItem[] getDocumentListItem() {
		// Copies references into a new array, so resizing or reordering the returned array leaves
		// the list unchanged, but the items themselves are shared. With three items the array has
		// length 3, and with none it is empty rather than null.
		int size = _documentListItemList.size();
		DocumentListItem[] mArray = new DocumentListItem[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (DocumentListItem) _documentListItemList.get(index);
		}
		return mArray;
	}

	/**
	 * 
	 * 
	 * @return int
	 */
	public int getDocumentListItemCount() {
		return _documentListItemList.size();
	}

	public boolean isValid() {
		try {
			// Only a ValidationException becomes false; any other exception thrown during
			// validation propagates.
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * 

	 * 
	 * @param vDocumentListItem
	 */
	public boolean removeDocumentListItem(DocumentListItem vDocumentListItem) {
		// Removes the first element that is equal to the argument under equals, and returns false
		// if no such element is found.
		boolean removed = _documentListItemList.remove(vDocumentListItem);
		return removed;
	}

	/**
	 * 

	 * @param index
	 * @param vDocumentListItem
	 */
	public void setDocumentListItem(int index, DocumentListItem vDocumentListItem)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _documentListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_documentListItemList.set(index, vDocumentListItem);
	}

	/**
	 * 
	 * 
	 * @param documentListItemArray
	 */
	public void setDocumentListItem(DocumentListItem[] documentListItemArray) {
		// -- copy array
		_documentListItemList.clear();

		// Because the list is cleared first, afterwards it holds exactly the array's elements in
		// order. A null array throws NullPointerException after the list has already been emptied.
		for (int i = 0; i < documentListItemArray.length; i++) {
			_documentListItemList.add(documentListItemArray[i]);
		}
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		// Creates a new Validator on each call, which checks this object against the descriptor
		// Castor finds for its runtime class.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
