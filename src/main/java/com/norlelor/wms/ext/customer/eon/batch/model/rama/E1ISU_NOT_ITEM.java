package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import java.util.ArrayList;

/**
 * Class representing E1ISU_NOT_ITEM
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_ITEM implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEMSEGMENTType _SEGMENT;

    /**
     * Field _FETXT
     */
    private java.lang.String _FETXT;

    /**
     * Field _FEKAT
     */
    private java.lang.String _FEKAT;

    /**
     * Field _FEGRP
     */
    private java.lang.String _FEGRP;

    /**
     * Field _FECOD
     */
    private java.lang.String _FECOD;

    /**
     * Field _OTKAT
     */
    private java.lang.String _OTKAT;

    /**
     * Field _OTGRP
     */
    private java.lang.String _OTGRP;

    /**
     * Field _OTEIL
     */
    private java.lang.String _OTEIL;

    /**
     * Field _e1ISU_NOT_ITEM_TEXTList
     */
    private java.util.ArrayList _e1ISU_NOT_ITEM_TEXTList;

    /**
     * Field _e1ISU_NOT_ITEM_CAUSEList
     */
    private java.util.ArrayList _e1ISU_NOT_ITEM_CAUSEList;

    /**
     * Field _e1ISU_NOT_ITEM_TASKList
     */
    private java.util.ArrayList _e1ISU_NOT_ITEM_TASKList;

    /**
     * Field _e1ISU_NOT_ITEM_ACTList
     */
    private java.util.ArrayList _e1ISU_NOT_ITEM_ACTList;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_ITEM() {
        super();
        // All four lists are created here and never reassigned, so the count, get and enumerate
        // methods see an empty list, not null, before anything is added.
        _e1ISU_NOT_ITEM_TEXTList = new ArrayList();
        _e1ISU_NOT_ITEM_CAUSEList = new ArrayList();
        _e1ISU_NOT_ITEM_TASKList = new ArrayList();
        _e1ISU_NOT_ITEM_ACTList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vE1ISU_NOT_ITEM_ACT
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds the maximum number of elements
     */
    public void addE1ISU_NOT_ITEM_ACT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT vE1ISU_NOT_ITEM_ACT)
    throws java.lang.IndexOutOfBoundsException {
        //-- check maximum size
        if (_e1ISU_NOT_ITEM_ACTList.size() >= 999) {
            // The cap is 999 elements: with 999 already held, this add throws, so add alone never
            // grows the list past 999.
            throw new IndexOutOfBoundsException();
        }

        // Null is not rejected here and is stored as an element; the list accepts duplicates, so
        // the same object may be added more than once.
        _e1ISU_NOT_ITEM_ACTList.add(vE1ISU_NOT_ITEM_ACT);
    }

    /**
     * 
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM_ACT
     * @throws java.lang.IndexOutOfBoundsException if the collection is
     * full or the index given is outside the bounds of the collection
     */
    public void addE1ISU_NOT_ITEM_ACT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT vE1ISU_NOT_ITEM_ACT)
    throws java.lang.IndexOutOfBoundsException {
        //-- check maximum size
        if (_e1ISU_NOT_ITEM_ACTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // The index may equal the current size, which appends. Anything above size or below zero
        // makes ArrayList throw IndexOutOfBoundsException, and the list is left unchanged.
        _e1ISU_NOT_ITEM_ACTList.add(index, vE1ISU_NOT_ITEM_ACT);
    }

    /**
     * 
     * 
     * @param vE1ISU_NOT_ITEM_CAUSE
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds the maximum number of elements
     */
    public void addE1ISU_NOT_ITEM_CAUSE(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE vE1ISU_NOT_ITEM_CAUSE)
    throws java.lang.IndexOutOfBoundsException {
        //-- check maximum size
        if (_e1ISU_NOT_ITEM_CAUSEList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // Same 999 limit as the ACT list. Each of the four child lists is counted and capped on
        // its own.
        _e1ISU_NOT_ITEM_CAUSEList.add(vE1ISU_NOT_ITEM_CAUSE);
    }

    /**
     * 
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM_CAUSE
     * @throws java.lang.IndexOutOfBoundsException if the collection is
     * full or the index given is outside the bounds of the collection
     */
    public void addE1ISU_NOT_ITEM_CAUSE(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE vE1ISU_NOT_ITEM_CAUSE)
    throws java.lang.IndexOutOfBoundsException {
        //-- check maximum size
        if (_e1ISU_NOT_ITEM_CAUSEList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // As with ACT, a full list throws before the index is looked at; the index may equal the
        // size to append.
        _e1ISU_NOT_ITEM_CAUSEList.add(index, vE1ISU_NOT_ITEM_CAUSE);
    }

    /**
     * 
     * 
     * @param vE1ISU_NOT_ITEM_TASK
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds the maximum number of elements
     */
    public void addE1ISU_NOT_ITEM_TASK(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK vE1ISU_NOT_ITEM_TASK)
    throws java.lang.IndexOutOfBoundsException {
        //-- check maximum size
        if (_e1ISU_NOT_ITEM_TASKList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // Same 999 limit, counted for the TASK list only.
        _e1ISU_NOT_ITEM_TASKList.add(vE1ISU_NOT_ITEM_TASK);
    }

    /**
     * 
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM_TASK
     * @throws java.lang.IndexOutOfBoundsException if the collection is
     * full or the index given is outside the bounds of the collection
     */
    public void addE1ISU_NOT_ITEM_TASK(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK vE1ISU_NOT_ITEM_TASK)
    throws java.lang.IndexOutOfBoundsException {
        //-- check maximum size
        if (_e1ISU_NOT_ITEM_TASKList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // As with ACT, a full list throws before the index is looked at; the index may equal the
        // size to append.
        _e1ISU_NOT_ITEM_TASKList.add(index, vE1ISU_NOT_ITEM_TASK);
    }

    /**
     * 
     * 
     * @param vE1ISU_NOT_ITEM_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds the maximum number of elements
     */
    public void addE1ISU_NOT_ITEM_TEXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT vE1ISU_NOT_ITEM_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        //-- check maximum size
        if (_e1ISU_NOT_ITEM_TEXTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // Same 999 limit, counted for the TEXT list only.
        _e1ISU_NOT_ITEM_TEXTList.add(vE1ISU_NOT_ITEM_TEXT);
    }

    /**
     * 
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the collection is
     * full or the index given is outside the bounds of the collection
     */
    public void addE1ISU_NOT_ITEM_TEXT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT vE1ISU_NOT_ITEM_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        //-- check maximum size
        if (_e1ISU_NOT_ITEM_TEXTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // As with ACT, a full list throws before the index is looked at; the index may equal the
        // size to append.
        _e1ISU_NOT_ITEM_TEXTList.add(index, vE1ISU_NOT_ITEM_TEXT);
    }

    public void clearE1ISU_NOT_ITEM_ACT(
    ) {
        // Empties only the ACT list; the other three lists and the scalar fields stay as they are.
        _e1ISU_NOT_ITEM_ACTList.clear();
    }

    public void clearE1ISU_NOT_ITEM_CAUSE(
    ) {
        _e1ISU_NOT_ITEM_CAUSEList.clear();
    }

    public void clearE1ISU_NOT_ITEM_TASK(
    ) {
        _e1ISU_NOT_ITEM_TASKList.clear();
    }

    public void clearE1ISU_NOT_ITEM_TEXT(
    ) {
        _e1ISU_NOT_ITEM_TEXTList.clear();
    }

    /**
     * Method enumerateE1ISU_NOT_ITEM_ACT.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT
     * elements
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_ACT(
    ) {
        // The enumeration walks the live list through its iterator rather than a copy. Adding or
        // removing ACT items while it is in use makes the ArrayList iterator throw
        // ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_ACTList.iterator());
    }

    /**
     * Method enumerateE1ISU_NOT_ITEM_CAUSE.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE
     * elements
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_CAUSE(
    ) {
        // Live view over the CAUSE list; do not modify that list while enumerating.
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_CAUSEList.iterator());
    }

    /**
     * Method enumerateE1ISU_NOT_ITEM_TASK.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK
     * elements
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_TASK(
    ) {
        // Live view over the TASK list; do not modify that list while enumerating.
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_TASKList.iterator());
    }

    /**
     * Method enumerateE1ISU_NOT_ITEM_TEXT.
     * 
     * @return an Enumeration over all
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT
     * elements
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_TEXT(
    ) {
        // Live view over the TEXT list; do not modify that list while enumerating.
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEM_TEXTList.iterator());
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT at
     * the given index
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT getE1ISU_NOT_ITEM_ACT(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEM_ACTList.size()) {
            // The explicit check makes a negative index or one equal to the size throw before the
            // cast below. With an empty list every index throws.
            throw new IndexOutOfBoundsException();
        }

        // The raw list holds Object, so this cast is what gives callers the typed element.
        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT) _e1ISU_NOT_ITEM_ACTList.get(index);
    }

    /**
     * Method getE1ISU_NOT_ITEM_ACT.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT[] getE1ISU_NOT_ITEM_ACT(
    ) {
        // Builds a new array on each call; an empty list gives a zero-length array, never null.
        // Writing into the array does not change the list.
        int size = _e1ISU_NOT_ITEM_ACTList.size();
        com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT[] mArray = new com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT) _e1ISU_NOT_ITEM_ACTList.get(index);
        }
        return mArray;
    }

    /**
     * Method getE1ISU_NOT_ITEM_ACTCount.
     * 
     * @return the size of this collection
     */
    public int getE1ISU_NOT_ITEM_ACTCount(
    ) {
        return _e1ISU_NOT_ITEM_ACTList.size();
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE at
     * the given index
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE getE1ISU_NOT_ITEM_CAUSE(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEM_CAUSEList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE) _e1ISU_NOT_ITEM_CAUSEList.get(index);
    }

    /**
     * Method getE1ISU_NOT_ITEM_CAUSE.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE[] getE1ISU_NOT_ITEM_CAUSE(
    ) {
        int size = _e1ISU_NOT_ITEM_CAUSEList.size();
        com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE[] mArray = new com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE) _e1ISU_NOT_ITEM_CAUSEList.get(index);
        }
        return mArray;
    }

    /**
     * Method getE1ISU_NOT_ITEM_CAUSECount.
     * 
     * @return the size of this collection
     */
    public int getE1ISU_NOT_ITEM_CAUSECount(
    ) {
        return _e1ISU_NOT_ITEM_CAUSEList.size();
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK at
     * the given index
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK getE1ISU_NOT_ITEM_TASK(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEM_TASKList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK) _e1ISU_NOT_ITEM_TASKList.get(index);
    }

    /**
     * Method getE1ISU_NOT_ITEM_TASK.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK[] getE1ISU_NOT_ITEM_TASK(
    ) {
        int size = _e1ISU_NOT_ITEM_TASKList.size();
        com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK[] mArray = new com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK) _e1ISU_NOT_ITEM_TASKList.get(index);
        }
        return mArray;
    }

    /**
     * Method getE1ISU_NOT_ITEM_TASKCount.
     * 
     * @return the size of this collection
     */
    public int getE1ISU_NOT_ITEM_TASKCount(
    ) {
        return _e1ISU_NOT_ITEM_TASKList.size();
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT at
     * the given index
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT getE1ISU_NOT_ITEM_TEXT(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEM_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT) _e1ISU_NOT_ITEM_TEXTList.get(index);
    }

    /**
     * Method getE1ISU_NOT_ITEM_TEXT.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT[] getE1ISU_NOT_ITEM_TEXT(
    ) {
        int size = _e1ISU_NOT_ITEM_TEXTList.size();
        com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT[] mArray = new com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT) _e1ISU_NOT_ITEM_TEXTList.get(index);
        }
        return mArray;
    }

    /**
     * Method getE1ISU_NOT_ITEM_TEXTCount.
     * 
     * @return the size of this collection
     */
    public int getE1ISU_NOT_ITEM_TEXTCount(
    ) {
        return _e1ISU_NOT_ITEM_TEXTList.size();
    }

    /**
     * Returns the value of field 'FECOD'.
     * 
     * @return the value of field 'FECOD'.
     */
    public java.lang.String getFECOD(
    ) {
        return this._FECOD;
    }

    /**
     * Returns the value of field 'FEGRP'.
     * 
     * @return the value of field 'FEGRP'.
     */
    public java.lang.String getFEGRP(
    ) {
        return this._FEGRP;
    }

    /**
     * Returns the value of field 'FEKAT'.
     * 
     * @return the value of field 'FEKAT'.
     */
    public java.lang.String getFEKAT(
    ) {
        return this._FEKAT;
    }

    /**
     * Returns the value of field 'FETXT'.
     * 
     * @return the value of field 'FETXT'.
     */
    public java.lang.String getFETXT(
    ) {
        return this._FETXT;
    }

    /**
     * Returns the value of field 'OTEIL'.
     * 
     * @return the value of field 'OTEIL'.
     */
    public java.lang.String getOTEIL(
    ) {
        return this._OTEIL;
    }

    /**
     * Returns the value of field 'OTGRP'.
     * 
     * @return the value of field 'OTGRP'.
     */
    public java.lang.String getOTGRP(
    ) {
        return this._OTGRP;
    }

    /**
     * Returns the value of field 'OTKAT'.
     * 
     * @return the value of field 'OTKAT'.
     */
    public java.lang.String getOTKAT(
    ) {
        return this._OTKAT;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEMSEGMENTType getSEGMENT(
    ) {
        return this._SEGMENT;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Turns a ValidationException into false, so the reason for the failure is lost; call
        // validate to see it.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException when
     * objects within the graph are not valid
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor marshals the whole object graph, including all four child lists and the scalar
        // fields.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException when
     * objects within the graph are not valid
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method removeE1ISU_NOT_ITEM_ACT.
     * 
     * @param vE1ISU_NOT_ITEM_ACT
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ITEM_ACT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT vE1ISU_NOT_ITEM_ACT) {
        // Uses equals and removes only the first match; false when nothing matches. Other
        // duplicates stay.
        boolean removed = _e1ISU_NOT_ITEM_ACTList.remove(vE1ISU_NOT_ITEM_ACT);
        return removed;
    }

    /**
     * Method removeE1ISU_NOT_ITEM_CAUSE.
     * 
     * @param vE1ISU_NOT_ITEM_CAUSE
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ITEM_CAUSE(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE vE1ISU_NOT_ITEM_CAUSE) {
        // Removes only the first equal element; false when none matches.
        boolean removed = _e1ISU_NOT_ITEM_CAUSEList.remove(vE1ISU_NOT_ITEM_CAUSE);
        return removed;
    }

    /**
     * Method removeE1ISU_NOT_ITEM_TASK.
     * 
     * @param vE1ISU_NOT_ITEM_TASK
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ITEM_TASK(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK vE1ISU_NOT_ITEM_TASK) {
        // Removes only the first equal element; false when none matches.
        boolean removed = _e1ISU_NOT_ITEM_TASKList.remove(vE1ISU_NOT_ITEM_TASK);
        return removed;
    }

    /**
     * Method removeE1ISU_NOT_ITEM_TEXT.
     * 
     * @param vE1ISU_NOT_ITEM_TEXT
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ITEM_TEXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT vE1ISU_NOT_ITEM_TEXT) {
        // Removes only the first equal element; false when none matches.
        boolean removed = _e1ISU_NOT_ITEM_TEXTList.remove(vE1ISU_NOT_ITEM_TEXT);
        return removed;
    }

    /**
     * 
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM_ACT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setE1ISU_NOT_ITEM_ACT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT vE1ISU_NOT_ITEM_ACT)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEM_ACTList.size()) {
            // The range check comes first, so only indexes of existing elements pass. The 999
            // check below matters only when the array setter has made the list longer than 999;
            // then elements at 999 and above can be read but not replaced here.
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        // Replaces one element in place; size and order stay the same. Null is accepted.
        _e1ISU_NOT_ITEM_ACTList.set(index, vE1ISU_NOT_ITEM_ACT);
    }

    /**
     * 
     * 
     * @param vE1ISU_NOT_ITEM_ACTArray
     */
    public void setE1ISU_NOT_ITEM_ACT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_ACT[] vE1ISU_NOT_ITEM_ACTArray) {
        //-- copy array
        _e1ISU_NOT_ITEM_ACTList.clear();

        // Unlike the add methods, this loop does not apply the 999 cap, so an array of any length
        // is taken whole. The list was cleared before this loop: a null array throws
        // NullPointerException here and leaves the list empty.
        for (int i = 0; i < vE1ISU_NOT_ITEM_ACTArray.length; i++) {
            // Element references are copied one by one, so later changes to the caller's array do
            // not reach this list, but changes to the elements themselves do.
            _e1ISU_NOT_ITEM_ACTList.add(vE1ISU_NOT_ITEM_ACTArray[i]);
        }
    }

    /**
     * 
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM_CAUSE
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setE1ISU_NOT_ITEM_CAUSE(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE vE1ISU_NOT_ITEM_CAUSE)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEM_CAUSEList.size()) {
            // The range check comes first; the 999 check below only bites when the array setter
            // has grown the list past 999.
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_CAUSEList.set(index, vE1ISU_NOT_ITEM_CAUSE);
    }

    /**
     * 
     * 
     * @param vE1ISU_NOT_ITEM_CAUSEArray
     */
    public void setE1ISU_NOT_ITEM_CAUSE(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_CAUSE[] vE1ISU_NOT_ITEM_CAUSEArray) {
        //-- copy array
        _e1ISU_NOT_ITEM_CAUSEList.clear();

        // No 999 cap in this loop. A null array throws NullPointerException after the clear,
        // leaving the list empty.
        for (int i = 0; i < vE1ISU_NOT_ITEM_CAUSEArray.length; i++) {
            _e1ISU_NOT_ITEM_CAUSEList.add(vE1ISU_NOT_ITEM_CAUSEArray[i]);
        }
    }

    /**
     * 
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM_TASK
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setE1ISU_NOT_ITEM_TASK(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK vE1ISU_NOT_ITEM_TASK)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEM_TASKList.size()) {
            // The range check comes first; the 999 check below only bites when the array setter
            // has grown the list past 999.
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TASKList.set(index, vE1ISU_NOT_ITEM_TASK);
    }

    /**
     * 
     * 
     * @param vE1ISU_NOT_ITEM_TASKArray
     */
    public void setE1ISU_NOT_ITEM_TASK(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TASK[] vE1ISU_NOT_ITEM_TASKArray) {
        //-- copy array
        _e1ISU_NOT_ITEM_TASKList.clear();

        // No 999 cap in this loop. A null array throws NullPointerException after the clear,
        // leaving the list empty.
        for (int i = 0; i < vE1ISU_NOT_ITEM_TASKArray.length; i++) {
            _e1ISU_NOT_ITEM_TASKList.add(vE1ISU_NOT_ITEM_TASKArray[i]);
        }
    }

    /**
     * 
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setE1ISU_NOT_ITEM_TEXT(
            final int index,
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT vE1ISU_NOT_ITEM_TEXT)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEM_TEXTList.size()) {
            // The range check comes first; the 999 check below only bites when the array setter
            // has grown the list past 999.
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TEXTList.set(index, vE1ISU_NOT_ITEM_TEXT);
    }

    /**
     * 
     * 
     * @param vE1ISU_NOT_ITEM_TEXTArray
     */
    public void setE1ISU_NOT_ITEM_TEXT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM_TEXT[] vE1ISU_NOT_ITEM_TEXTArray) {
        //-- copy array
        _e1ISU_NOT_ITEM_TEXTList.clear();

        // No 999 cap in this loop. A null array throws NullPointerException after the clear,
        // leaving the list empty.
        for (int i = 0; i < vE1ISU_NOT_ITEM_TEXTArray.length; i++) {
            _e1ISU_NOT_ITEM_TEXTList.add(vE1ISU_NOT_ITEM_TEXTArray[i]);
        }
    }

    /**
     * Sets the value of field 'FECOD'.
     * 
     * @param FECOD the value of field 'FECOD'.
     */
    public void setFECOD(
            final java.lang.String FECOD) {
        this._FECOD = FECOD;
    }

    /**
     * Sets the value of field 'FEGRP'.
     * 
     * @param FEGRP the value of field 'FEGRP'.
     */
    public void setFEGRP(
            final java.lang.String FEGRP) {
        this._FEGRP = FEGRP;
    }

    /**
     * Sets the value of field 'FEKAT'.
     * 
     * @param FEKAT the value of field 'FEKAT'.
     */
    public void setFEKAT(
            final java.lang.String FEKAT) {
        this._FEKAT = FEKAT;
    }

    /**
     * Sets the value of field 'FETXT'.
     * 
     * @param FETXT the value of field 'FETXT'.
     */
    public void setFETXT(
            final java.lang.String FETXT) {
        this._FETXT = FETXT;
    }

    /**
     * Sets the value of field 'OTEIL'.
     * 
     * @param OTEIL the value of field 'OTEIL'.
     */
    public void setOTEIL(
            final java.lang.String OTEIL) {
        this._OTEIL = OTEIL;
    }

    /**
     * Sets the value of field 'OTGRP'.
     * 
     * @param OTGRP the value of field 'OTGRP'.
     */
    public void setOTGRP(
            final java.lang.String OTGRP) {
        this._OTGRP = OTGRP;
    }

    /**
     * Sets the value of field 'OTKAT'.
     * 
     * @param OTKAT the value of field 'OTKAT'.
     */
    public void setOTKAT(
            final java.lang.String OTKAT) {
        this._OTKAT = OTKAT;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEMSEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * 
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast relies on Castor building an instance of the class passed in as the first
        // argument.
        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // Validation uses the Castor descriptors for this class, not the 999 checks in the add and
        // set methods.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
