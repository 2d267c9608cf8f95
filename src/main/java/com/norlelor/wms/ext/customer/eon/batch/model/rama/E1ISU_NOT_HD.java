/*
 * Holds one header record as a mutable data object that the Castor XML library turns into XML and
 * back: marshal writes it out, the static unmarshal builds one from a Reader, and validate and
 * isValid check it with Castor's Validator. It keeps plain String values, one segment type value,
 * four single child records and seven repeating child records held in ArrayLists. Each repeating
 * child gets the same family of operations: add at the end or at an index, get by index or as a
 * fresh array, count, enumerate, remove, clear, replace at an index and replace all from an array.
 * The add methods and the index setters throw IndexOutOfBoundsException at per-list limits of 999,
 * 99999 or 999999 entries. No method is synchronized and the lists are plain ArrayLists, so an
 * instance shared between threads needs outside locking.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_HDSEGMENTType;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Implements java.io.Serializable, so every field, including the element objects in the lists, is
 * written by Java serialization. The instance can be built field by field through the setters or
 * produced whole by unmarshal.
 */
public class E1ISU_NOT_HD implements java.io.Serializable {


    /**
     * Typed value kept apart from the String fields; its getter and setter pass the reference
     * through unchanged, and it starts as null.
     */
    private E1ISU_NOT_HDSEGMENTType _SEGMENT;
    /**
     * The String fields below start as null and have no checks here: each setter stores whatever
     * it is given, null and empty strings included, and each getter returns the stored reference.
     */
    private String _QMNUM;
    private String _EQUNR;
    private String _TPLNR;
    private String _SERIALNR;
    private String _MATNR;
    private String _MAWERK;
    private String _KUNUM;
    private String _QMTXT;
    private String _PRIOK;
    private String _STRMN;
    private String _STRUR;
    private String _LTRMN;
    private String _LTRUR;
    private String _ARBPLWERK;
    private String _ARBPL;
    private String _AUSVN;
    private String _AUZTV;
    private String _QMNAM;
    private String _QMDAT;
    private String _MZEIT;

    /**
     * Single child records are plain references, null until set; setting one replaces the earlier
     * one, and passing null clears it.
     */
    private Z1ISU_NOT_HUVUD _z1ISU_NOT_HUVUD;
    /**
     * Repeating children are raw ArrayLists created at construction, so they are never null and a
     * fresh instance reports a count of zero for each. Elements are stored as Object and cast back
     * to their type on every read.
     */
    private ArrayList _z1ISU_NOT_TEXTList = new ArrayList();
    private ArrayList _z1ISU_NOT_PARTNERList = new ArrayList();
    private ArrayList _z1ISU_NOT_STATList = new ArrayList();
    private Z1ISU_NOT_INSTALLATION _z1ISU_NOT_INSTALLATION;
    private ArrayList _z1ISU_NOT_CUSTList = new ArrayList();
    private ArrayList _e1ISU_NOT_ITEMList = new ArrayList();
    private ArrayList _e1ISU_NOT_ACTList = new ArrayList();
    private ArrayList _e1ISU_NOT_TASKList = new ArrayList();
    private E1ISU_NOT_CUST _e1ISU_NOT_CUST;
    private E1ISU_NOT_CO _e1ISU_NOT_CO;

    public E1ISU_NOT_HD() {
        super();
    }


    /**
     * Checks the limit before adding, so a list holding 998 entries accepts one more and reaches
     * 999, and at 999 the call throws and the list is left unchanged. Null is not rejected and is
     * stored like any other element.
     */
    public void addE1ISU_NOT_ACT(E1ISU_NOT_ACT vE1ISU_NOT_ACT) throws java.lang.IndexOutOfBoundsException {
        if (_e1ISU_NOT_ACTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ACTList.add(vE1ISU_NOT_ACT);
    }

    /**
     * The limit check runs first; after that ArrayList.add(int, Object) throws its own
     * IndexOutOfBoundsException when index is below zero or above the current size. An index equal
     * to the size appends, and a smaller index shifts later entries up by one.
     */
    public void addE1ISU_NOT_ACT(int index, E1ISU_NOT_ACT vE1ISU_NOT_ACT) throws java.lang.IndexOutOfBoundsException {
        if (_e1ISU_NOT_ACTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ACTList.add(index, vE1ISU_NOT_ACT);
    }

    /**
     * Same limit of 999 as the other add methods on these lists; the list keeps insertion order,
     * and that order is what the indexed getters and the array getter return.
     */
    public void addE1ISU_NOT_ITEM(E1ISU_NOT_ITEM vE1ISU_NOT_ITEM) throws java.lang.IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEMList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ITEMList.add(vE1ISU_NOT_ITEM);
    }

    public void addE1ISU_NOT_ITEM(int index, E1ISU_NOT_ITEM vE1ISU_NOT_ITEM) throws java.lang.IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEMList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ITEMList.add(index, vE1ISU_NOT_ITEM);
    }

