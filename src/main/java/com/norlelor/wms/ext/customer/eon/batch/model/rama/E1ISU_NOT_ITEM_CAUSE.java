package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Class E1ISU_NOT_ITEM_CAUSE.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_ITEM_CAUSE implements java.io.Serializable {

    /**
     * Field _SEGMENT.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEM_CAUSESEGMENTType _SEGMENT;

    /**
     * Field _URTXT.
     */
    private java.lang.String _URTXT;

    /**
     * Field _URKAT.
     */
    private java.lang.String _URKAT;

    /**
     * Field _URGRP.
     */
    private java.lang.String _URGRP;

    /**
     * Field _URCOD.
     */
    private java.lang.String _URCOD;
    /**
     * Field _e1ISU_NOT_ITEM_CAUSE_TXList.
     */
    private java.util.ArrayList _e1ISU_NOT_ITEM_CAUSE_TXList;


    /**
     * The child list is created here and never reassigned by any method shown, so every list
     * method can use it without a null check.
     */
    public E1ISU_NOT_ITEM_CAUSE() {
        super();
        _e1ISU_NOT_ITEM_CAUSE_TXList = new java.util.ArrayList();
    }

    /**
     * Appends at the end; holds at most 999 entries, so the 1000th add throws before the list
     * changes.
     */
    public void addE1ISU_NOT_ITEM_CAUSE_TX(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX vE1ISU_NOT_ITEM_CAUSE_TX)
            throws java.lang.IndexOutOfBoundsException {
        // The cap counts entries already held: at size 998 one more fits, at size 999 the call
        // throws.
        if (_e1ISU_NOT_ITEM_CAUSE_TXList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ITEM_CAUSE_TXList.add(vE1ISU_NOT_ITEM_CAUSE_TX);
    }

    /**
     * Inserts at the given position, shifting later entries right; the 999-entry cap is checked
     * before the position.
     */
    public void addE1ISU_NOT_ITEM_CAUSE_TX(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX vE1ISU_NOT_ITEM_CAUSE_TX)
            throws java.lang.IndexOutOfBoundsException {
        // With fewer than 999 entries, an index below 0 or above size is left to ArrayList.add,
        // which throws IndexOutOfBoundsException itself.
        if (_e1ISU_NOT_ITEM_CAUSE_TXList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ITEM_CAUSE_TXList.add(index, vE1ISU_NOT_ITEM_CAUSE_TX);
    }

    public void clearE1ISU_NOT_ITEM_CAUSE_TX() {
        _e1ISU_NOT_ITEM_CAUSE_TXList.clear();
    }

    /**
     * The enumeration walks the live list; changing the list while it is in use makes the iterator
     * fail on its next step.
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_CAUSE_TX() {
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_CAUSE_TXList.iterator());
    }

    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX getE1ISU_NOT_ITEM_CAUSE_TX(
            final int index)
            throws java.lang.IndexOutOfBoundsException {
        // An empty list rejects every index, including 0.
        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_CAUSE_TXList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX) _e1ISU_NOT_ITEM_CAUSE_TXList
                .get(index);
    }

    /**
     * Returns a new array; the elements are the same objects the list holds.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX[] getE1ISU_NOT_ITEM_CAUSE_TX() {
        final int size = _e1ISU_NOT_ITEM_CAUSE_TXList.size();
        final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX[] mArray = new com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX) _e1ISU_NOT_ITEM_CAUSE_TXList
                    .get(index);
        }
        return mArray;
    }

    /**
     * Always between 0 and 999 when entries arrive only through the add methods; the array setter
     * has no cap.
     */
    public int getE1ISU_NOT_ITEM_CAUSE_TXCount() {
        return _e1ISU_NOT_ITEM_CAUSE_TXList.size();
    }

    /**
     * Returns the value of field 'SEGMENT'.
     *
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEM_CAUSESEGMENTType getSEGMENT() {
        return _SEGMENT;
    }

    /**
     * Returns the value of field 'URCOD'.
     *
     * @return the value of field 'URCOD'.
     */
    public java.lang.String getURCOD() {
        return _URCOD;
    }

    /**
     * Returns the value of field 'URGRP'.
     *
     * @return the value of field 'URGRP'.
     */
    public java.lang.String getURGRP() {
        return _URGRP;
    }

    /**
     * Returns the value of field 'URKAT'.
     *
     * @return the value of field 'URKAT'.
     */
    public java.lang.String getURKAT() {
        return _URKAT;
    }

    /**
     * Returns the value of field 'URTXT'.
     *
     * @return the value of field 'URTXT'.
     */
    public java.lang.String getURTXT() {
        return _URTXT;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Any schema violation turns into false here; call validate directly to see the reason.
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     *             any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     *             invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor may validate before writing, so an invalid object can fail here with
        // ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     *             invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     *             any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Removes only the first entry equal to the argument and reports whether one was found.
     */
    public boolean removeE1ISU_NOT_ITEM_CAUSE_TX(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX vE1ISU_NOT_ITEM_CAUSE_TX) {
        final boolean removed = _e1ISU_NOT_ITEM_CAUSE_TXList.remove(vE1ISU_NOT_ITEM_CAUSE_TX);
        return removed;
    }

    /**
     * Replaces an existing entry; index must already be below the current count.
     */
    public void setE1ISU_NOT_ITEM_CAUSE_TX(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX vE1ISU_NOT_ITEM_CAUSE_TX)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_CAUSE_TXList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Any index passing the size check is already below 999 while the list stays within the
        // add cap.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_CAUSE_TXList.set(index, vE1ISU_NOT_ITEM_CAUSE_TX);
    }

    /**
     * Replaces the whole list with the array's entries in order, with no 999 cap and null elements
     * kept.
     */
    public void setE1ISU_NOT_ITEM_CAUSE_TX(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE_TX[] e1ISU_NOT_ITEM_CAUSE_TXArray) {
        // -- copy array
        _e1ISU_NOT_ITEM_CAUSE_TXList.clear();

        // A null array throws NullPointerException here, after the clear, leaving the list empty.
        for (int i = 0; i < e1ISU_NOT_ITEM_CAUSE_TXArray.length; i++) {
            _e1ISU_NOT_ITEM_CAUSE_TXList.add(e1ISU_NOT_ITEM_CAUSE_TXArray[i]);
        }
    }

    /**
     * Sets the value of field 'SEGMENT'.
     *
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEM_CAUSESEGMENTType SEGMENT) {
        _SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'URCOD'.
     *
     * @param URCOD the value of field 'URCOD'.
     */
    public void setURCOD(final java.lang.String URCOD) {
        _URCOD = URCOD;
    }

    /**
     * Sets the value of field 'URGRP'.
     *
     * @param URGRP the value of field 'URGRP'.
     */
    public void setURGRP(final java.lang.String URGRP) {
        _URGRP = URGRP;
    }

    /**
     * Sets the value of field 'URKAT'.
     *
     * @param URKAT the value of field 'URKAT'.
     */
    public void setURKAT(final java.lang.String URKAT) {
        _URKAT = URKAT;
    }

    /**
     * Sets the value of field 'URTXT'.
     *
     * @param URTXT the value of field 'URTXT'.
     */
    public void setURTXT(final java.lang.String URTXT) {
        _URTXT = URTXT;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     *             any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     *             invalid instance according to the schema
     * @return the unmarshaled
     *         com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE unmarshal(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE.class, reader);
    }

    /**
     * Method validate.
     *
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     *             invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Castor Validator each call checks this object against its schema descriptor.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
