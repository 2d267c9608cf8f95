package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_ITEM_ACTSEGMENTType;

import java.util.ArrayList;

/**
 * Bean for one activity record, holding five string fields, a segment value and an ordered list of
 * text lines. It is bound to XML through the Castor marshaller, unmarshaller and validator.
 */
public class E1ISU_NOT_ITEM_ACT implements java.io.Serializable {

    private E1ISU_NOT_ITEM_ACTSEGMENTType _SEGMENT;

    private String _MATXT;

    private String _MNKAT;

    private String _MNGRP;

    private String _MNCOD;

    private String _MNGFA;

    private java.util.ArrayList _e1ISU_NOT_ITEM_ACT_TXTList;


    {
        // The list is created in an instance initializer, so every constructor starts with an
        // empty, non-null list. The count and array getters therefore return 0 and an empty array,
        // never null.
        _e1ISU_NOT_ITEM_ACT_TXTList = new ArrayList();
    }

    public E1ISU_NOT_ITEM_ACT() {

        super();

    }


    public void addE1ISU_NOT_ITEM_ACT_TXT(final E1ISU_NOT_ITEM_ACT_TXT vE1ISU_NOT_ITEM_ACT_TXT) throws IndexOutOfBoundsException {

        // The list is capped at 999 entries. The check runs before adding, so the 999th add
        // succeeds and the 1000th throws, leaving the list unchanged.
        if (_e1ISU_NOT_ITEM_ACT_TXTList.size() >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_ACT_TXTList.add(vE1ISU_NOT_ITEM_ACT_TXT);

    }


    public void addE1ISU_NOT_ITEM_ACT_TXT(final int index, final E1ISU_NOT_ITEM_ACT_TXT vE1ISU_NOT_ITEM_ACT_TXT) throws IndexOutOfBoundsException {

        // The same 999 cap applies to positional inserts. An index outside 0..size is still
        // rejected by ArrayList.add with its own IndexOutOfBoundsException.
        if (_e1ISU_NOT_ITEM_ACT_TXTList.size() >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_ACT_TXTList.add(index, vE1ISU_NOT_ITEM_ACT_TXT);

    }


    public void clearE1ISU_NOT_ITEM_ACT_TXT() {

        _e1ISU_NOT_ITEM_ACT_TXTList.clear();

    }


    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_ACT_TXT() {

        // The enumeration wraps a live iterator over the list. Changing the list while enumerating
        // may fail with a concurrent modification error.
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_ACT_TXTList.iterator());

    }


    public E1ISU_NOT_ITEM_ACT_TXT getE1ISU_NOT_ITEM_ACT_TXT(final int index) throws IndexOutOfBoundsException {

        // Bounds are checked here so that any bad index throws a plain IndexOutOfBoundsException,
        // whatever the list would report.
        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_ACT_TXTList.size())) {

            throw new IndexOutOfBoundsException();

        }

        return (E1ISU_NOT_ITEM_ACT_TXT) _e1ISU_NOT_ITEM_ACT_TXTList.get(index);

    }


    /**
     * Returns a new array in list order. Changing the array does not change the list, but the
     * elements are the same objects.
     */
    public E1ISU_NOT_ITEM_ACT_TXT[] getE1ISU_NOT_ITEM_ACT_TXT() {

        final int size = _e1ISU_NOT_ITEM_ACT_TXTList.size();

        final E1ISU_NOT_ITEM_ACT_TXT[] mArray = new E1ISU_NOT_ITEM_ACT_TXT[size];

        for (int index = 0; index < size; index++) {

            mArray[index] = (E1ISU_NOT_ITEM_ACT_TXT) _e1ISU_NOT_ITEM_ACT_TXTList.get(index);

        }

        return mArray;

    }


    public int getE1ISU_NOT_ITEM_ACT_TXTCount() {

        return _e1ISU_NOT_ITEM_ACT_TXTList.size();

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
     * Returns the value of field 'MNGFA'.
     * 
     * @return String
     * @return the value of field 'MNGFA'.
     */
    public java.lang.String getMNGFA() {

        return _MNGFA;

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
     * @return E1ISU_NOT_ITEM_ACTSEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public E1ISU_NOT_ITEM_ACTSEGMENTType getSEGMENT() {

        return _SEGMENT;

    }


    /** 
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {

        // Validation failure is turned into false, and the exception detail is discarded. Use
        // validate() to see why an object is invalid.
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
     * Method removeE1ISU_NOT_ITEM_ACT_TXT.
     * 
     * @param vE1ISU_NOT_ITEM_ACT_TXT
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ITEM_ACT_TXT(final E1ISU_NOT_ITEM_ACT_TXT vE1ISU_NOT_ITEM_ACT_TXT) {

        // Removes only the first element equal to the argument, and returns false if there is
        // none.
        final boolean removed = _e1ISU_NOT_ITEM_ACT_TXTList.remove(vE1ISU_NOT_ITEM_ACT_TXT);

        return removed;

    }


    public void setE1ISU_NOT_ITEM_ACT_TXT(final int index, final E1ISU_NOT_ITEM_ACT_TXT vE1ISU_NOT_ITEM_ACT_TXT) throws IndexOutOfBoundsException {

        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_ACT_TXTList.size())) {

            throw new IndexOutOfBoundsException();

        }

        // This check only has an effect while the list holds more than 999 entries, for example
        // after the array setter. Otherwise the size check above already rejects the index.
        if (index >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_ACT_TXTList.set(index, vE1ISU_NOT_ITEM_ACT_TXT);

    }


    /** 
     * Replaces the whole collection with the given items.
     * 
     * @param e1ISU_NOT_ITEM_ACT_TXTArray the new items
     */
    public void setE1ISU_NOT_ITEM_ACT_TXT(final E1ISU_NOT_ITEM_ACT_TXT[] e1ISU_NOT_ITEM_ACT_TXTArray) {

        // The list is cleared before the array is read. A null array therefore throws only after
        // the old items are gone. The array path does not enforce the 999 cap.
        _e1ISU_NOT_ITEM_ACT_TXTList.clear();

        for (int i = 0; i < e1ISU_NOT_ITEM_ACT_TXTArray.length; i++) {

            _e1ISU_NOT_ITEM_ACT_TXTList.add(e1ISU_NOT_ITEM_ACT_TXTArray[i]);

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
     * Sets the value of field 'MNGFA'.
     * 
     * @param MNGFA the value of field 'MNGFA'.
     */
    public void setMNGFA(final java.lang.String MNGFA) {

        _MNGFA = MNGFA;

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
    public void setSEGMENT(final E1ISU_NOT_ITEM_ACTSEGMENTType SEGMENT) {

        _SEGMENT = SEGMENT;

    }


    public static E1ISU_NOT_ITEM_ACT unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
        org.exolab.castor.xml.ValidationException {

        // Builds a new instance from XML. Parse or schema errors surface as MarshalException or
        // ValidationException.
        return (E1ISU_NOT_ITEM_ACT) org.exolab.castor.xml.Unmarshaller.unmarshal(E1ISU_NOT_ITEM_ACT.class, reader);

    }


    public void validate() throws org.exolab.castor.xml.ValidationException {

        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();

        validator.validate(this);

    }

}