    public void addE1ISU_NOT_TASK(E1ISU_NOT_TASK vE1ISU_NOT_TASK) throws java.lang.IndexOutOfBoundsException {
        if (_e1ISU_NOT_TASKList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_TASKList.add(vE1ISU_NOT_TASK);
    }

    public void addE1ISU_NOT_TASK(int index, E1ISU_NOT_TASK vE1ISU_NOT_TASK) throws java.lang.IndexOutOfBoundsException {
        if (_e1ISU_NOT_TASKList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_TASKList.add(index, vE1ISU_NOT_TASK);
    }

    /**
     * Fills the list of Z1ISU_NOT_CUST children, which is separate from the single E1ISU_NOT_CUST
     * reference held in _e1ISU_NOT_CUST.
     */
    public void addZ1ISU_NOT_CUST(Z1ISU_NOT_CUST vZ1ISU_NOT_CUST) throws java.lang.IndexOutOfBoundsException {
        if (_z1ISU_NOT_CUSTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_CUSTList.add(vZ1ISU_NOT_CUST);
    }

    public void addZ1ISU_NOT_CUST(int index, Z1ISU_NOT_CUST vZ1ISU_NOT_CUST) throws java.lang.IndexOutOfBoundsException {
        if (_z1ISU_NOT_CUSTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_CUSTList.add(index, vZ1ISU_NOT_CUST);
    }

    public void addZ1ISU_NOT_PARTNER(Z1ISU_NOT_PARTNER vZ1ISU_NOT_PARTNER) throws java.lang.IndexOutOfBoundsException {
        if (_z1ISU_NOT_PARTNERList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_PARTNERList.add(vZ1ISU_NOT_PARTNER);
    }

    public void addZ1ISU_NOT_PARTNER(int index, Z1ISU_NOT_PARTNER vZ1ISU_NOT_PARTNER) throws java.lang.IndexOutOfBoundsException {
        if (_z1ISU_NOT_PARTNERList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_PARTNERList.add(index, vZ1ISU_NOT_PARTNER);
    }

    /**
     * This list has a larger limit of 99999 entries; the same number is checked again in the
     * matching index setter.
     */
    public void addZ1ISU_NOT_STAT(Z1ISU_NOT_STAT vZ1ISU_NOT_STAT) throws java.lang.IndexOutOfBoundsException {
        if (_z1ISU_NOT_STATList.size() >= 99999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_STATList.add(vZ1ISU_NOT_STAT);
    }

    public void addZ1ISU_NOT_STAT(int index, Z1ISU_NOT_STAT vZ1ISU_NOT_STAT) throws java.lang.IndexOutOfBoundsException {
        if (_z1ISU_NOT_STATList.size() >= 99999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_STATList.add(index, vZ1ISU_NOT_STAT);
    }

    /**
     * This list has the largest limit, 999999 entries; a list holding 999998 entries accepts one
     * more, and at 999999 the call throws.
     */
    public void addZ1ISU_NOT_TEXT(Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT) throws java.lang.IndexOutOfBoundsException {
        if (_z1ISU_NOT_TEXTList.size() >= 999999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_TEXTList.add(vZ1ISU_NOT_TEXT);
    }

    public void addZ1ISU_NOT_TEXT(int index, Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT) throws java.lang.IndexOutOfBoundsException {
        if (_z1ISU_NOT_TEXTList.size() >= 999999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_TEXTList.add(index, vZ1ISU_NOT_TEXT);
    }

    /**
     * Empties the list in place and keeps the same ArrayList object, so the count drops to zero
     * and later adds start again at index 0.
     */
    public void clearE1ISU_NOT_ACT() {
        _e1ISU_NOT_ACTList.clear();
    }

    public void clearE1ISU_NOT_ITEM() {
        _e1ISU_NOT_ITEMList.clear();
    }

    public void clearE1ISU_NOT_TASK() {
        _e1ISU_NOT_TASKList.clear();
    }

    public void clearZ1ISU_NOT_CUST() {
        _z1ISU_NOT_CUSTList.clear();
    }

    public void clearZ1ISU_NOT_PARTNER() {
        _z1ISU_NOT_PARTNERList.clear();
    }

    public void clearZ1ISU_NOT_STAT() {
        _z1ISU_NOT_STATList.clear();
    }

    public void clearZ1ISU_NOT_TEXT() {
        _z1ISU_NOT_TEXTList.clear();
    }

    /**
     * Wraps a live ArrayList iterator rather than a copy, so adding or removing entries while the
     * enumeration is in use makes that iterator fail on its next step.
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ACT() {
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ACTList.iterator());
    }

    public java.util.Enumeration enumerateE1ISU_NOT_ITEM() {
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_ITEMList.iterator());
    }

    public java.util.Enumeration enumerateE1ISU_NOT_TASK() {
        return new org.exolab.castor.util.IteratorEnumeration(_e1ISU_NOT_TASKList.iterator());
    }

    public java.util.Enumeration enumerateZ1ISU_NOT_CUST() {
        return new org.exolab.castor.util.IteratorEnumeration(_z1ISU_NOT_CUSTList.iterator());
    }

    public java.util.Enumeration enumerateZ1ISU_NOT_PARTNER() {
        return new org.exolab.castor.util.IteratorEnumeration(_z1ISU_NOT_PARTNERList.iterator());
    }

    public java.util.Enumeration enumerateZ1ISU_NOT_STAT() {
        return new org.exolab.castor.util.IteratorEnumeration(_z1ISU_NOT_STATList.iterator());
    }

    public java.util.Enumeration enumerateZ1ISU_NOT_TEXT() {
        return new org.exolab.castor.util.IteratorEnumeration(_z1ISU_NOT_TEXTList.iterator());
    }

    /**
     * The plain getters return the stored value as is, null if no setter has been called.
     */
    public java.lang.String getARBPL() {
        return _ARBPL;
    }

    public java.lang.String getARBPLWERK() {
        return _ARBPLWERK;
    }

    public java.lang.String getAUSVN() {
        return _AUSVN;
    }

    public java.lang.String getAUZTV() {
        return _AUZTV;
    }

    /**
     * Checks the range itself instead of relying on ArrayList, and throws for negative indexes and
     * for any index at or above the count. On an empty list every index throws.
     */
    public E1ISU_NOT_ACT getE1ISU_NOT_ACT(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ACTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (E1ISU_NOT_ACT) _e1ISU_NOT_ACTList.get(index);
    }

    /**
     * Builds a new array sized to the current count and casts each entry while copying. Changing
     * the array later does not change the list, but the element objects are shared, so changes
     * made through them show up in this record.
     */
    public E1ISU_NOT_ACT[] getE1ISU_NOT_ACT() {
        int size = _e1ISU_NOT_ACTList.size();
        E1ISU_NOT_ACT[] mArray = new E1ISU_NOT_ACT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (E1ISU_NOT_ACT)_e1ISU_NOT_ACTList.get(index);
        }
        return mArray;
    }

    /**
     * Count of entries now in the list; valid indexes for the indexed get and set run from 0 to
     * this value minus one.
     */
    public int getE1ISU_NOT_ACTCount() {
        return _e1ISU_NOT_ACTList.size();
    }

    /**
     * Returns the single child reference as stored, null until setE1ISU_NOT_CO has been called.
     */
    public E1ISU_NOT_CO getE1ISU_NOT_CO() {
        return this._e1ISU_NOT_CO;
    }

    public E1ISU_NOT_CUST getE1ISU_NOT_CUST() {
        return this._e1ISU_NOT_CUST;
    }

    public E1ISU_NOT_ITEM getE1ISU_NOT_ITEM(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEMList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (E1ISU_NOT_ITEM) _e1ISU_NOT_ITEMList.get(index);
    }

    public E1ISU_NOT_ITEM[] getE1ISU_NOT_ITEM() {
        int size = _e1ISU_NOT_ITEMList.size();
        E1ISU_NOT_ITEM[] mArray = new E1ISU_NOT_ITEM[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (E1ISU_NOT_ITEM)_e1ISU_NOT_ITEMList.get(index);
        }
        return mArray;
    }

    public int getE1ISU_NOT_ITEMCount() {
        return _e1ISU_NOT_ITEMList.size();
    }

    public E1ISU_NOT_TASK getE1ISU_NOT_TASK(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_TASKList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (E1ISU_NOT_TASK) _e1ISU_NOT_TASKList.get(index);
    }

    public E1ISU_NOT_TASK[] getE1ISU_NOT_TASK() {
        int size = _e1ISU_NOT_TASKList.size();
        E1ISU_NOT_TASK[] mArray = new E1ISU_NOT_TASK[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (E1ISU_NOT_TASK)_e1ISU_NOT_TASKList.get(index);
        }
        return mArray;
    }

    public int getE1ISU_NOT_TASKCount() {
        return _e1ISU_NOT_TASKList.size();
    }

    public java.lang.String getEQUNR() {
        return _EQUNR;
    }

    public java.lang.String getKUNUM() {
        return _KUNUM;
    }

    public java.lang.String getLTRMN() {
        return _LTRMN;
    }

    public java.lang.String getLTRUR() {
        return _LTRUR;
    }

    public java.lang.String getMATNR() {
        return _MATNR;
    }

    public java.lang.String getMAWERK() {
        return _MAWERK;
    }

    public java.lang.String getMZEIT() {
        return _MZEIT;
    }

    public java.lang.String getPRIOK() {
        return _PRIOK;
    }

    public java.lang.String getQMDAT() {
        return _QMDAT;
    }

    public java.lang.String getQMNAM() {
        return _QMNAM;
    }

    public java.lang.String getQMNUM() {
        return _QMNUM;
    }

    public java.lang.String getQMTXT() {
        return _QMTXT;
    }

    /**
     * Returns the typed segment value, null until setSEGMENT has been called.
     */
    public E1ISU_NOT_HDSEGMENTType getSEGMENT() {
        return _SEGMENT;
    }

    public java.lang.String getSERIALNR() {
        return _SERIALNR;
    }

    public java.lang.String getSTRMN() {
        return _STRMN;
    }

    public java.lang.String getSTRUR() {
        return _STRUR;
    }

    public java.lang.String getTPLNR() {
        return _TPLNR;
    }

    /**
     * Reads from the Z1ISU_NOT_CUST list, not the single E1ISU_NOT_CUST reference; index rules are
     * the same as for the other indexed getters.
     */
    public Z1ISU_NOT_CUST getZ1ISU_NOT_CUST(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_CUSTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Z1ISU_NOT_CUST) _z1ISU_NOT_CUSTList.get(index);
    }

    public Z1ISU_NOT_CUST[] getZ1ISU_NOT_CUST() {
        int size = _z1ISU_NOT_CUSTList.size();
        Z1ISU_NOT_CUST[] mArray = new Z1ISU_NOT_CUST[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Z1ISU_NOT_CUST)_z1ISU_NOT_CUSTList.get(index);
        }
        return mArray;
    }

    public int getZ1ISU_NOT_CUSTCount() {
        return _z1ISU_NOT_CUSTList.size();
    }

    public Z1ISU_NOT_HUVUD getZ1ISU_NOT_HUVUD() {
        return this._z1ISU_NOT_HUVUD;
    }

    public Z1ISU_NOT_INSTALLATION getZ1ISU_NOT_INSTALLATION() {
        return this._z1ISU_NOT_INSTALLATION;
    }

    public Z1ISU_NOT_PARTNER getZ1ISU_NOT_PARTNER(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_PARTNERList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Z1ISU_NOT_PARTNER) _z1ISU_NOT_PARTNERList.get(index);
    }

    public Z1ISU_NOT_PARTNER[] getZ1ISU_NOT_PARTNER() {
        int size = _z1ISU_NOT_PARTNERList.size();
        Z1ISU_NOT_PARTNER[] mArray = new Z1ISU_NOT_PARTNER[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Z1ISU_NOT_PARTNER)_z1ISU_NOT_PARTNERList.get(index);
        }
        return mArray;
    }

    public int getZ1ISU_NOT_PARTNERCount() {
        return _z1ISU_NOT_PARTNERList.size();
    }

    public Z1ISU_NOT_STAT getZ1ISU_NOT_STAT(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_STATList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Z1ISU_NOT_STAT) _z1ISU_NOT_STATList.get(index);
    }

    public Z1ISU_NOT_STAT[] getZ1ISU_NOT_STAT() {
        int size = _z1ISU_NOT_STATList.size();
        Z1ISU_NOT_STAT[] mArray = new Z1ISU_NOT_STAT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Z1ISU_NOT_STAT)_z1ISU_NOT_STATList.get(index);
        }
        return mArray;
    }

    public int getZ1ISU_NOT_STATCount() {
        return _z1ISU_NOT_STATList.size();
    }

    public Z1ISU_NOT_TEXT getZ1ISU_NOT_TEXT(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Z1ISU_NOT_TEXT) _z1ISU_NOT_TEXTList.get(index);
    }

    public Z1ISU_NOT_TEXT[] getZ1ISU_NOT_TEXT() {
        int size = _z1ISU_NOT_TEXTList.size();
        Z1ISU_NOT_TEXT[] mArray = new Z1ISU_NOT_TEXT[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Z1ISU_NOT_TEXT)_z1ISU_NOT_TEXTList.get(index);
        }
        return mArray;
    }

