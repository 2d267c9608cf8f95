/*
 * Keeps an ordered, growable list of Document objects, shared by Castor's field handler and other
 * callers. Documents go in by append or positional insert. The list can be read as a fresh array,
 * replaced from an array, enumerated, cleared, or searched for removal.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

@SuppressWarnings("serial")
public abstract class DocumentListType implements java.io.Serializable {
    /**
     * Raw ArrayList, so only the casts in the getters enforce the element type; duplicates and
     * null entries are accepted.
     */
    private java.util.ArrayList _documentList = new java.util.ArrayList<>();

    public DocumentListType() {
        super();
    }

    public void addDocument(final com.lannezo.wms.integration.messagehandler.data.general.workorder.Document vDocument)
            throws java.lang.IndexOutOfBoundsException {
        this._documentList.add(vDocument);
    }

    public void addDocument(final int index,
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Document vDocument)
            throws java.lang.IndexOutOfBoundsException {
        // Inserts before the element at index and shifts later ones right. ArrayList throws
        // IndexOutOfBoundsException for a negative index or one above the size, so index equal to
        // size appends.
        this._documentList.add(index, vDocument);
    }

    public void clearDocument() {
        this._documentList.clear();
    }

    public java.util.Enumeration enumerateDocument() {
        // Wraps the list's live iterator, so changing the list while enumerating makes the next
        // step fail with ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(this._documentList.iterator());
    }

    public com.lannezo.wms.integration.messagehandler.data.general.workorder.Document getDocument(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._documentList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.Document) this._documentList.get(index);
    }

    /**
     * Copies the entries into a new array on each call. Reordering the array leaves the list
     * unchanged, though the Document objects themselves are shared; an empty list gives a
     * zero-length array.
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.Document[] getDocument() {
        final int size = this._documentList.size();
        final com.lannezo.wms.integration.messagehandler.data.general.workorder.Document[] mArray = new com.lannezo.wms.integration.messagehandler.data.general.workorder.Document[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.lannezo.wms.integration.messagehandler.data.general.workorder.Document) this._documentList
                    .get(index);
        }
        return mArray;
    }

    public int getDocumentCount() {
        return this._documentList.size();
    }

    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public boolean removeDocument(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Document vDocument) {
        // Removes the first entry equal to vDocument and returns false when there is none.
        final boolean removed = this._documentList.remove(vDocument);
        return removed;
    }

    public void setDocument(final int index,
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Document vDocument)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._documentList.size())) {
            throw new IndexOutOfBoundsException();
        }
        this._documentList.set(index, vDocument);
    }

    public void setDocument(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Document[] documentArray) {
        // The list is cleared before the array is read, so a null array throws
        // NullPointerException with the list already emptied.
        this._documentList.clear();
        for (int i = 0; i < documentArray.length; i++) {
            this._documentList.add(documentArray[i]);
        }
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
