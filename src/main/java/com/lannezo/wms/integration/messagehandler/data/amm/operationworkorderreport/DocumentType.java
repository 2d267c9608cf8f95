/*
 * Holds the metadata for one document reference: identifiers, location, name, description, MIME
 * type and an optional size. An int cannot be null, so whether a size is present is tracked by a
 * separate flag. setSize sets the flag and deleteSize clears it, and callers check hasSize to tell
 * an unset size from a real size of 0.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public abstract class DocumentType implements java.io.Serializable {

	private java.lang.String _docId;

	private java.lang.String _docUrl;

	private java.lang.String _name;

	private java.lang.String _description;

	private java.lang.String _mimeType;

	private int _size;

	/**
	 * True only after setSize has been called, and false again after deleteSize.
	 */
	private boolean _has_size;

	public DocumentType() {
		super();
	}

	public void deleteSize() {
		// Clears only the flag, and _size keeps its old value. After setSize(2048) and then
		// deleteSize(), hasSize() is false but getSize() still returns 2048.
		this._has_size = false;
	}

	/**
	 * 

	 * 
	 * @return String
	 */
	public java.lang.String getDescription() {
		return this._description;
	}

	public java.lang.String getDocId() {
		return this._docId;
	}

	/**
	 * 

	 * 
	 * @return String
	 */
	public java.lang.String getDocUrl() {
		return this._docUrl;
	}

	/**
	 * 

	 * 
	 * @return String
	 */
	public java.lang.String getMimeType() {
		return this._mimeType;
	}

	/**
	 * 
	 * 
	 * @return String
	 */
	public java.lang.String getName() {
		return this._name;
	}

	/**
	 * 
	 * 
	 * @return int
	 */
	public int getSize() {
		// Returns 0 when the size has never been set, so only hasSize can tell that case apart
		// from a real size of 0.
		return this._size;
	}

	/**
	 * 
	 * 
	 * @return boolean
	 */
	public boolean hasSize() {
		return this._has_size;
	}

	public boolean isValid() {
		try {
			// Converts a ValidationException into false; any other exception propagates.
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * 

	 * @param description
	 */
	public void setDescription(java.lang.String description) {
		this._description = description;
	}

	/**
	 * 

	 * @param docId
	 */
	public void setDocId(java.lang.String docId) {
		this._docId = docId;
	}

	/**
	 * 

	 * @param docUrl
	 */
	public void setDocUrl(java.lang.String docUrl) {
		this._docUrl = docUrl;
	}

	/**
	 * 
	 * 
	 * @param mimeType
	 */
	public void setMimeType(java.lang.String mimeType) {
		this._mimeType = mimeType;
	}

	/**
	 * 
	 * 
	 * @param name
	 */
	public void setName(java.lang.String name) {
		this._name = name;
	}

	/**
	 * 
	 * 
	 * @param size
	 */
	public void setSize(int size) {
		this._size = size;
		// Setting any value, including 0, marks the size as present.
		this._has_size = true;
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