    public int getZ1ISU_NOT_TEXTCount() {
        return _z1ISU_NOT_TEXTList.size();
    }

    /**
     * Turns the outcome of validate into a boolean: a ValidationException gives false and any
     * other exception still propagates. Because it calls validate, it does the same work and
     * builds a new Validator on each call.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Passes this object and the Writer to Castor's static Marshaller, which writes the XML; the
     * caller keeps ownership of the Writer and must flush or close it.
     */
    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * Same as the Writer form but sends the output as SAX events to the given ContentHandler, and
     * adds IOException to the exceptions it can throw.
     */
    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * ArrayList.remove(Object) matches with equals and removes only the first match, returning
     * false when nothing matched; if the element type does not override equals, only the same
     * instance matches.
     */
    public boolean removeE1ISU_NOT_ACT(E1ISU_NOT_ACT vE1ISU_NOT_ACT) {
        boolean removed = _e1ISU_NOT_ACTList.remove(vE1ISU_NOT_ACT);
        return removed;
    }

    public boolean removeE1ISU_NOT_ITEM(E1ISU_NOT_ITEM vE1ISU_NOT_ITEM) {
        boolean removed = _e1ISU_NOT_ITEMList.remove(vE1ISU_NOT_ITEM);
        return removed;
    }

    public boolean removeE1ISU_NOT_TASK(E1ISU_NOT_TASK vE1ISU_NOT_TASK) {
        boolean removed = _e1ISU_NOT_TASKList.remove(vE1ISU_NOT_TASK);
        return removed;
    }

