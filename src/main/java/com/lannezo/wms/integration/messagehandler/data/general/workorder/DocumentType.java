/*
 * Serializable bean describing a document by id, name, description, MIME type and size. The two
 * int fields carry presence flags, because a primitive cannot be null and zero is a legal value.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

@SuppressWarnings("serial")
public abstract class DocumentType implements java.io.Serializable {
    private int _docId;
    /**
     * True only after setDocId; tells an explicit id of 0 apart from one never set.
     */
    private boolean _has_docId;
    private java.lang.String _name;
    private java.lang.String _description;
    private java.lang.String _mimeType;
    private int _size;
    private boolean _has_size;

    /**
     * Clears only the flag; getDocId still returns the last value stored.
     */
    public void deleteDocId() {
        this._has_docId = false;
    }

    public void deleteSize() {
        this._has_size = false;
    }

    public java.lang.String getDescription() {
        return this._description;
    }

    public int getDocId() {
        return this._docId;
    }

    public java.lang.String getMimeType() {
        return this._mimeType;
    }

    public java.lang.String getName() {
        return this._name;
    }

    /**
     * Returns 0 both for an explicit size of 0 and for an unset size; hasSize tells them apart.
     */
    public int getSize() {
        return this._size;
    }

    public boolean hasDocId() {
        return this._has_docId;
    }

    public boolean hasSize() {
        return this._has_size;
    }

    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setDescription(final java.lang.String description) {
        this._description = description;
    }

    public void setDocId(final int docId) {
        this._docId = docId;
        this._has_docId = true;
    }

    public void setMimeType(final java.lang.String mimeType) {
        this._mimeType = mimeType;
    }

    public void setName(final java.lang.String name) {
        this._name = name;
    }

    /**
     * Sets the presence flag even for 0. Example: after setSize(0), hasSize() gives true, while a
     * fresh object gives false with getSize() also 0.
     */
    public void setSize(final int size) {
        this._size = size;
        this._has_size = true;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
