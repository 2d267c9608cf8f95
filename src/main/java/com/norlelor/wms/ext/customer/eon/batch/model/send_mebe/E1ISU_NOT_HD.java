package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_HDSEGMENTType;

import java.util.ArrayList;

/**
 * Class E1ISU_NOT_HD.
 */
public class E1ISU_NOT_HD implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    /**
     * <!-- 000 --> <!-- Message type --> Segment Type.
     */
    private E1ISU_NOT_HDSEGMENTType _SEGMENT;

    /**
     * Field ISU Notification.
     */
    private java.lang.String _QMNUM;

    /**
     * Field Equipment Number.
     */
    private java.lang.String _EQUNR;

    /**
     * Field Functional Location.
     */
    private java.lang.String _TPLNR;

    /**
     * Field Serial Number.
     */
    private java.lang.String _SERIALNR;

    /**
     * Field Material Number.
     */
    private java.lang.String _MATNR;

    /**
     * Field Plant.
     */
    private java.lang.String _MAWERK;

    /**
     * Field Customer Number.
     */
    private java.lang.String _KUNUM;

    /**
     * Field Notification short text.
     */
    private java.lang.String _QMTXT;

    /**
     * Field Priority type.
     */
    private java.lang.String _PRIOK;

    /**
     * Field Breakdown start date.
     */
    private java.lang.String _STRMN;

    /**
     * Field Breakdown start time.
     */
    private java.lang.String _STRUR;

    /**
     * Field Breakdown end date.
     */
    private java.lang.String _LTRMN;

    /**
     * Field Breakdown end time.
     */
    private java.lang.String _LTRUR;

    /**
     * Field Main work center Plant.
     */
    private java.lang.String _ARBPLWERK;

    /**
     * Field Main work center.
     */
    private java.lang.String _ARBPL;

    /**
     * Field Performer work center.
     */
    private java.lang.String _AUSVN;

    /**
     * Field Duration calculates from technical completion date and technical
     * completion time.
     */
    private java.lang.String _AUZTV;

    /**
     * Field Notification created by.
     */
    private java.lang.String _QMNAM;

    /**
     * Field Notification date.
     */
    private java.lang.String _QMDAT;

    /**
     * Field Notification date.
     */
    private java.lang.String _MZEIT;

    /**
     * Field Z1ISU_NOT_HUVUD.
     */
    private Z1ISU_NOT_HUVUD _z1ISU_NOT_HUVUD;

    /**
     * Field _z1ISU_NOT_TEXTList.
     */
    private java.util.ArrayList _z1ISU_NOT_TEXTList;

    /**
     * Field _z1ISU_NOT_PARTNERList.
     */
    private java.util.ArrayList _z1ISU_NOT_PARTNERList;

    /**
     * Field _z1ISU_NOT_STATList.
     */
    private java.util.ArrayList _z1ISU_NOT_STATList;

    /**
     * Field Z1ISU_NOT_INSTALLATION.
     */
    private Z1ISU_NOT_INSTALLATION _z1ISU_NOT_INSTALLATION;

    /**
     * Field _z1ISU_NOT_CUSTList.
     */
    private java.util.ArrayList _z1ISU_NOT_CUSTList;

    /**
     * Field _e1ISU_NOT_ITEMList.
     */
    private java.util.ArrayList _e1ISU_NOT_ITEMList;

    /**
     * Field _e1ISU_NOT_ACTList.
     */
    private java.util.ArrayList _e1ISU_NOT_ACTList;

    /**
     * Field _e1ISU_NOT_TASKList.
     */
    private java.util.ArrayList _e1ISU_NOT_TASKList;

    /**
     * Field E1ISU_NOT_CUST.
     */
    private E1ISU_NOT_CUST _e1ISU_NOT_CUST;

    /**
     * Field E1ISU_NOT_CO.
     */
    private E1ISU_NOT_CO _e1ISU_NOT_CO;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public E1ISU_NOT_HD() {
        // Each collection starts empty, so the count methods return 0 and the array getters return
        // empty arrays on a new instance.
        super();
        // Every list is created here and never reassigned, so the list fields are never null. An
        // empty list means no elements, not an unset field. The single-valued segment fields start
        // as null.
        this._z1ISU_NOT_TEXTList = new ArrayList<Z1ISU_NOT_TEXT>();
        this._z1ISU_NOT_PARTNERList = new ArrayList<Z1ISU_NOT_PARTNER>();
        this._z1ISU_NOT_STATList = new ArrayList<Z1ISU_NOT_STAT>();
        this._z1ISU_NOT_CUSTList = new ArrayList<Z1ISU_NOT_CUST>();
        this._e1ISU_NOT_ITEMList = new ArrayList<E1ISU_NOT_ITEM>();
        this._e1ISU_NOT_ACTList = new ArrayList<E1ISU_NOT_ACT>();
        this._e1ISU_NOT_TASKList = new ArrayList<E1ISU_NOT_TASK>();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addE1ISU_NOT_ACT.
     * 
     * @param vE1ISU_NOT_ACT
     * @throws IndexOutOfBoundsException if the collection is full
     */
    public void addE1ISU_NOT_ACT(final E1ISU_NOT_ACT vE1ISU_NOT_ACT)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._e1ISU_NOT_ACTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_ACTList.add(vE1ISU_NOT_ACT);
    }

    /**
     * Method addE1ISU_NOT_ACT.
     * 
     * @param index
     * @param vE1ISU_NOT_ACT
     * @throws IndexOutOfBoundsException if the collection is full or the index
     *         given is outside the bounds of the collection
     */
    public void addE1ISU_NOT_ACT(final int index, final E1ISU_NOT_ACT vE1ISU_NOT_ACT)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._e1ISU_NOT_ACTList.size() >= 999) {
            // A full list is rejected before the index is looked at. An index equal to size
            // appends, and an index above size is rejected by ArrayList itself.
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_ACTList.add(index, vE1ISU_NOT_ACT);
    }

    /**
     * Method addE1ISU_NOT_ITEM.
     * 
     * @param vE1ISU_NOT_ITEM
     * @throws IndexOutOfBoundsException if the collection is full
     */
    public void addE1ISU_NOT_ITEM(final E1ISU_NOT_ITEM vE1ISU_NOT_ITEM)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._e1ISU_NOT_ITEMList.size() >= 999) {
            // Same 999-element cap as the other header lists. The check runs before the add, so a
            // rejected call leaves the list unchanged.
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_ITEMList.add(vE1ISU_NOT_ITEM);
    }

    /**
     * Method addE1ISU_NOT_ITEM.
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM
     * @throws IndexOutOfBoundsException if the collection is full or the index
     *         given is outside the bounds of the collection
     */
    public void addE1ISU_NOT_ITEM(final int index, final E1ISU_NOT_ITEM vE1ISU_NOT_ITEM)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._e1ISU_NOT_ITEMList.size() >= 999) {
            // The cap check comes first. The insert then shifts later elements up by one.
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_ITEMList.add(index, vE1ISU_NOT_ITEM);
    }

    /**
     * Method addE1ISU_NOT_TASK.
     * 
     * @param vE1ISU_NOT_TASK
     * @throws IndexOutOfBoundsException if the collection is full
     */
    public void addE1ISU_NOT_TASK(final E1ISU_NOT_TASK vE1ISU_NOT_TASK)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._e1ISU_NOT_TASKList.size() >= 999) {
            // Tasks are capped at 999. The 999th element is still accepted.
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_TASKList.add(vE1ISU_NOT_TASK);
    }

    /**
     * Method addE1ISU_NOT_TASK.
     * 
     * @param index
     * @param vE1ISU_NOT_TASK
     * @throws IndexOutOfBoundsException if the collection is full or the index
     *         given is outside the bounds of the collection
     */
    public void addE1ISU_NOT_TASK(final int index, final E1ISU_NOT_TASK vE1ISU_NOT_TASK)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._e1ISU_NOT_TASKList.size() >= 999) {
            // Inserting shifts later tasks up by one. A full list throws before any shift happens.
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_TASKList.add(index, vE1ISU_NOT_TASK);
    }

    /**
     * Method addZ1ISU_NOT_CUST.
     * 
     * @param vZ1ISU_NOT_CUST
     * @throws IndexOutOfBoundsException if the collection is full
     */
    public void addZ1ISU_NOT_CUST(final Z1ISU_NOT_CUST vZ1ISU_NOT_CUST)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._z1ISU_NOT_CUSTList.size() >= 999) {
            // This list is capped at 999, separately from the single E1ISU_NOT_CUST field.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_CUSTList.add(vZ1ISU_NOT_CUST);
    }

    /**
     * Method addZ1ISU_NOT_CUST.
     * 
     * @param index
     * @param vZ1ISU_NOT_CUST
     * @throws IndexOutOfBoundsException if the collection is full or the index
     *         given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_CUST(final int index, final Z1ISU_NOT_CUST vZ1ISU_NOT_CUST)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._z1ISU_NOT_CUSTList.size() >= 999) {
            // The cap is checked before the index, so a full list throws even when the index is
            // valid.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_CUSTList.add(index, vZ1ISU_NOT_CUST);
    }

    /**
     * Method addZ1ISU_NOT_PARTNER.
     * 
     * @param vZ1ISU_NOT_PARTNER
     * @throws IndexOutOfBoundsException if the collection is full
     */
    public void addZ1ISU_NOT_PARTNER(final Z1ISU_NOT_PARTNER vZ1ISU_NOT_PARTNER)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._z1ISU_NOT_PARTNERList.size() >= 999) {
            // Partners are capped at 999 entries.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_PARTNERList.add(vZ1ISU_NOT_PARTNER);
    }

    /**
     * Method addZ1ISU_NOT_PARTNER.
     * 
     * @param index
     * @param vZ1ISU_NOT_PARTNER
     * @throws IndexOutOfBoundsException if the collection is full or the index
     *         given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_PARTNER(final int index,
            final Z1ISU_NOT_PARTNER vZ1ISU_NOT_PARTNER)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._z1ISU_NOT_PARTNERList.size() >= 999) {
            // A full list throws before any insert, and an index outside 0..size then fails in
            // ArrayList.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_PARTNERList.add(index, vZ1ISU_NOT_PARTNER);
    }

    /**
     * Method addZ1ISU_NOT_STAT.
     * 
     * @param vZ1ISU_NOT_STAT
     * @throws IndexOutOfBoundsException if the collection is full
     */
    public void addZ1ISU_NOT_STAT(final Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._z1ISU_NOT_STATList.size() >= 99999) {
            // The status list allows up to 99999 entries, far more than the 999 of most other
            // lists. At 99999 elements the next add throws, and the list stays unchanged.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_STATList.add(vZ1ISU_NOT_STAT);
    }

    /**
     * Method addZ1ISU_NOT_STAT.
     * 
     * @param index
     * @param vZ1ISU_NOT_STAT
     * @throws IndexOutOfBoundsException if the collection is full or the index
     *         given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_STAT(final int index, final Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._z1ISU_NOT_STATList.size() >= 99999) {
            // The cap is checked before the index. A full list therefore throws even when the
            // index is valid, and ArrayList.add then rejects an index below 0 or above size.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_STATList.add(index, vZ1ISU_NOT_STAT);
    }

    /**
     * Method addZ1ISU_NOT_TEXT.
     * 
     * @param vZ1ISU_NOT_TEXT
     * @throws IndexOutOfBoundsException if the collection is full
     */
    public void addZ1ISU_NOT_TEXT(final Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._z1ISU_NOT_TEXTList.size() >= 999999) {
            // The text list is capped at 999999 entries. The 1000000th add throws and nothing is
            // appended.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_TEXTList.add(vZ1ISU_NOT_TEXT);
    }

    /**
     * Method addZ1ISU_NOT_TEXT.
     * 
     * @param index
     * @param vZ1ISU_NOT_TEXT
     * @throws IndexOutOfBoundsException if the collection is full or the index
     *         given is outside the bounds of the collection
     */
    public void addZ1ISU_NOT_TEXT(final int index, final Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
            throws java.lang.IndexOutOfBoundsException {
        // check maximum collection size
        if (this._z1ISU_NOT_TEXTList.size() >= 999999) {
            // The cap is checked first, and ArrayList.add(index, …) then checks 0 ≤ index ≤ size.
            // Either failure surfaces as IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_TEXTList.add(index, vZ1ISU_NOT_TEXT);
    }

    /**
     * Method clearE1ISU_NOT_ACT.
     */
    public void clearE1ISU_NOT_ACT() {
        // The list object is kept and only emptied, so enumerations taken earlier still see this
        // same list.
        this._e1ISU_NOT_ACTList.clear();
    }

    /**
     * Method clearE1ISU_NOT_ITEM.
     */
    public void clearE1ISU_NOT_ITEM() {
        this._e1ISU_NOT_ITEMList.clear();
    }

    /**
     * Method clearE1ISU_NOT_TASK.
     */
    public void clearE1ISU_NOT_TASK() {
        this._e1ISU_NOT_TASKList.clear();
    }

    /**
     * Method clearZ1ISU_NOT_CUST.
     */
    public void clearZ1ISU_NOT_CUST() {
        this._z1ISU_NOT_CUSTList.clear();
    }

    /**
     * Method clearZ1ISU_NOT_PARTNER.
     */
    public void clearZ1ISU_NOT_PARTNER() {
        this._z1ISU_NOT_PARTNERList.clear();
    }

    /**
     * Method clearZ1ISU_NOT_STAT.
     */
    public void clearZ1ISU_NOT_STAT() {
        this._z1ISU_NOT_STATList.clear();
    }

    /**
     * Method clearZ1ISU_NOT_TEXT.
     */
    public void clearZ1ISU_NOT_TEXT() {
        this._z1ISU_NOT_TEXTList.clear();
    }

    /**
     * Method enumerateE1ISU_NOT_ACT.
     * 
     * @return an Enumeration over all E1ISU_NOT_ACT elements
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ACT() {
        // The enumeration wraps a live iterator over the list. Adding or removing elements while
        // enumerating can make the ArrayList iterator throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(this._e1ISU_NOT_ACTList.iterator());
    }

    /**
     * Method enumerateE1ISU_NOT_ITEM.
     * 
     * @return an Enumeration over all E1ISU_NOT_ITEM elements
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ITEM() {
        return new org.exolab.castor.util.IteratorEnumeration(this._e1ISU_NOT_ITEMList.iterator());
    }

    /**
     * Method enumerateE1ISU_NOT_TASK.
     * 
     * @return an Enumeration over all E1ISU_NOT_TASK elements
     */
    public java.util.Enumeration enumerateE1ISU_NOT_TASK() {
        return new org.exolab.castor.util.IteratorEnumeration(this._e1ISU_NOT_TASKList.iterator());
    }

    /**
     * Method enumerateZ1ISU_NOT_CUST.
     * 
     * @return an Enumeration over all Z1ISU_NOT_CUST elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_CUST() {
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_CUSTList.iterator());
    }

    /**
     * Method enumerateZ1ISU_NOT_PARTNER.
     * 
     * @return an Enumeration over all Z1ISU_NOT_PARTNER elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_PARTNER() {
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_PARTNERList.iterator());
    }

    /**
     * Method enumerateZ1ISU_NOT_STAT.
     * 
     * @return an Enumeration over all Z1ISU_NOT_STAT elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_STAT() {
        // This is backed by the live status list, not a copy.
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_STATList.iterator());
    }

    /**
     * Method enumerateZ1ISU_NOT_TEXT.
     * 
     * @return an Enumeration over all Z1ISU_NOT_TEXT elements
     */
    public java.util.Enumeration enumerateZ1ISU_NOT_TEXT() {
        // This is backed by the live text list, not a copy.
        return new org.exolab.castor.util.IteratorEnumeration(this._z1ISU_NOT_TEXTList.iterator());
    }

    /**
     * Returns the value of field 'ARBPL'. The field 'ARBPL' has the following
     * description: Field Main work center.
     * 
     * @return the value of field 'ARBPL'.
     */
    public java.lang.String getARBPL() {
        return this._ARBPL;
    }

    /**
     * Returns the value of field 'ARBPLWERK'. The field 'ARBPLWERK' has the
     * following description: Field Main work center Plant.
     * 
     * @return the value of field 'ARBPLWERK'.
     */
    public java.lang.String getARBPLWERK() {
        return this._ARBPLWERK;
    }

    /**
     * Returns the value of field 'AUSVN'. The field 'AUSVN' has the following
     * description: Field Performer work center.
     * 
     * @return the value of field 'AUSVN'.
     */
    public java.lang.String getAUSVN() {
        return this._AUSVN;
    }

    /**
     * Returns the value of field 'AUZTV'. The field 'AUZTV' has the following
     * description: Field Duration calculates from technical completion date and
     * technical completion time.
     * 
     * @return the value of field 'AUZTV'.
     */
    public java.lang.String getAUZTV() {
        return this._AUZTV;
    }

    /**
     * Method getE1ISU_NOT_ACT.
     * 
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     * @return the value of the E1ISU_NOT_ACT at the given index
     */
    public E1ISU_NOT_ACT getE1ISU_NOT_ACT(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._e1ISU_NOT_ACTList.size()) {
            // The range is checked explicitly, so a negative index gets the same exception as one
            // past the end.
            throw new IndexOutOfBoundsException();
        }

        // The cast is needed because the list field is a raw ArrayList. A null element stored
        // through add is returned as null.
        return (E1ISU_NOT_ACT) _e1ISU_NOT_ACTList.get(index);
    }

    /**
     * Method getE1ISU_NOT_ACT.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public E1ISU_NOT_ACT[] getE1ISU_NOT_ACT() {
        // A zero-length array makes toArray allocate a new array of the exact size and element
        // type. Callers therefore get a fresh array, and an empty list yields a length-0 array
        // rather than null.
        E1ISU_NOT_ACT[] array = new E1ISU_NOT_ACT[0];
        return (E1ISU_NOT_ACT[]) this._e1ISU_NOT_ACTList.toArray(array);
    }

    /**
     * Method getE1ISU_NOT_ACTCount.
     * 
     * @return the size of this collection
     */
    public int getE1ISU_NOT_ACTCount() {
        return this._e1ISU_NOT_ACTList.size();
    }

    /**
     * Returns the value of field 'E1ISU_NOT_CO'.
     * 
     * @return the value of field 'E1ISU_NOT_CO'.
     */
    public E1ISU_NOT_CO getE1ISU_NOT_CO() {
        return this._e1ISU_NOT_CO;
    }

    /**
     * Returns the value of field 'E1ISU_NOT_CUST'.
     * 
     * @return the value of field 'E1ISU_NOT_CUST'.
     */
    public E1ISU_NOT_CUST getE1ISU_NOT_CUST() {
        return this._e1ISU_NOT_CUST;
    }

    /**
     * Method getE1ISU_NOT_ITEM.
     * 
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     * @return the value of the E1ISU_NOT_ITEM at the given index
     */
    public E1ISU_NOT_ITEM getE1ISU_NOT_ITEM(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._e1ISU_NOT_ITEMList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (E1ISU_NOT_ITEM) _e1ISU_NOT_ITEMList.get(index);
    }

    /**
     * Method getE1ISU_NOT_ITEM.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public E1ISU_NOT_ITEM[] getE1ISU_NOT_ITEM() {
        // Passing an empty typed array makes toArray return a new E1ISU_NOT_ITEM[] of exactly the
        // list's size.
        E1ISU_NOT_ITEM[] array = new E1ISU_NOT_ITEM[0];
        return (E1ISU_NOT_ITEM[]) this._e1ISU_NOT_ITEMList.toArray(array);
    }

    /**
     * Method getE1ISU_NOT_ITEMCount.
     * 
     * @return the size of this collection
     */
    public int getE1ISU_NOT_ITEMCount() {
        return this._e1ISU_NOT_ITEMList.size();
    }

    /**
     * Method getE1ISU_NOT_TASK.
     * 
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     * @return the value of the E1ISU_NOT_TASK at the given index
     */
    public E1ISU_NOT_TASK getE1ISU_NOT_TASK(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._e1ISU_NOT_TASKList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (E1ISU_NOT_TASK) _e1ISU_NOT_TASKList.get(index);
    }

    /**
     * Method getE1ISU_NOT_TASK.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public E1ISU_NOT_TASK[] getE1ISU_NOT_TASK() {
        // toArray returns a new array, so changes to it do not affect the task list.
        E1ISU_NOT_TASK[] array = new E1ISU_NOT_TASK[0];
        return (E1ISU_NOT_TASK[]) this._e1ISU_NOT_TASKList.toArray(array);
    }

    /**
     * Method getE1ISU_NOT_TASKCount.
     * 
     * @return the size of this collection
     */
    public int getE1ISU_NOT_TASKCount() {
        return this._e1ISU_NOT_TASKList.size();
    }

    /**
     * Returns the value of field 'EQUNR'. The field 'EQUNR' has the following
     * description: Field Equipment Number.
     * 
     * @return the value of field 'EQUNR'.
     */
    public java.lang.String getEQUNR() {
        return this._EQUNR;
    }

    /**
     * Returns the value of field 'KUNUM'. The field 'KUNUM' has the following
     * description: Field Customer Number.
     * 
     * @return the value of field 'KUNUM'.
     */
    public java.lang.String getKUNUM() {
        return this._KUNUM;
    }

    /**
     * Returns the value of field 'LTRMN'. The field 'LTRMN' has the following
     * description: Field Breakdown end date.
     * 
     * @return the value of field 'LTRMN'.
     */
    public java.lang.String getLTRMN() {
        return this._LTRMN;
    }

    /**
     * Returns the value of field 'LTRUR'. The field 'LTRUR' has the following
     * description: Field Breakdown end time.
     * 
     * @return the value of field 'LTRUR'.
     */
    public java.lang.String getLTRUR() {
        return this._LTRUR;
    }

    /**
     * Returns the value of field 'MATNR'. The field 'MATNR' has the following
     * description: Field Material Number.
     * 
     * @return the value of field 'MATNR'.
     */
    public java.lang.String getMATNR() {
        return this._MATNR;
    }

    /**
     * Returns the value of field 'MAWERK'. The field 'MAWERK' has the following
     * description: Field Plant.
     * 
     * @return the value of field 'MAWERK'.
     */
    public java.lang.String getMAWERK() {
        return this._MAWERK;
    }

    /**
     * Returns the value of field 'MZEIT'. The field 'MZEIT' has the following
     * description: Field Notification date.
     * 
     * @return the value of field 'MZEIT'.
     */
    public java.lang.String getMZEIT() {
        return this._MZEIT;
    }

    /**
     * Returns the value of field 'PRIOK'. The field 'PRIOK' has the following
     * description: Field Priority type.
     * 
     * @return the value of field 'PRIOK'.
     */
    public java.lang.String getPRIOK() {
        return this._PRIOK;
    }

    /**
     * Returns the value of field 'QMDAT'. The field 'QMDAT' has the following
     * description: Field Notification date.
     * 
     * @return the value of field 'QMDAT'.
     */
    public java.lang.String getQMDAT() {
        return this._QMDAT;
    }

    /**
     * Returns the value of field 'QMNAM'. The field 'QMNAM' has the following
     * description: Field Notification created by.
     * 
     * @return the value of field 'QMNAM'.
     */
    public java.lang.String getQMNAM() {
        return this._QMNAM;
    }

    /**
     * Returns the value of field 'QMNUM'. The field 'QMNUM' has the following
     * description: Field ISU Notification.
     * 
     * @return the value of field 'QMNUM'.
     */
    public java.lang.String getQMNUM() {
        return this._QMNUM;
    }

    /**
     * Returns the value of field 'QMTXT'. The field 'QMTXT' has the following
     * description: Field Notification short text.
     * 
     * @return the value of field 'QMTXT'.
     */
    public java.lang.String getQMTXT() {
        return this._QMTXT;
    }

    /**
     * Returns the value of field 'SEGMENT'. The field 'SEGMENT' has the
     * following description: <!-- 000 --> <!-- Message type --> Segment Type.
     * 
     * @return the value of field 'SEGMENT'.
     */
    public E1ISU_NOT_HDSEGMENTType getSEGMENT() {
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'SERIALNR'. The field 'SERIALNR' has the
     * following description: Field Serial Number.
     * 
     * @return the value of field 'SERIALNR'.
     */
    public java.lang.String getSERIALNR() {
        return this._SERIALNR;
    }

    /**
     * Returns the value of field 'STRMN'. The field 'STRMN' has the following
     * description: Field Breakdown start date.
     * 
     * @return the value of field 'STRMN'.
     */
    public java.lang.String getSTRMN() {
        return this._STRMN;
    }

    /**
     * Returns the value of field 'STRUR'. The field 'STRUR' has the following
     * description: Field Breakdown start time.
     * 
     * @return the value of field 'STRUR'.
     */
    public java.lang.String getSTRUR() {
        return this._STRUR;
    }

    /**
     * Returns the value of field 'TPLNR'. The field 'TPLNR' has the following
     * description: Field Functional Location.
     * 
     * @return the value of field 'TPLNR'.
     */
    public java.lang.String getTPLNR() {
        return this._TPLNR;
    }

    /**
     * Method getZ1ISU_NOT_CUST.
     * 
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     * @return the value of the Z1ISU_NOT_CUST at the given index
     */
    public Z1ISU_NOT_CUST getZ1ISU_NOT_CUST(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_CUSTList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Z1ISU_NOT_CUST) _z1ISU_NOT_CUSTList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_CUST.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public Z1ISU_NOT_CUST[] getZ1ISU_NOT_CUST() {
        // An empty list gives a length-0 array, never null.
        Z1ISU_NOT_CUST[] array = new Z1ISU_NOT_CUST[0];
        return (Z1ISU_NOT_CUST[]) this._z1ISU_NOT_CUSTList.toArray(array);
    }

    /**
     * Method getZ1ISU_NOT_CUSTCount.
     * 
     * @return the size of this collection
     */
    public int getZ1ISU_NOT_CUSTCount() {
        return this._z1ISU_NOT_CUSTList.size();
    }

    /**
     * Returns the value of field 'Z1ISU_NOT_HUVUD'.
     * 
     * @return the value of field 'Z1ISU_NOT_HUVUD'.
     */
    public Z1ISU_NOT_HUVUD getZ1ISU_NOT_HUVUD() {
        return this._z1ISU_NOT_HUVUD;
    }

    /**
     * Returns the value of field 'Z1ISU_NOT_INSTALLATION'.
     * 
     * @return the value of field 'Z1ISU_NOT_INSTALLATION'.
     */
    public Z1ISU_NOT_INSTALLATION getZ1ISU_NOT_INSTALLATION() {
        return this._z1ISU_NOT_INSTALLATION;
    }

    /**
     * Method getZ1ISU_NOT_PARTNER.
     * 
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     * @return the value of the Z1ISU_NOT_PARTNER at the given index
     */
    public Z1ISU_NOT_PARTNER getZ1ISU_NOT_PARTNER(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_PARTNERList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Z1ISU_NOT_PARTNER) _z1ISU_NOT_PARTNERList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_PARTNER.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public Z1ISU_NOT_PARTNER[] getZ1ISU_NOT_PARTNER() {
        // The typed zero-length array lets the cast to Z1ISU_NOT_PARTNER[] succeed.
        Z1ISU_NOT_PARTNER[] array = new Z1ISU_NOT_PARTNER[0];
        return (Z1ISU_NOT_PARTNER[]) this._z1ISU_NOT_PARTNERList.toArray(array);
    }

    /**
     * Method getZ1ISU_NOT_PARTNERCount.
     * 
     * @return the size of this collection
     */
    public int getZ1ISU_NOT_PARTNERCount() {
        return this._z1ISU_NOT_PARTNERList.size();
    }

    /**
     * Method getZ1ISU_NOT_STAT.
     * 
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     * @return the value of the Z1ISU_NOT_STAT at the given index
     */
    public Z1ISU_NOT_STAT getZ1ISU_NOT_STAT(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_STATList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Z1ISU_NOT_STAT) _z1ISU_NOT_STATList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_STAT.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public Z1ISU_NOT_STAT[] getZ1ISU_NOT_STAT() {
        // The result is a new array sized to the current list, up to 99999 entries.
        Z1ISU_NOT_STAT[] array = new Z1ISU_NOT_STAT[0];
        return (Z1ISU_NOT_STAT[]) this._z1ISU_NOT_STATList.toArray(array);
    }

    /**
     * Method getZ1ISU_NOT_STATCount.
     * 
     * @return the size of this collection
     */
    public int getZ1ISU_NOT_STATCount() {
        return this._z1ISU_NOT_STATList.size();
    }

    /**
     * Method getZ1ISU_NOT_TEXT.
     * 
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     * @return the value of the Z1ISU_NOT_TEXT at the given index
     */
    public Z1ISU_NOT_TEXT getZ1ISU_NOT_TEXT(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Z1ISU_NOT_TEXT) _z1ISU_NOT_TEXTList.get(index);
    }

    /**
     * Method getZ1ISU_NOT_TEXT.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public Z1ISU_NOT_TEXT[] getZ1ISU_NOT_TEXT() {
        // The result is a new array, so writing into it does not touch the text list.
        Z1ISU_NOT_TEXT[] array = new Z1ISU_NOT_TEXT[0];
        return (Z1ISU_NOT_TEXT[]) this._z1ISU_NOT_TEXTList.toArray(array);
    }

    /**
     * Method getZ1ISU_NOT_TEXTCount.
     * 
     * @return the size of this collection
     */
    public int getZ1ISU_NOT_TEXTCount() {
        return this._z1ISU_NOT_TEXTList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Validation failure is turned into false. Only ValidationException is caught, so any
            // other runtime exception still propagates to the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any
     *         SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     *         invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor marshals through the class's descriptor. Per the declared exceptions, an invalid
        // instance fails with ValidationException instead of writing partial output to a
        // well-formed stream.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     *         invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any
     *         SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This writes SAX events to the handler instead of a character stream. The exceptions are
        // the same as for the Writer form, plus IOException.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method removeE1ISU_NOT_ACT.
     * 
     * @param vE1ISU_NOT_ACT
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ACT(final E1ISU_NOT_ACT vE1ISU_NOT_ACT) {
        // ArrayList.remove(Object) uses equals and removes only the first match. It returns false
        // when no element matches, and passing null removes the first null entry.
        boolean removed = _e1ISU_NOT_ACTList.remove(vE1ISU_NOT_ACT);
        return removed;
    }

    /**
     * Method removeE1ISU_NOT_ITEM.
     * 
     * @param vE1ISU_NOT_ITEM
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_ITEM(final E1ISU_NOT_ITEM vE1ISU_NOT_ITEM) {
        boolean removed = _e1ISU_NOT_ITEMList.remove(vE1ISU_NOT_ITEM);
        return removed;
    }

    /**
     * Method removeE1ISU_NOT_TASK.
     * 
     * @param vE1ISU_NOT_TASK
     * @return true if the object was removed from the collection.
     */
    public boolean removeE1ISU_NOT_TASK(final E1ISU_NOT_TASK vE1ISU_NOT_TASK) {
        boolean removed = _e1ISU_NOT_TASKList.remove(vE1ISU_NOT_TASK);
        return removed;
    }

    /**
     * Method removeZ1ISU_NOT_CUST.
     * 
     * @param vZ1ISU_NOT_CUST
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_CUST(final Z1ISU_NOT_CUST vZ1ISU_NOT_CUST) {
        boolean removed = _z1ISU_NOT_CUSTList.remove(vZ1ISU_NOT_CUST);
        return removed;
    }

    /**
     * Method removeZ1ISU_NOT_PARTNER.
     * 
     * @param vZ1ISU_NOT_PARTNER
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_PARTNER(final Z1ISU_NOT_PARTNER vZ1ISU_NOT_PARTNER) {
        boolean removed = _z1ISU_NOT_PARTNERList.remove(vZ1ISU_NOT_PARTNER);
        return removed;
    }

    /**
     * Method removeZ1ISU_NOT_STAT.
     * 
     * @param vZ1ISU_NOT_STAT
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_STAT(final Z1ISU_NOT_STAT vZ1ISU_NOT_STAT) {
        // Only the first equal status entry is removed, and later duplicates stay in the list.
        boolean removed = _z1ISU_NOT_STATList.remove(vZ1ISU_NOT_STAT);
        return removed;
    }

    /**
     * Method removeZ1ISU_NOT_TEXT.
     * 
     * @param vZ1ISU_NOT_TEXT
     * @return true if the object was removed from the collection.
     */
    public boolean removeZ1ISU_NOT_TEXT(final Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT) {
        // Only the first equal text entry is removed, and false means the list was not changed.
        boolean removed = _z1ISU_NOT_TEXTList.remove(vZ1ISU_NOT_TEXT);
        return removed;
    }

    /**
     * Sets the value of field 'ARBPL'. The field 'ARBPL' has the following
     * description: Field Main work center.
     * 
     * @param ARBPL the value of field 'ARBPL'.
     */
    public void setARBPL(final java.lang.String ARBPL) {
        this._ARBPL = ARBPL;
    }

    /**
     * Sets the value of field 'ARBPLWERK'. The field 'ARBPLWERK' has the
     * following description: Field Main work center Plant.
     * 
     * @param ARBPLWERK the value of field 'ARBPLWERK'.
     */
    public void setARBPLWERK(final java.lang.String ARBPLWERK) {
        this._ARBPLWERK = ARBPLWERK;
    }

    /**
     * Sets the value of field 'AUSVN'. The field 'AUSVN' has the following
     * description: Field Performer work center.
     * 
     * @param AUSVN the value of field 'AUSVN'.
     */
    public void setAUSVN(final java.lang.String AUSVN) {
        this._AUSVN = AUSVN;
    }

    /**
     * Sets the value of field 'AUZTV'. The field 'AUZTV' has the following
     * description: Field Duration calculates from technical completion date and
     * technical completion time.
     * 
     * @param AUZTV the value of field 'AUZTV'.
     */
    public void setAUZTV(final java.lang.String AUZTV) {
        this._AUZTV = AUZTV;
    }

    /**
     * Method setE1ISU_NOT_ACT.
     * 
     * @param index
     * @param vE1ISU_NOT_ACT
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     */
    public void setE1ISU_NOT_ACT(final int index, final E1ISU_NOT_ACT vE1ISU_NOT_ACT)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._e1ISU_NOT_ACTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // The first check already requires index < size. Since the add methods stop at 999
        // elements, this test can only trip when the list was filled through the array setter.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_ACTList.set(index, vE1ISU_NOT_ACT);
    }

    /**
     * Method setE1ISU_NOT_ACT.
     * 
     * @param e1ISU_NOT_ACTArray
     */
    public void setE1ISU_NOT_ACT(final E1ISU_NOT_ACT[] e1ISU_NOT_ACTArray) {
        // -- copy array to _e1ISU_NOT_ACTList
        this._e1ISU_NOT_ACTList.clear();

        // The array is copied element by element into the existing list, so later changes to the
        // caller's array do not reach this object. No cap of 999 is checked on this path, and a
        // null array throws NullPointerException after the list has already been cleared.
        for (int i = 0; i < e1ISU_NOT_ACTArray.length; i++) {
            this._e1ISU_NOT_ACTList.add(e1ISU_NOT_ACTArray[i]);
        }
    }

    /**
     * Sets the value of field 'E1ISU_NOT_CO'.
     * 
     * @param E1ISU_NOT_CO the value of field 'E1ISU_NOT_CO'.
     */
    public void setE1ISU_NOT_CO(final E1ISU_NOT_CO E1ISU_NOT_CO) {
        this._e1ISU_NOT_CO = E1ISU_NOT_CO;
    }

    /**
     * Sets the value of field 'E1ISU_NOT_CUST'.
     * 
     * @param E1ISU_NOT_CUST the value of field 'E1ISU_NOT_CUST'.
     */
    public void setE1ISU_NOT_CUST(final E1ISU_NOT_CUST E1ISU_NOT_CUST) {
        this._e1ISU_NOT_CUST = E1ISU_NOT_CUST;
    }

    /**
     * Method setE1ISU_NOT_ITEM.
     * 
     * @param index
     * @param vE1ISU_NOT_ITEM
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     */
    public void setE1ISU_NOT_ITEM(final int index, final E1ISU_NOT_ITEM vE1ISU_NOT_ITEM)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._e1ISU_NOT_ITEMList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // This test is reached only when the list holds more than 999 elements. That can happen
        // only through the array setter, because the add methods stop at 999.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_ITEMList.set(index, vE1ISU_NOT_ITEM);
    }

    /**
     * Method setE1ISU_NOT_ITEM.
     * 
     * @param e1ISU_NOT_ITEMArray
     */
    public void setE1ISU_NOT_ITEM(final E1ISU_NOT_ITEM[] e1ISU_NOT_ITEMArray) {
        // -- copy array to _e1ISU_NOT_ITEMList
        this._e1ISU_NOT_ITEMList.clear();

        // The list is cleared before the copy, so a null array leaves the item list empty when
        // NullPointerException is thrown. The 999 cap of the add methods is not checked here.
        for (int i = 0; i < e1ISU_NOT_ITEMArray.length; i++) {
            this._e1ISU_NOT_ITEMList.add(e1ISU_NOT_ITEMArray[i]);
        }
    }

    /**
     * Method setE1ISU_NOT_TASK.
     * 
     * @param index
     * @param vE1ISU_NOT_TASK
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     */
    public void setE1ISU_NOT_TASK(final int index, final E1ISU_NOT_TASK vE1ISU_NOT_TASK)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._e1ISU_NOT_TASKList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // The cap of 999 is checked after the size bound. Replacing an element never changes the
        // count.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        this._e1ISU_NOT_TASKList.set(index, vE1ISU_NOT_TASK);
    }

    /**
     * Method setE1ISU_NOT_TASK.
     * 
     * @param e1ISU_NOT_TASKArray
     */
    public void setE1ISU_NOT_TASK(final E1ISU_NOT_TASK[] e1ISU_NOT_TASKArray) {
        // -- copy array to _e1ISU_NOT_TASKList
        this._e1ISU_NOT_TASKList.clear();

        // This replaces the whole task list in array order. No size cap is checked, and a null
        // array fails only after the clear has already run.
        for (int i = 0; i < e1ISU_NOT_TASKArray.length; i++) {
            this._e1ISU_NOT_TASKList.add(e1ISU_NOT_TASKArray[i]);
        }
    }

    /**
     * Sets the value of field 'EQUNR'. The field 'EQUNR' has the following
     * description: Field Equipment Number.
     * 
     * @param EQUNR the value of field 'EQUNR'.
     */
    public void setEQUNR(final java.lang.String EQUNR) {
        this._EQUNR = EQUNR;
    }

    /**
     * Sets the value of field 'KUNUM'. The field 'KUNUM' has the following
     * description: Field Customer Number.
     * 
     * @param KUNUM the value of field 'KUNUM'.
     */
    public void setKUNUM(final java.lang.String KUNUM) {
        this._KUNUM = KUNUM;
    }

    /**
     * Sets the value of field 'LTRMN'. The field 'LTRMN' has the following
     * description: Field Breakdown end date.
     * 
     * @param LTRMN the value of field 'LTRMN'.
     */
    public void setLTRMN(final java.lang.String LTRMN) {
        this._LTRMN = LTRMN;
    }

    /**
     * Sets the value of field 'LTRUR'. The field 'LTRUR' has the following
     * description: Field Breakdown end time.
     * 
     * @param LTRUR the value of field 'LTRUR'.
     */
    public void setLTRUR(final java.lang.String LTRUR) {
        this._LTRUR = LTRUR;
    }

    /**
     * Sets the value of field 'MATNR'. The field 'MATNR' has the following
     * description: Field Material Number.
     * 
     * @param MATNR the value of field 'MATNR'.
     */
    public void setMATNR(final java.lang.String MATNR) {
        this._MATNR = MATNR;
    }

    /**
     * Sets the value of field 'MAWERK'. The field 'MAWERK' has the following
     * description: Field Plant.
     * 
     * @param MAWERK the value of field 'MAWERK'.
     */
    public void setMAWERK(final java.lang.String MAWERK) {
        this._MAWERK = MAWERK;
    }

    /**
     * Sets the value of field 'MZEIT'. The field 'MZEIT' has the following
     * description: Field Notification date.
     * 
     * @param MZEIT the value of field 'MZEIT'.
     */
    public void setMZEIT(final java.lang.String MZEIT) {
        this._MZEIT = MZEIT;
    }

    /**
     * Sets the value of field 'PRIOK'. The field 'PRIOK' has the following
     * description: Field Priority type.
     * 
     * @param PRIOK the value of field 'PRIOK'.
     */
    public void setPRIOK(final java.lang.String PRIOK) {
        this._PRIOK = PRIOK;
    }

    /**
     * Sets the value of field 'QMDAT'. The field 'QMDAT' has the following
     * description: Field Notification date.
     * 
     * @param QMDAT the value of field 'QMDAT'.
     */
    public void setQMDAT(final java.lang.String QMDAT) {
        this._QMDAT = QMDAT;
    }

    /**
     * Sets the value of field 'QMNAM'. The field 'QMNAM' has the following
     * description: Field Notification created by.
     * 
     * @param QMNAM the value of field 'QMNAM'.
     */
    public void setQMNAM(final java.lang.String QMNAM) {
        this._QMNAM = QMNAM;
    }

    /**
     * Sets the value of field 'QMNUM'. The field 'QMNUM' has the following
     * description: Field ISU Notification.
     * 
     * @param QMNUM the value of field 'QMNUM'.
     */
    public void setQMNUM(final java.lang.String QMNUM) {
        this._QMNUM = QMNUM;
    }

    /**
     * Sets the value of field 'QMTXT'. The field 'QMTXT' has the following
     * description: Field Notification short text.
     * 
     * @param QMTXT the value of field 'QMTXT'.
     */
    public void setQMTXT(final java.lang.String QMTXT) {
        this._QMTXT = QMTXT;
    }

    /**
     * Sets the value of field 'SEGMENT'. The field 'SEGMENT' has the following
     * description: <!-- 000 --> <!-- Message type --> Segment Type.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(final E1ISU_NOT_HDSEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'SERIALNR'. The field 'SERIALNR' has the following
     * description: Field Serial Number.
     * 
     * @param SERIALNR the value of field 'SERIALNR'.
     */
    public void setSERIALNR(final java.lang.String SERIALNR) {
        this._SERIALNR = SERIALNR;
    }

    /**
     * Sets the value of field 'STRMN'. The field 'STRMN' has the following
     * description: Field Breakdown start date.
     * 
     * @param STRMN the value of field 'STRMN'.
     */
    public void setSTRMN(final java.lang.String STRMN) {
        this._STRMN = STRMN;
    }

    /**
     * Sets the value of field 'STRUR'. The field 'STRUR' has the following
     * description: Field Breakdown start time.
     * 
     * @param STRUR the value of field 'STRUR'.
     */
    public void setSTRUR(final java.lang.String STRUR) {
        this._STRUR = STRUR;
    }

    /**
     * Sets the value of field 'TPLNR'. The field 'TPLNR' has the following
     * description: Field Functional Location.
     * 
     * @param TPLNR the value of field 'TPLNR'.
     */
    public void setTPLNR(final java.lang.String TPLNR) {
        this._TPLNR = TPLNR;
    }

    /**
     * Method setZ1ISU_NOT_CUST.
     * 
     * @param index
     * @param vZ1ISU_NOT_CUST
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     */
    public void setZ1ISU_NOT_CUST(final int index, final Z1ISU_NOT_CUST vZ1ISU_NOT_CUST)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_CUSTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // The 999 limit matches the add methods for this list.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_CUSTList.set(index, vZ1ISU_NOT_CUST);
    }

    /**
     * Method setZ1ISU_NOT_CUST.
     * 
     * @param z1ISU_NOT_CUSTArray
     */
    public void setZ1ISU_NOT_CUST(final Z1ISU_NOT_CUST[] z1ISU_NOT_CUSTArray) {
        // -- copy array to _z1ISU_NOT_CUSTList
        this._z1ISU_NOT_CUSTList.clear();

        // Array order becomes list order. The list is emptied first, so an empty array leaves no
        // elements. No 999 cap is checked here.
        for (int i = 0; i < z1ISU_NOT_CUSTArray.length; i++) {
            this._z1ISU_NOT_CUSTList.add(z1ISU_NOT_CUSTArray[i]);
        }
    }

    /**
     * Sets the value of field 'Z1ISU_NOT_HUVUD'.
     * 
     * @param Z1ISU_NOT_HUVUD the value of field 'Z1ISU_NOT_HUVUD'.
     */
    public void setZ1ISU_NOT_HUVUD(final Z1ISU_NOT_HUVUD Z1ISU_NOT_HUVUD) {
        this._z1ISU_NOT_HUVUD = Z1ISU_NOT_HUVUD;
    }

    /**
     * Sets the value of field 'Z1ISU_NOT_INSTALLATION'.
     * 
     * @param Z1ISU_NOT_INSTALLATION the value of field
     * 'Z1ISU_NOT_INSTALLATION'.
     */
    public void setZ1ISU_NOT_INSTALLATION(final Z1ISU_NOT_INSTALLATION Z1ISU_NOT_INSTALLATION) {
        this._z1ISU_NOT_INSTALLATION = Z1ISU_NOT_INSTALLATION;
    }

    /**
     * Method setZ1ISU_NOT_PARTNER.
     * 
     * @param index
     * @param vZ1ISU_NOT_PARTNER
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     */
    public void setZ1ISU_NOT_PARTNER(final int index,
            final Z1ISU_NOT_PARTNER vZ1ISU_NOT_PARTNER)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_PARTNERList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // The 999 limit matches the add methods for this list.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_PARTNERList.set(index, vZ1ISU_NOT_PARTNER);
    }

    /**
     * Method setZ1ISU_NOT_PARTNER.
     * 
     * @param z1ISU_NOT_PARTNERArray
     */
    public void setZ1ISU_NOT_PARTNER(final Z1ISU_NOT_PARTNER[] z1ISU_NOT_PARTNERArray) {
        // -- copy array to _z1ISU_NOT_PARTNERList
        this._z1ISU_NOT_PARTNERList.clear();

        // The partner list is rebuilt from the array in order. Null elements are copied as they
        // are, and no size cap is applied.
        for (int i = 0; i < z1ISU_NOT_PARTNERArray.length; i++) {
            this._z1ISU_NOT_PARTNERList.add(z1ISU_NOT_PARTNERArray[i]);
        }
    }

    /**
     * Method setZ1ISU_NOT_STAT.
     * 
     * @param index
     * @param vZ1ISU_NOT_STAT
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     */
    public void setZ1ISU_NOT_STAT(final int index, final Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_STATList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // The status list has its own larger cap of 99999, matching its add methods.
        if (index >= 99999) {
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_STATList.set(index, vZ1ISU_NOT_STAT);
    }

    /**
     * Method setZ1ISU_NOT_STAT.
     * 
     * @param z1ISU_NOT_STATArray
     */
    public void setZ1ISU_NOT_STAT(final Z1ISU_NOT_STAT[] z1ISU_NOT_STATArray) {
        // -- copy array to _z1ISU_NOT_STATList
        this._z1ISU_NOT_STATList.clear();

        // This copies the array into the emptied status list with no 99999 cap. A null array
        // throws after the clear.
        for (int i = 0; i < z1ISU_NOT_STATArray.length; i++) {
            this._z1ISU_NOT_STATList.add(z1ISU_NOT_STATArray[i]);
        }
    }

    /**
     * Method setZ1ISU_NOT_TEXT.
     * 
     * @param index
     * @param vZ1ISU_NOT_TEXT
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *         of the collection
     */
    public void setZ1ISU_NOT_TEXT(final int index, final Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._z1ISU_NOT_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // The text list has the largest cap, 999999, matching its add methods.
        if (index >= 999999) {
            throw new IndexOutOfBoundsException();
        }

        this._z1ISU_NOT_TEXTList.set(index, vZ1ISU_NOT_TEXT);
    }

    /**
     * Method setZ1ISU_NOT_TEXT.
     * 
     * @param z1ISU_NOT_TEXTArray
     */
    public void setZ1ISU_NOT_TEXT(final Z1ISU_NOT_TEXT[] z1ISU_NOT_TEXTArray) {
        // -- copy array to _z1ISU_NOT_TEXTList
        this._z1ISU_NOT_TEXTList.clear();

        // The text list is rebuilt in array order with no 999999 cap. Null entries are kept as
        // they are.
        for (int i = 0; i < z1ISU_NOT_TEXTArray.length; i++) {
            this._z1ISU_NOT_TEXTList.add(z1ISU_NOT_TEXTArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any
     *         SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     *         invalid instance according to the schema
     * @return the unmarshaled
     *         com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HD
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HD unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This is a static factory: it builds a new instance from the reader rather than filling
        // an existing one. The cast holds because the class literal passed to Castor is this
        // class.
        return (com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HD) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HD.class,
                reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     *         invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Validator is created on each call. It checks this object against the schema
        // constraints Castor knows for the class.
        validator.validate(this);
    }

}
