package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_ITEM_CAUSESEGMENTType;

import java.util.ArrayList;

/**
 * Bean for one cause record, holding four string fields, a segment value and an ordered list of
 * text lines. It is bound to XML through Castor.
 */
public class E1ISU_NOT_ITEM_CAUSE implements java.io.Serializable {

    private E1ISU_NOT_ITEM_CAUSESEGMENTType _SEGMENT;

    private String _URTXT;

    private String _URKAT;

    private String _URGRP;

    private String _URCOD;

    private java.util.ArrayList _e1ISU_NOT_ITEM_CAUSE_TXList;


    {
        // The instance initializer creates the list, so a new object has an empty list and not
        // null.
        _e1ISU_NOT_ITEM_CAUSE_TXList = new ArrayList();
    }

    public E1ISU_NOT_ITEM_CAUSE() {

        super();

    }


    public void addE1ISU_NOT_ITEM_CAUSE_TX(final E1ISU_NOT_ITEM_CAUSE_TX vE1ISU_NOT_ITEM_CAUSE_TX) throws IndexOutOfBoundsException {

        // Adds are capped at 999 entries. The 1000th add throws and leaves the list unchanged.
        if (_e1ISU_NOT_ITEM_CAUSE_TXList.size() >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_CAUSE_TXList.add(vE1ISU_NOT_ITEM_CAUSE_TX);

    }


    public void addE1ISU_NOT_ITEM_CAUSE_TX(final int index, final E1ISU_NOT_ITEM_CAUSE_TX vE1ISU_NOT_ITEM_CAUSE_TX) throws IndexOutOfBoundsException {

        // The 999 cap also applies to positional inserts. An index beyond size is rejected by
        // ArrayList.add itself.
        if (_e1ISU_NOT_ITEM_CAUSE_TXList.size() >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_CAUSE_TXList.add(index, vE1ISU_NOT_ITEM_CAUSE_TX);

    }


    public void clearE1ISU_NOT_ITEM_CAUSE_TX() {

        _e1ISU_NOT_ITEM_CAUSE_TXList.clear();

    }


    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_CAUSE_TX() {

        // Wraps a live iterator, so the list must not be changed while the enumeration is in use.
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_CAUSE_TXList.iterator());

    }


    public E1ISU_NOT_ITEM_CAUSE_TX getE1ISU_NOT_ITEM_CAUSE_TX(final int index) throws IndexOutOfBoundsException {

        // An explicit range check keeps the exception type uniform for negative and too-large
        // indexes.
        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_CAUSE_TXList.size())) {

            throw new IndexOutOfBoundsException();

        }

        return (E1ISU_NOT_ITEM_CAUSE_TX) _e1ISU_NOT_ITEM_CAUSE_TXList.get(index);

    }


    /**
     * Copies the list into a new array in order, and returns an empty array when the list has no
     * entries.
     */
    public E1ISU_NOT_ITEM_CAUSE_TX[] getE1ISU_NOT_ITEM_CAUSE_TX() {

        final int size = _e1ISU_NOT_ITEM_CAUSE_TXList.size();

        final E1ISU_NOT_ITEM_CAUSE_TX[] mArray = new E1ISU_NOT_ITEM_CAUSE_TX[size];

        for (int index = 0; index < size; index++) {

            mArray[index] = (E1ISU_NOT_ITEM_CAUSE_TX) _e1ISU_NOT_ITEM_CAUSE_TXList.get(index);

        }

        return mArray;

    }


    public int getE1ISU_NOT_ITEM_CAUSE_TXCount() {

        return _e1ISU_NOT_ITEM_CAUSE_TXList.size();

    }


    /** 
     * Returns the value of field 'SEGMENT'.
     * 
     * @return E1ISU_NOT_ITEM_CAUSESEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public E1ISU_NOT_ITEM_CAUSESEGMENTType getSEGMENT() {

        return _SEGMENT;

    }


    /** 
     * Returns the value of field 'URCOD'.
     * 
     * @return String
     * @return the value of field 'URCOD'.
     */
    public java.lang.String getURCOD() {

        return _URCOD;

    }


    /** 
     * Returns the value of field 'URGRP'.
     * 
     * @return String
     * @return the value of field 'URGRP'.
     */
    public java.lang.String getURGRP() {

        return _URGRP;

    }


    /** 
     * Returns the value of field 'URKAT'.
     * 
     * @return String
     * @return the value of field 'URKAT'.
     */
    public java.lang.String getURKAT() {

        return _URKAT;

    }


    /** 
     * Returns the value of field 'URTXT'.
     * 
     * @return String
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

        // Any ValidationException becomes false with no detail kept.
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
     * Method removeE1ISU_NOT_ITEM_CAUSE_TX.
     * 
     * @param vE1ISU_NOT_ITEM_CAUSE_TX
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ITEM_CAUSE_TX(final E1ISU_NOT_ITEM_CAUSE_TX vE1ISU_NOT_ITEM_CAUSE_TX) {

        // Only the first equal element is removed. Returns false when no element matches.
        final boolean removed = _e1ISU_NOT_ITEM_CAUSE_TXList.remove(vE1ISU_NOT_ITEM_CAUSE_TX);

        return removed;

    }


    public void setE1ISU_NOT_ITEM_CAUSE_TX(final int index, final E1ISU_NOT_ITEM_CAUSE_TX vE1ISU_NOT_ITEM_CAUSE_TX) throws IndexOutOfBoundsException {

        if ((index < 0) || (index >= _e1ISU_NOT_ITEM_CAUSE_TXList.size())) {

            throw new IndexOutOfBoundsException();

        }

        // This check is reachable only when the list has grown past 999 entries through the array
        // setter.
        if (index >= 999) {

            throw new IndexOutOfBoundsException();

        }

        _e1ISU_NOT_ITEM_CAUSE_TXList.set(index, vE1ISU_NOT_ITEM_CAUSE_TX);

    }


    /** 
     * Replaces the whole collection with the given items.
     * 
     * @param e1ISU_NOT_ITEM_CAUSE_TXArray the new items
     */
    public void setE1ISU_NOT_ITEM_CAUSE_TX(final E1ISU_NOT_ITEM_CAUSE_TX[] e1ISU_NOT_ITEM_CAUSE_TXArray) {

        // The old items are cleared first, so a null array leaves the list empty and then throws.
        // The 999 cap is not applied on this path.
        _e1ISU_NOT_ITEM_CAUSE_TXList.clear();

        for (int i = 0; i < e1ISU_NOT_ITEM_CAUSE_TXArray.length; i++) {

            _e1ISU_NOT_ITEM_CAUSE_TXList.add(e1ISU_NOT_ITEM_CAUSE_TXArray[i]);

        }

    }


    /** 
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(final E1ISU_NOT_ITEM_CAUSESEGMENTType SEGMENT) {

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


    public static E1ISU_NOT_ITEM_CAUSE unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
        org.exolab.castor.xml.ValidationException {

        // Parses XML into a new instance, or throws MarshalException or ValidationException.
        return (E1ISU_NOT_ITEM_CAUSE) org.exolab.castor.xml.Unmarshaller.unmarshal(E1ISU_NOT_ITEM_CAUSE.class, reader);

    }


    public void validate() throws org.exolab.castor.xml.ValidationException {

        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();

        validator.validate(this);

    }

}
