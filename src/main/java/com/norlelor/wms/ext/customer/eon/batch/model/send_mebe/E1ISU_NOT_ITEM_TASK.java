package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_ITEM_TASKSEGMENTType;

import java.util.ArrayList;

/**
 * Bean for one task record, holding four string fields, a segment value and an ordered list of
 * text lines. It is bound to XML through Castor.
 */
public class E1ISU_NOT_ITEM_TASK implements java.io.Serializable {

    private E1ISU_NOT_ITEM_TASKSEGMENTType _SEGMENT;

    private String _MATXT;

    private String _MNKAT;

    private String _MNGRP;

    private String _MNCOD;

    private java.util.ArrayList _e1ISU_NOT_ITEM_TASK_TXTList;


    {
        // Created in the initializer, so the list is never null after construction.
        _e1ISU_NOT_ITEM_TASK_TXTList = new ArrayList();
    }

    public E1ISU_NOT_ITEM_TASK() {

        super();

    }


    public void addE1ISU_NOT_ITEM_TASK_TXT(final E1ISU_NOT_ITEM_TASK_TXT vE1ISU_NOT_ITEM_TASK_TXT) throws IndexOutOfBoundsException {

        // Adds are capped at 999 entries. The check precedes the add, so a rejected call leaves
        // the list unchanged.
        if (_e1ISU_NOT_ITEM_TASK_TXTList.size() >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_TASK_TXTList.add(vE1ISU_NOT_ITEM_TASK_TXT);

    }


    public void addE1ISU_NOT_ITEM_TASK_TXT(final int index, final E1ISU_NOT_ITEM_TASK_TXT vE1ISU_NOT_ITEM_TASK_TXT) throws IndexOutOfBoundsException {

        // The same 999 cap applies to positional inserts, and ArrayList.add still rejects an index
        // beyond size.
        if (_e1ISU_NOT_ITEM_TASK_TXTList.size() >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_TASK_TXTList.add(index, vE1ISU_NOT_ITEM_TASK_TXT);

    }


    public void clearE1ISU_NOT_ITEM_TASK_TXT() {

        _e1ISU_NOT_ITEM_TASK_TXTList.clear();

    }


    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_TASK_TXT() {

        // The enumeration is backed by the live list, so the list must not be modified during
        // iteration.
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_TASK_TXTList.iterator());

    }


    public E1ISU_NOT_ITEM_TASK_TXT getE1ISU_NOT_ITEM_TASK_TXT(final int index) throws IndexOutOfBoundsException {

        // Explicit bounds give the same exception type for negative and too-large indexes.
        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_TASK_TXTList.size())) {

            throw new IndexOutOfBoundsException();

        }

        return (E1ISU_NOT_ITEM_TASK_TXT) _e1ISU_NOT_ITEM_TASK_TXTList.get(index);

    }


    /**
     * Returns a new array in list order, and an empty array when the list is empty.
     */
    public E1ISU_NOT_ITEM_TASK_TXT[] getE1ISU_NOT_ITEM_TASK_TXT() {

        final int size = _e1ISU_NOT_ITEM_TASK_TXTList.size();

        final E1ISU_NOT_ITEM_TASK_TXT[] mArray = new E1ISU_NOT_ITEM_TASK_TXT[size];

        for (int index = 0; index < size; index++) {

            mArray[index] = (E1ISU_NOT_ITEM_TASK_TXT) _e1ISU_NOT_ITEM_TASK_TXTList.get(index);

        }

        return mArray;

    }


    public int getE1ISU_NOT_ITEM_TASK_TXTCount() {

        return _e1ISU_NOT_ITEM_TASK_TXTList.size();

    }


    /** 
     * Returns the value of field 'MATXT'.
     * 
     * @return String
     * @return the value of field 'MATXT'.
     */
    public java.lang.String getMATXT() {

        return _MATXT;

    }


    /** 
     * Returns the value of field 'MNCOD'.
     * 
     * @return String
     * @return the value of field 'MNCOD'.
     */
    public java.lang.String getMNCOD() {

        return _MNCOD;

    }


    /** 
     * Returns the value of field 'MNGRP'.
     * 
     * @return String
     * @return the value of field 'MNGRP'.
     */
    public java.lang.String getMNGRP() {

        return _MNGRP;

    }


    /** 
     * Returns the value of field 'MNKAT'.
     * 
     * @return String
     * @return the value of field 'MNKAT'.
     */
    public java.lang.String getMNKAT() {

        return _MNKAT;

    }


    /** 
     * Returns the value of field 'SEGMENT'.
     * 
     * @return E1ISU_NOT_ITEM_TASKSEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public E1ISU_NOT_ITEM_TASKSEGMENTType getSEGMENT() {

        return _SEGMENT;

    }


    /** 
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {

        // Swallows the ValidationException and reports only true or false.
        try {

            validate();

        } catch (final org.exolab.castor.xml.ValidationException vex) {

            return false;

        }

        return true;

    }


    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
        org.exolab.castor.xml.ValidationException {

        org.exolab.castor.xml.Marshaller.marshal(this, out);

    }


    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
        org.exolab.castor.xml.ValidationException {

        org.exolab.castor.xml.Marshaller.marshal(this, handler);

    }


    /** 
     * Method removeE1ISU_NOT_ITEM_TASK_TXT.
     * 
     * @param vE1ISU_NOT_ITEM_TASK_TXT
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ITEM_TASK_TXT(final E1ISU_NOT_ITEM_TASK_TXT vE1ISU_NOT_ITEM_TASK_TXT) {

        // Removes the first equal element only, and returns false if none matches.
        final boolean removed = _e1ISU_NOT_ITEM_TASK_TXTList.remove(vE1ISU_NOT_ITEM_TASK_TXT);

        return removed;

    }


    public void setE1ISU_NOT_ITEM_TASK_TXT(final int index, final E1ISU_NOT_ITEM_TASK_TXT vE1ISU_NOT_ITEM_TASK_TXT) throws IndexOutOfBoundsException {

        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_TASK_TXTList.size())) {

            throw new IndexOutOfBoundsException();

        }

        // This check only matters when more than 999 entries were loaded through the array setter.
        if (index >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_TASK_TXTList.set(index, vE1ISU_NOT_ITEM_TASK_TXT);

    }


    /** 
     * Replaces the whole collection with the given items.
     * 
     * @param e1ISU_NOT_ITEM_TASK_TXTArray the new items
     */
    public void setE1ISU_NOT_ITEM_TASK_TXT(final E1ISU_NOT_ITEM_TASK_TXT[] e1ISU_NOT_ITEM_TASK_TXTArray) {

        // Clearing happens before the array is read, so a null argument empties the list and then
        // throws. This path skips the 999 cap.
        _e1ISU_NOT_ITEM_TASK_TXTList.clear();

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
    public void setSEGMENT(final E1ISU_NOT_ITEM_TASKSEGMENTType SEGMENT) {

        _SEGMENT = SEGMENT;

    }


    public static E1ISU_NOT_ITEM_TASK unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
        org.exolab.castor.xml.ValidationException {

        // Parses XML into a new instance, or throws MarshalException or ValidationException.
        return (E1ISU_NOT_ITEM_TASK) org.exolab.castor.xml.Unmarshaller.unmarshal(E1ISU_NOT_ITEM_TASK.class, reader);

    }


    public void validate() throws org.exolab.castor.xml.ValidationException {

        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();

        validator.validate(this);

    }

}
