package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Class E1ISU_NOT_ITEM_TASK.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_ITEM_TASK implements java.io.Serializable {

    /**
     * Field _SEGMENT.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEM_TASKSEGMENTType _SEGMENT;

    /**
     * Field _MATXT.
     */
    private java.lang.String _MATXT;

    /**
     * Field _MNKAT.
     */
    private java.lang.String _MNKAT;

    /**
     * Field _MNGRP.
     */
    private java.lang.String _MNGRP;

    /**
     * Field _MNCOD.
     */
    private java.lang.String _MNCOD;
    /**
     * Field _e1ISU_NOT_ITEM_TASK_TXTList.
     */
    private java.util.ArrayList _e1ISU_NOT_ITEM_TASK_TXTList;


    /**
     * The child list is created here and never reassigned by any method shown, so every list
     * method can use it without a null check.
     */
    public E1ISU_NOT_ITEM_TASK() {
        super();
        _e1ISU_NOT_ITEM_TASK_TXTList = new java.util.ArrayList();
    }

    /**
     * Appends at the end; holds at most 999 entries, so the 1000th add throws before the list
     * changes.
     */
    public void addE1ISU_NOT_ITEM_TASK_TXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT vE1ISU_NOT_ITEM_TASK_TXT)
            throws java.lang.IndexOutOfBoundsException {
        // The cap counts entries already held: at size 998 one more fits, at size 999 the call
        // throws.
        if (_e1ISU_NOT_ITEM_TASK_TXTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ITEM_TASK_TXTList.add(vE1ISU_NOT_ITEM_TASK_TXT);
    }

    /**
     * Inserts at the given position, shifting later entries right; the 999-entry cap is checked
     * before the position.
     */
    public void addE1ISU_NOT_ITEM_TASK_TXT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT vE1ISU_NOT_ITEM_TASK_TXT)
            throws java.lang.IndexOutOfBoundsException {
        // With fewer than 999 entries, an index below 0 or above size is left to ArrayList.add,
        // which throws IndexOutOfBoundsException itself.
        if (_e1ISU_NOT_ITEM_TASK_TXTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ITEM_TASK_TXTList.add(index, vE1ISU_NOT_ITEM_TASK_TXT);
    }

    public void clearE1ISU_NOT_ITEM_TASK_TXT() {
        _e1ISU_NOT_ITEM_TASK_TXTList.clear();
    }

    /**
     * The enumeration walks the live list; changing the list while it is in use makes the iterator
     * fail on its next step.
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_TASK_TXT() {
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_TASK_TXTList.iterator());
    }

    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT getE1ISU_NOT_ITEM_TASK_TXT(
            final int index)
            throws java.lang.IndexOutOfBoundsException {
        // An empty list rejects every index, including 0.
        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_TASK_TXTList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT) _e1ISU_NOT_ITEM_TASK_TXTList
                .get(index);
    }

    /**
     * Returns a new array; the elements are the same objects the list holds.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT[] getE1ISU_NOT_ITEM_TASK_TXT() {
        final int size = _e1ISU_NOT_ITEM_TASK_TXTList.size();
        final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT[] mArray = new com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT) _e1ISU_NOT_ITEM_TASK_TXTList
                    .get(index);
        }
        return mArray;
    }

    /**
     * Always between 0 and 999 when entries arrive only through the add methods; the array setter
     * has no cap.
     */
    public int getE1ISU_NOT_ITEM_TASK_TXTCount() {
        return _e1ISU_NOT_ITEM_TASK_TXTList.size();
    }

    /**
     * Returns the value of field 'MATXT'.
     *
     * @return the value of field 'MATXT'.
     */
    public java.lang.String getMATXT() {
        return _MATXT;
    }

    /**
     * Returns the value of field 'MNCOD'.
     *
     * @return the value of field 'MNCOD'.
     */
    public java.lang.String getMNCOD() {
        return _MNCOD;
    }

    /**
     * Returns the value of field 'MNGRP'.
     *
     * @return the value of field 'MNGRP'.
     */
    public java.lang.String getMNGRP() {
        return _MNGRP;
    }

    /**
     * Returns the value of field 'MNKAT'.
     *
     * @return the value of field 'MNKAT'.
     */
    public java.lang.String getMNKAT() {
        return _MNKAT;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     *
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEM_TASKSEGMENTType getSEGMENT() {
        return _SEGMENT;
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
    public boolean removeE1ISU_NOT_ITEM_TASK_TXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT vE1ISU_NOT_ITEM_TASK_TXT) {
        final boolean removed = _e1ISU_NOT_ITEM_TASK_TXTList.remove(vE1ISU_NOT_ITEM_TASK_TXT);
        return removed;
    }

    /**
     * Replaces an existing entry; index must already be below the current count.
     */
    public void setE1ISU_NOT_ITEM_TASK_TXT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT vE1ISU_NOT_ITEM_TASK_TXT)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_TASK_TXTList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Any index passing the size check is already below 999 while the list stays within the
        // add cap.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TASK_TXTList.set(index, vE1ISU_NOT_ITEM_TASK_TXT);
    }

    /**
     * Replaces the whole list with the array's entries in order, with no 999 cap and null elements
     * kept.
     */
    public void setE1ISU_NOT_ITEM_TASK_TXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK_TXT[] e1ISU_NOT_ITEM_TASK_TXTArray) {
        // -- copy array
        _e1ISU_NOT_ITEM_TASK_TXTList.clear();

        // A null array throws NullPointerException here, after the clear, leaving the list empty.
        for (int i = 0; i < e1ISU_NOT_ITEM_TASK_TXTArray.length; i++) {
            _e1ISU_NOT_ITEM_TASK_TXTList.add(e1ISU_NOT_ITEM_TASK_TXTArray[i]);
        }
    }

    /**
     * Sets the value of field 'MATXT'.
     *
     * @param MATXT the value of field 'MATXT'.
     */
    public void setMATXT(final java.lang.String MATXT) {
        _MATXT = MATXT;
    }

    /**
     * Sets the value of field 'MNCOD'.
     *
     * @param MNCOD the value of field 'MNCOD'.
     */
    public void setMNCOD(final java.lang.String MNCOD) {
        _MNCOD = MNCOD;
    }

    /**
     * Sets the value of field 'MNGRP'.
     *
     * @param MNGRP the value of field 'MNGRP'.
     */
    public void setMNGRP(final java.lang.String MNGRP) {
        _MNGRP = MNGRP;
    }

    /**
     * Sets the value of field 'MNKAT'.
     *
     * @param MNKAT the value of field 'MNKAT'.
     */
    public void setMNKAT(final java.lang.String MNKAT) {
        _MNKAT = MNKAT;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     *
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEM_TASKSEGMENTType SEGMENT) {
        _SEGMENT = SEGMENT;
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
     *         com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK unmarshal(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK.class, reader);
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
