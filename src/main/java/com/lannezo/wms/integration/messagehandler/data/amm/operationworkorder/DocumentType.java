package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DocumentType.
 */
@SuppressWarnings("serial")
public abstract class DocumentType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _docId.
	 */
	private java.lang.String _docId;

	/**
	 * Field _docUrl.
	 */
	private java.lang.String _docUrl;

	/**
	 * Field _name.
	 */
	private java.lang.String _name;

	/**
	 * Field _description.
	 */
	private java.lang.String _description;

	/**
	 * Field _mimeType.
	 */
	private java.lang.String _mimeType;

	/**
	 * Field _size.
	 */
	private int _size;

	/**
	 * keeps track of state for field: _size
	 */
	private boolean _has_size;

	// ----------------/
	// - Constructors -
	// ----------------/

	public DocumentType() {
		// _size is a primitive, so 0 is a real value. _has_size tells an unset size apart from an
		// explicit 0.
		super();
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method deleteSize.
	 */
	public void deleteSize() {
		// Only the flag is cleared. getSize() keeps returning the last value set, so check
		// hasSize() first.
		this._has_size = false;
	}

	/**
	 * Method getDescription.
	 * 
	 * @return the value of field 'Description'.
	 */
	public java.lang.String getDescription() {
		return this._description;
	}

	/**
	 * Method getDocId.
	 * 
	 * @return the value of field 'DocId'.
	 */
	public java.lang.String getDocId() {
		return this._docId;
	}

	/**
	 * Method getDocUrl.
	 * 
	 * @return the value of field 'DocUrl'.
	 */
	public java.lang.String getDocUrl() {
		return this._docUrl;
	}

	/**
	 * Method getMimeType.
	 * 
	 * @return the value of field 'MimeType'.
	 */
	public java.lang.String getMimeType() {
		return this._mimeType;
	}

	/**
	 * Method getName.
	 * 
	 * @return the value of field 'Name'.
	 */
	public java.lang.String getName() {
		return this._name;
	}

	/**
	 * Method getSize.
	 * 
	 * @return the value of field 'Size'.
	 */
	public int getSize() {
		// Returns 0 when the size was never set. Use hasSize() to tell that apart from a real 0.
		return this._size;
	}

	/**
	 * Method hasSize.
	 * 
	 * @return true if the Size field has been set
	 */
	public boolean hasSize() {
		return this._has_size;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Only a ValidationException becomes false here; other runtime exceptions still reach the
		// caller.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method setDescription.
	 * 
	 * @param description
	 *            the value of field 'Description'.
	 */
	public void setDescription(final java.lang.String description) {
		this._description = description;
	}

	/**
	 * Method setDocId.
	 * 
	 * @param docId
	 *            the value of field 'DocId'.
	 */
	public void setDocId(final java.lang.String docId) {
		this._docId = docId;
	}

	/**
	 * Method setDocUrl.
	 * 
	 * @param docUrl
	 *            the value of field 'DocUrl'.
	 */
	public void setDocUrl(final java.lang.String docUrl) {
		this._docUrl = docUrl;
	}

	/**
	 * Method setMimeType.
	 * 
	 * @param mimeType
	 *            the value of field 'MimeType'.
	 */
	public void setMimeType(final java.lang.String mimeType) {
		this._mimeType = mimeType;
	}

	/**
	 * Method setName.
	 * 
	 * @param name
	 *            the value of field 'Name'.
	 */
	public void setName(final java.lang.String name) {
		this._name = name;
	}

	/**
	 * Method setSize.
	 * 
	 * @param size
	 *            the value of field 'Size'.
	 */
	public void setSize(final int size) {
		// No range check is made here, so 0 and negative values are stored as given.
		this._size = size;
		// Marks the size as present, even for 0.
		this._has_size = true;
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
