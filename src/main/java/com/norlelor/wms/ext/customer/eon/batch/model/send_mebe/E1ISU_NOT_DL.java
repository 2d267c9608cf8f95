package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DLSEGMENTType;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class E1ISU_NOT_DL.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_DL implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Constant value from segment
     * 
     */
    private E1ISU_NOT_DLSEGMENTType _SEGMENT;

    /**
     * Function location
     * 
     */
    private java.lang.String _TPLNR;

    /**
     * Description for the object to be included in the notification
     * 
     */
    private java.lang.String _PLTXT;

    /**
     * Input type for a reference object
     * 
     */
    private java.lang.String _REF_OBJ;

    /**
     * Field of type E1ISU_NOT_DL_NOTE
     */
    private java.util.ArrayList _e1ISU_NOT_DL_NOTEList;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_DL() {
        // The note list is created here and never reassigned, so every list method below can use
        // it without a null check; a new object starts with zero notes, not a null list.
        super();
        this._e1ISU_NOT_DL_NOTEList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addE1ISU_NOT_DL_NOTE.
     * 
     * @param vE1ISU_NOT_DL_NOTE
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addE1ISU_NOT_DL_NOTE(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE vE1ISU_NOT_DL_NOTE)
    throws java.lang.IndexOutOfBoundsException {
        // At most 999 notes are held: with 999 already present this add throws and the list is
        // left unchanged, so a caller adding in a loop stops at the 999th note.
        if (this._e1ISU_NOT_DL_NOTEList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        this._e1ISU_NOT_DL_NOTEList.add(vE1ISU_NOT_DL_NOTE);
    }

    /**
     * Method addE1ISU_NOT_DL_NOTE.
     * 
     * @param index
     * @param vE1ISU_NOT_DL_NOTE
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addE1ISU_NOT_DL_NOTE(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE vE1ISU_NOT_DL_NOTE)
    throws java.lang.IndexOutOfBoundsException {
        // The size cap is checked before the index, so a full list throws even for a valid index;
        // below the cap, an index outside 0..size is rejected by ArrayList.add itself.
        if (this._e1ISU_NOT_DL_NOTEList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        // Inserting shifts the note at index and every later note one place toward the end.
        this._e1ISU_NOT_DL_NOTEList.add(index, vE1ISU_NOT_DL_NOTE);
    }

    /**
     * Method clearE1ISU_NOT_DL_NOTE.
     */
    public void clearE1ISU_NOT_DL_NOTE() {
        this._e1ISU_NOT_DL_NOTEList.clear();
    }

    /**
     * Method enumerateE1ISU_NOT_DL_NOTE.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE
     * elements
     */
    public java.util.Enumeration enumerateE1ISU_NOT_DL_NOTE(
    ) {
        // The enumeration wraps a live iterator, so changing the list while enumerating makes the
        // iterator fail on its next step.
        return new org.exolab.castor.util.IteratorEnumeration(this._e1ISU_NOT_DL_NOTEList.iterator());
    }

    /**
     * Method getE1ISU_NOT_DL_NOTE.
     * 
     * @param index
     * @return the value of the
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE
     * at the given index
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE getE1ISU_NOT_DL_NOTE(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._e1ISU_NOT_DL_NOTEList.size()) {
            throw new IndexOutOfBoundsException();
        }

        // The list is untyped, so this cast is what gives the caller a typed note; it holds only
        // because the add and set methods accept nothing but notes.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE) _e1ISU_NOT_DL_NOTEList.get(index);
    }

    /**
     * Method getE1ISU_NOT_DL_NOTE.Returns the contents of the
     * collection in an Array.  <p>Note:  Just in case the
     * collection contents are changing in another thread, we pass
     * a 0-length Array of the correct type into the API call. 
     * This way we <i>know</i> that the Array returned is of
     * exactly the correct length.
     * 
     * @return this collection as an Array
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE[] getE1ISU_NOT_DL_NOTE(
    ) {
        // A zero-length typed array lets toArray allocate one of exactly the list's size with the
        // right element type, so an empty list gives an empty array, never null.
        com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE[] array = new com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE[0];
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE[]) this._e1ISU_NOT_DL_NOTEList.toArray(array);
    }

    /**
     * Method getE1ISU_NOT_DL_NOTECount.
     * 
     * @return the size of this collection
     */
    public int getE1ISU_NOT_DL_NOTECount(
    ) {
        return this._e1ISU_NOT_DL_NOTEList.size();
    }

    /**
     * Returns the value of field 'PLTXT'. The field 'PLTXT' has
     * the following description: Description for the object to be
     * included in the notification
     * 
     * @return the value of field 'PLTXT'.
     */
    public java.lang.String getPLTXT(
    ) {
        return this._PLTXT;
    }

    /**
     * Returns the value of field 'REF_OBJ'. The field 'REF_OBJ'
     * has the following description: Input type for a reference
     * object
     * 
     * @return the value of field 'REF_OBJ'.
     */
    public java.lang.String getREF_OBJ(
    ) {
        return this._REF_OBJ;
    }

    /**
     * Returns the value of field 'SEGMENT'. The field 'SEGMENT'
     * has the following description: Constant value from segment
     * 
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DLSEGMENTType getSEGMENT(
    ) {
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'TPLNR'. The field 'TPLNR' has
     * the following description: Function location
     * 
     * @return the value of field 'TPLNR'.
     */
    public java.lang.String getTPLNR(
    ) {
        return this._TPLNR;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Any schema violation is reported as false and its message is dropped; call validate
            // to see why an object failed.
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Marshalling runs on the whole object, its notes included, and the declared
        // ValidationException means an invalid object can fail here before any output is complete.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Method removeE1ISU_NOT_DL_NOTE.
     * 
     * @param vE1ISU_NOT_DL_NOTE
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_DL_NOTE(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE vE1ISU_NOT_DL_NOTE) {
        // Removal matches by equals and takes out only the first match, so a note added twice
        // stays in the list once; false means nothing was removed.
        boolean removed = _e1ISU_NOT_DL_NOTEList.remove(vE1ISU_NOT_DL_NOTE);
        return removed;
    }

    /**
     * Method setE1ISU_NOT_DL_NOTE.
     * 
     * @param index
     * @param vE1ISU_NOT_DL_NOTE
     * @throws IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void setE1ISU_NOT_DL_NOTE(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE vE1ISU_NOT_DL_NOTE)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._e1ISU_NOT_DL_NOTEList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // check bounds vor max size
        if (index >= 999) {
            // Unreachable while the list cannot exceed 999 entries, because the index check above
            // already limits the index to below size.
            throw new IndexOutOfBoundsException();
        }

        // Replacing keeps the list size, so it never needs the 999 check that add needs.
        this._e1ISU_NOT_DL_NOTEList.set(index, vE1ISU_NOT_DL_NOTE);
    }

    /**
     * Method setE1ISU_NOT_DL_NOTE.
     * 
     * @param e1ISU_NOT_DL_NOTEArray
     */
    public void setE1ISU_NOT_DL_NOTE(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE[] e1ISU_NOT_DL_NOTEArray) {
        //-- copy array
        _e1ISU_NOT_DL_NOTEList.clear();

        // Unlike the add methods, this copy does not enforce the 999 limit, so a longer array is
        // stored in full. The list is cleared first, so a null array throws after the old notes
        // are already gone, and an empty array leaves the list empty.
        for (int i = 0; i < e1ISU_NOT_DL_NOTEArray.length; i++) {
                this._e1ISU_NOT_DL_NOTEList.add(e1ISU_NOT_DL_NOTEArray[i]);
        }
    }

    /**
     * Sets the value of field 'PLTXT'. The field 'PLTXT' has the
     * following description: Description for the object to be
     * included in the notification
     * 
     * @param PLTXT the value of field 'PLTXT'.
     */
    public void setPLTXT(
            final java.lang.String PLTXT) {
        this._PLTXT = PLTXT;
    }

    /**
     * Sets the value of field 'REF_OBJ'. The field 'REF_OBJ' has
     * the following description: Input type for a reference object
     * 
     * @param REF_OBJ the value of field 'REF_OBJ'.
     */
    public void setREF_OBJ(
            final java.lang.String REF_OBJ) {
        this._REF_OBJ = REF_OBJ;
    }

    /**
     * Sets the value of field 'SEGMENT'. The field 'SEGMENT' has
     * the following description: Constant value from segment
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DLSEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'TPLNR'. The field 'TPLNR' has the
     * following description: Function location
     * 
     * @param TPLNR the value of field 'TPLNR'.
     */
    public void setTPLNR(
            final java.lang.String TPLNR) {
        this._TPLNR = TPLNR;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast is needed because Castor returns Object; malformed XML or content that breaks
        // the schema surfaces as the declared exceptions rather than as a null result.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh validator per call keeps no state between calls, so validate can be run
        // repeatedly on the same object.
        validator.validate(this);
    }

}