    public boolean removeZ1ISU_NOT_CUST(Z1ISU_NOT_CUST vZ1ISU_NOT_CUST) {
        boolean removed = _z1ISU_NOT_CUSTList.remove(vZ1ISU_NOT_CUST);
        return removed;
    }

    public boolean removeZ1ISU_NOT_PARTNER(Z1ISU_NOT_PARTNER vZ1ISU_NOT_PARTNER) {
        boolean removed = _z1ISU_NOT_PARTNERList.remove(vZ1ISU_NOT_PARTNER);
        return removed;
    }

    public boolean removeZ1ISU_NOT_STAT(Z1ISU_NOT_STAT vZ1ISU_NOT_STAT) {
        boolean removed = _z1ISU_NOT_STATList.remove(vZ1ISU_NOT_STAT);
        return removed;
    }

    public boolean removeZ1ISU_NOT_TEXT(Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT) {
        boolean removed = _z1ISU_NOT_TEXTList.remove(vZ1ISU_NOT_TEXT);
        return removed;
    }

    /**
     * The plain setters store the argument directly and return nothing.
     */
    public void setARBPL(java.lang.String ARBPL) {
        this._ARBPL = ARBPL;
    }

    public void setARBPLWERK(java.lang.String ARBPLWERK) {
        this._ARBPLWERK = ARBPLWERK;
    }

