package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor-bound data holder for one task segment. Two child lists, each with a maximum size checked
 * by the add methods. Scalar fields stay null until set or unmarshalled.
 */
public class E1ISU_NOT_TASK implements java.io.Serializable {

    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_TASKSEGMENTType _SEGMENT;
    private java.lang.String _MATXT;
    private java.lang.String _MNKAT;
    private java.lang.String _MNGRP;
    private java.lang.String _MNCOD;
    /**
     * The status list is created eagerly and never reassigned, so the accessors below never see a
     * null list. The cap is 99999 entries.
     */
    private java.util.ArrayList<com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT> _z1ISU_NOT_TASK_STATList = new java.util.ArrayList<com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT>();
    /**
     * The text list is created eagerly and never reassigned. The add methods cap it at 999
     * entries.
     */
    private java.util.ArrayList<com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT> _e1ISU_NOT_TASK_TEXTList = new java.util.ArrayList<com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT>();


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_TASK() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * @param vE1ISU_NOT_TASK_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds the maximum number of entries
     */
    public void addE1ISU_NOT_TASK_TEXT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT vE1ISU_NOT_TASK_TEXT)
        throws java.lang.IndexOutOfBoundsException {
        //-- check maximum collection size
        if (_e1ISU_NOT_TASK_TEXTList.size() >= 999) {
            // This is thrown before anything is added, so a full list is left unchanged. A list
            // already holding 999 texts rejects the 1000th.
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_TASK_TEXTList.add(vE1ISU_NOT_TASK_TEXT);
    }

    /**
     * @param index
     * @param vE1ISU_NOT_TASK_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * is full or the index given is outside the bounds of the collection
     */
    public void addE1ISU_NOT_TASK_TEXT(int index, com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT vE1ISU_NOT_TASK_TEXT)
        throws java.lang.IndexOutOfBoundsException {
        //-- check maximum collection size
        if (_e1ISU_NOT_TASK_TEXTList.size() >= 999) {
            // The capacity check runs first. The index range is then left to ArrayList.add, which
            // accepts 0..size inclusive, so index == size appends.
            throw new IndexOutOfBoundsException();
        }

        // This shifts the entry at index and all later entries one place right. It throws
        // IndexOutOfBoundsException for index < 0 or index > size.
        _e1ISU_NOT_TASK_TEXTList.add(index, vE1ISU_NOT_TASK_TEXT);
    }

    /**
     * @param vZ1ISU_NOT_TASK_STAT
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds the maximum number of entries
     */
    public void addZ1ISU_NOT_TASK_STAT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT vZ1ISU_NOT_TASK_STAT)
        throws java.lang.IndexOutOfBoundsException {
        //-- check maximum collection size
        if (_z1ISU_NOT_TASK_STATList.size() >= 99999) {
            // Same rule as the text list, but with a limit of 99999. The 100000th status is
            // refused and the list is left untouched.
            throw new IndexOutOfBoundsException();
        }

        _z1ISU_NOT_TASK_STATList.add(vZ1ISU_NOT_TASK_STAT);
    }

    /**
     * @param index
     * @param vZ1ISU_NOT_TASK_STAT
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * is full or the index given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_TASK_STAT(int index, com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT vZ1ISU_NOT_TASK_STAT)
        throws java.lang.IndexOutOfBoundsException {
        //-- check maximum collection size
        if (_z1ISU_NOT_TASK_STATList.size() >= 99999) {
            throw new IndexOutOfBoundsException();
        }

        // This inserts and shifts later entries right. An index outside 0..size is rejected by
        // ArrayList itself, after the capacity check has passed.
        _z1ISU_NOT_TASK_STATList.add(index, vZ1ISU_NOT_TASK_STAT);
    }

    public void clearE1ISU_NOT_TASK_TEXT() {
        _e1ISU_NOT_TASK_TEXTList.clear();
    }

    public void clearZ1ISU_NOT_TASK_STAT() {
        _z1ISU_NOT_TASK_STATList.clear();
    }

    /**
     * @return Enumeration
     */
    public java.util.Enumeration enumerateE1ISU_NOT_TASK_TEXT() {
        // The enumeration is backed by the live list iterator, not a copy. Adding or removing
        // entries while enumerating makes the next step throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_TASK_TEXTList.iterator());
    }

    /**
     * @return Enumeration
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_TASK_STAT() {
        // This is also backed by the live status list, so it must not be modified while the
        // enumeration is in use.
        return new org.exolab.castor.util.IteratorEnumeration(_z1ISU_NOT_TASK_STATList.iterator());
    }

    /**
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return E1ISU_NOT_TASK_TEXT
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT getE1ISU_NOT_TASK_TEXT(int index)
        throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_TASK_TEXTList.size()) {
            // Explicit range check 0..size-1, done before get so the exception comes from this
            // method. An empty list rejects every index.
            throw new IndexOutOfBoundsException();
        }

        return _e1ISU_NOT_TASK_TEXTList.get(index);
    }

    /**
     * Method getE1ISU_NOT_TASK_TEXT.Returns the contents of the
     * collection in an Array.
     * 
     * @return E1ISU_NOT_TASK_TEXT[]
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT[] getE1ISU_NOT_TASK_TEXT() {
        int size = _e1ISU_NOT_TASK_TEXTList.size();
        // A new array sized to the current count. An empty list gives a zero-length array, never
        // null. The array is new, but its elements are the same objects held by the list.
        com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT[] mArray = new com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _e1ISU_NOT_TASK_TEXTList.get(index);
        }
        return mArray;
    }

    /**
     * Method getE1ISU_NOT_TASK_TEXTCount.
     * 
     * @return int
     */
    public int getE1ISU_NOT_TASK_TEXTCount() {
        return _e1ISU_NOT_TASK_TEXTList.size();
    }

    /**
     * Returns the value of field 'MATXT'.
     * 
     * @return String
     * @return the value of field 'MATXT'.
     */
    public java.lang.String getMATXT() {
        return this._MATXT;
    }

    /**
     * Returns the value of field 'MNCOD'.
     * 
     * @return String
     * @return the value of field 'MNCOD'.
     */
    public java.lang.String getMNCOD() {
        return this._MNCOD;
    }

    /**
     * Returns the value of field 'MNGRP'.
     * 
     * @return String
     * @return the value of field 'MNGRP'.
     */
    public java.lang.String getMNGRP() {
        return this._MNGRP;
    }

    /**
     * Returns the value of field 'MNKAT'.
     * 
     * @return String
     * @return the value of field 'MNKAT'.
     */
    public java.lang.String getMNKAT() {
        return this._MNKAT;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return E1ISU_NOT_TASKSEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_TASKSEGMENTType getSEGMENT() {
        return this._SEGMENT;
    }

    /**
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return Z1ISU_NOT_TASK_STAT
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT getZ1ISU_NOT_TASK_STAT(int index)
        throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_TASK_STATList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return _z1ISU_NOT_TASK_STATList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_TASK_STAT.Returns the contents of the
     * collection in an Array.
     * 
     * @return Z1ISU_NOT_TASK_STAT[]
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT[] getZ1ISU_NOT_TASK_STAT() {
        int size = _z1ISU_NOT_TASK_STATList.size();
        com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT[] mArray = new com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT[size];
        for (int index = 0; index < size; index++) {
            // The same copy rule as the text array: the array is new, while its elements are
            // shared with the list.
            mArray[index] = _z1ISU_NOT_TASK_STATList.get(index);
        }
        return mArray;
    }

    /**
     * Method getZ1ISU_NOT_TASK_STATCount.
     * 
     * @return int
     */
    public int getZ1ISU_NOT_TASK_STATCount() {
        return _z1ISU_NOT_TASK_STATList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Any ValidationException becomes false, so the reason for the failure is lost. Call
            // validate() directly to get the message.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * @param out
     * @throws org.exolab.castor.xml.MarshalException when objects
     * contained within this object are incorrect
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Marshaller.marshal may validate first, so an invalid object can fail here with
        // ValidationException before anything is written.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException when objects
     * contained within this object are incorrect
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * @param vE1ISU_NOT_TASK_TEXT
     * @return boolean
     */
    public boolean removeE1ISU_NOT_TASK_TEXT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT vE1ISU_NOT_TASK_TEXT) {
        // Removes only the first element equal to the argument and reports whether one was found.
        // Duplicates stay.
        boolean removed = _e1ISU_NOT_TASK_TEXTList.remove(vE1ISU_NOT_TASK_TEXT);
        return removed;
    }

    /**
     * @param vZ1ISU_NOT_TASK_STAT
     * @return boolean
     */
    public boolean removeZ1ISU_NOT_TASK_STAT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT vZ1ISU_NOT_TASK_STAT) {
        boolean removed = _z1ISU_NOT_TASK_STATList.remove(vZ1ISU_NOT_TASK_STAT);
        return removed;
    }

    /**
     * @param index
     * @param vE1ISU_NOT_TASK_TEXT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setE1ISU_NOT_TASK_TEXT(int index, com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT vE1ISU_NOT_TASK_TEXT)
        throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_TASK_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // For lists filled through the array setter, which has no cap, this rejects positions 999
        // and above even though they exist. Otherwise, the check above already limits index to
        // below size, which is at most 999.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces in place; the size does not change.
        _e1ISU_NOT_TASK_TEXTList.set(index, vE1ISU_NOT_TASK_TEXT);
    }

    /**
     * @param e1ISU_NOT_TASK_TEXTArray
     */
    public void setE1ISU_NOT_TASK_TEXT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT[] e1ISU_NOT_TASK_TEXTArray) {
        //-- copy array
        _e1ISU_NOT_TASK_TEXTList.clear();

        // The list has already been cleared at this point. A null array throws
        // NullPointerException here and leaves the list empty. No 999 cap is applied, so longer
        // arrays are stored as given.
        for (int i = 0; i < e1ISU_NOT_TASK_TEXTArray.length; i++) {
            _e1ISU_NOT_TASK_TEXTList.add(e1ISU_NOT_TASK_TEXTArray[i]);
        }
    }

    /**
     * Sets the value of field 'MATXT'.
     * 
     * @param MATXT the value of field 'MATXT'.
     */
    public void setMATXT(java.lang.String MATXT) {
        this._MATXT = MATXT;
    }

    /**
     * Sets the value of field 'MNCOD'.
     * 
     * @param MNCOD the value of field 'MNCOD'.
     */
    public void setMNCOD(java.lang.String MNCOD) {
        this._MNCOD = MNCOD;
    }

    /**
     * Sets the value of field 'MNGRP'.
     * 
     * @param MNGRP the value of field 'MNGRP'.
     */
    public void setMNGRP(java.lang.String MNGRP) {
        this._MNGRP = MNGRP;
    }

    /**
     * Sets the value of field 'MNKAT'.
     * 
     * @param MNKAT the value of field 'MNKAT'.
     */
    public void setMNKAT(java.lang.String MNKAT) {
        this._MNKAT = MNKAT;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_TASKSEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * @param index
     * @param vZ1ISU_NOT_TASK_STAT
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setZ1ISU_NOT_TASK_STAT(int index, com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT vZ1ISU_NOT_TASK_STAT)
        throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_TASK_STATList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Same as the text setter: this only matters when the array setter has loaded more than
        // 99999 entries.
        if (index >= 99999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_TASK_STATList.set(index, vZ1ISU_NOT_TASK_STAT);
    }

    /**
     * @param z1ISU_NOT_TASK_STATArray
     */
    public void setZ1ISU_NOT_TASK_STAT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_TASK_STAT[] z1ISU_NOT_TASK_STATArray) {
        //-- copy array
        _z1ISU_NOT_TASK_STATList.clear();

        // The list has already been cleared. A null array leaves it empty and throws
        // NullPointerException, and no 99999 cap is enforced.
        for (int i = 0; i < z1ISU_NOT_TASK_STATArray.length; i++) {
            _z1ISU_NOT_TASK_STATList.add(z1ISU_NOT_TASK_STATArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * E1ISU_NOT_TASK
     */
    public static E1ISU_NOT_TASK unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast relies on Castor building this class from the reader. A document for another
        // root type fails here or inside unmarshal.
        return (E1ISU_NOT_TASK) org.exolab.castor.xml.Unmarshaller.unmarshal(E1ISU_NOT_TASK.class, reader);
    }

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Validator on each call. It checks this object against its Castor descriptor,
        // including the child lists.
        validator.validate(this);
    }

}