    public void setAUSVN(java.lang.String AUSVN) {
        this._AUSVN = AUSVN;
    }

    public void setAUZTV(java.lang.String AUZTV) {
        this._AUZTV = AUZTV;
    }

    /**
     * The first check requires an existing slot, so on a list of five entries index 5 throws
     * instead of appending. The second check only fires once the list holds more than 999 entries,
     * which the add methods never allow.
     */
    public void setE1ISU_NOT_ACT(int index, E1ISU_NOT_ACT vE1ISU_NOT_ACT)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ACTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Second limit check, using the same limit as the add methods for this list.
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ACTList.set(index, vE1ISU_NOT_ACT);
    }

    /**
     * Clears the list before copying, so an empty array leaves the list empty, and a null array
     * throws NullPointerException after the old entries are already gone.
     */
    public void setE1ISU_NOT_ACT(E1ISU_NOT_ACT[] e1ISU_NOT_ACTArray) {
        //-- copy array
        _e1ISU_NOT_ACTList.clear();

        // Copies the array entries one by one in order; null entries in the array become null
        // entries in the list.
        for (int i = 0; i < e1ISU_NOT_ACTArray.length; i++) {
            this._e1ISU_NOT_ACTList.add(e1ISU_NOT_ACTArray[i]);
        }
    }

    /**
     * Replaces the single child reference; the earlier reference is dropped.
     */
    public void setE1ISU_NOT_CO(E1ISU_NOT_CO e1ISU_NOT_CO) {
        this._e1ISU_NOT_CO = e1ISU_NOT_CO;
    }

    public void setE1ISU_NOT_CUST(E1ISU_NOT_CUST e1ISU_NOT_CUST) {
        this._e1ISU_NOT_CUST = e1ISU_NOT_CUST;
    }

    public void setE1ISU_NOT_ITEM(int index, E1ISU_NOT_ITEM vE1ISU_NOT_ITEM)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_ITEMList.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_ITEMList.set(index, vE1ISU_NOT_ITEM);
    }

    public void setE1ISU_NOT_ITEM(E1ISU_NOT_ITEM[] e1ISU_NOT_ITEMArray) {
        //-- copy array
        _e1ISU_NOT_ITEMList.clear();

        for (int i = 0; i < e1ISU_NOT_ITEMArray.length; i++) {
            this._e1ISU_NOT_ITEMList.add(e1ISU_NOT_ITEMArray[i]);
        }
    }

    public void setE1ISU_NOT_TASK(int index, E1ISU_NOT_TASK vE1ISU_NOT_TASK)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _e1ISU_NOT_TASKList.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _e1ISU_NOT_TASKList.set(index, vE1ISU_NOT_TASK);
    }

    public void setE1ISU_NOT_TASK(E1ISU_NOT_TASK[] e1ISU_NOT_TASKArray) {
        //-- copy array
        _e1ISU_NOT_TASKList.clear();

        for (int i = 0; i < e1ISU_NOT_TASKArray.length; i++) {
            this._e1ISU_NOT_TASKList.add(e1ISU_NOT_TASKArray[i]);
        }
    }

    /**
     * Stores the value as given, with no trimming, length check or format check.
     */
    public void setEQUNR(java.lang.String EQUNR) {
        this._EQUNR = EQUNR;
    }

    public void setKUNUM(java.lang.String KUNUM) {
        this._KUNUM = KUNUM;
    }

    public void setLTRMN(java.lang.String LTRMN) {
        this._LTRMN = LTRMN;
    }

    public void setLTRUR(java.lang.String LTRUR) {
        this._LTRUR = LTRUR;
    }

    public void setMATNR(java.lang.String MATNR) {
        this._MATNR = MATNR;
    }

    public void setMAWERK(java.lang.String MAWERK) {
        this._MAWERK = MAWERK;
    }

    public void setMZEIT(java.lang.String MZEIT) {
        this._MZEIT = MZEIT;
    }

    public void setPRIOK(java.lang.String PRIOK) {
        this._PRIOK = PRIOK;
    }

    public void setQMDAT(java.lang.String QMDAT) {
        this._QMDAT = QMDAT;
    }

    public void setQMNAM(java.lang.String QMNAM) {
        this._QMNAM = QMNAM;
    }

    public void setQMNUM(java.lang.String QMNUM) {
        this._QMNUM = QMNUM;
    }

    public void setQMTXT(java.lang.String QMTXT) {
        this._QMTXT = QMTXT;
    }

    /**
     * Sets the typed segment value; passing null clears it.
     */
    public void setSEGMENT(E1ISU_NOT_HDSEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    public void setSERIALNR(java.lang.String SERIALNR) {
        this._SERIALNR = SERIALNR;
    }

    public void setSTRMN(java.lang.String STRMN) {
        this._STRMN = STRMN;
    }

    public void setSTRUR(java.lang.String STRUR) {
        this._STRUR = STRUR;
    }

    public void setTPLNR(java.lang.String TPLNR) {
        this._TPLNR = TPLNR;
    }

    /**
     * Replaces an existing entry of the Z1ISU_NOT_CUST list with the same two checks as the other
     * index setters, limit 999.
     */
    public void setZ1ISU_NOT_CUST(int index, Z1ISU_NOT_CUST vZ1ISU_NOT_CUST)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_CUSTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_CUSTList.set(index, vZ1ISU_NOT_CUST);
    }

    public void setZ1ISU_NOT_CUST(Z1ISU_NOT_CUST[] z1ISU_NOT_CUSTArray) {
        //-- copy array
        _z1ISU_NOT_CUSTList.clear();

        for (int i = 0; i < z1ISU_NOT_CUSTArray.length; i++) {
            this._z1ISU_NOT_CUSTList.add(z1ISU_NOT_CUSTArray[i]);
        }
    }

    public void setZ1ISU_NOT_HUVUD(Z1ISU_NOT_HUVUD z1ISU_NOT_HUVUD) {
        this._z1ISU_NOT_HUVUD = z1ISU_NOT_HUVUD;
    }

    public void setZ1ISU_NOT_INSTALLATION(Z1ISU_NOT_INSTALLATION z1ISU_NOT_INSTALLATION) {
        this._z1ISU_NOT_INSTALLATION = z1ISU_NOT_INSTALLATION;
    }

    public void setZ1ISU_NOT_PARTNER(int index, Z1ISU_NOT_PARTNER vZ1ISU_NOT_PARTNER)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_PARTNERList.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_PARTNERList.set(index, vZ1ISU_NOT_PARTNER);
    }

    public void setZ1ISU_NOT_PARTNER(Z1ISU_NOT_PARTNER[] z1ISU_NOT_PARTNERArray) {
        //-- copy array
        _z1ISU_NOT_PARTNERList.clear();

        for (int i = 0; i < z1ISU_NOT_PARTNERArray.length; i++) {
            this._z1ISU_NOT_PARTNERList.add(z1ISU_NOT_PARTNERArray[i]);
        }
    }

    /**
     * Uses the 99999 limit that matches addZ1ISU_NOT_STAT; a valid index still has to be below the
     * current count.
     */
    public void setZ1ISU_NOT_STAT(int index, Z1ISU_NOT_STAT vZ1ISU_NOT_STAT)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_STATList.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (index >= 99999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_STATList.set(index, vZ1ISU_NOT_STAT);
    }

    public void setZ1ISU_NOT_STAT(Z1ISU_NOT_STAT[] z1ISU_NOT_STATArray) {
        //-- copy array
        _z1ISU_NOT_STATList.clear();

        for (int i = 0; i < z1ISU_NOT_STATArray.length; i++) {
            this._z1ISU_NOT_STATList.add(z1ISU_NOT_STATArray[i]);
        }
    }

    /**
     * Uses the 999999 limit that matches addZ1ISU_NOT_TEXT; on a list of three entries, indexes 0
     * to 2 are replaced and 3 throws.
     */
    public void setZ1ISU_NOT_TEXT(int index, Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _z1ISU_NOT_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (index >= 999999) {
            throw new IndexOutOfBoundsException();
        }
        _z1ISU_NOT_TEXTList.set(index, vZ1ISU_NOT_TEXT);
    }

    /**
     * Copying the array replaces the whole text list; entries added earlier through
     * addZ1ISU_NOT_TEXT are lost.
     */
    public void setZ1ISU_NOT_TEXT(Z1ISU_NOT_TEXT[] z1ISU_NOT_TEXTArray) {
        //-- copy array
        _z1ISU_NOT_TEXTList.clear();

        for (int i = 0; i < z1ISU_NOT_TEXTArray.length; i++) {
            this._z1ISU_NOT_TEXTList.add(z1ISU_NOT_TEXTArray[i]);
        }
    }

    /**
     * Static factory: Castor reads the XML from the Reader and builds an E1ISU_NOT_HD, and the
     * result is cast to this class. Parse or mapping problems come back as MarshalException or
     * ValidationException.
     */
    public static E1ISU_NOT_HD unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (E1ISU_NOT_HD) Unmarshaller.unmarshal(E1ISU_NOT_HD.class, reader);
    }

    /**
     * Creates a new Castor Validator on each call and checks this object with it; the check fails
     * by throwing ValidationException, which isValid turns into false.
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
