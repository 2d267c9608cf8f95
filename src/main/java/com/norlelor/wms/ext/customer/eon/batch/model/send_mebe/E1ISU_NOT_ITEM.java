/*
 * A Castor XML data-binding bean for one notification item. It holds a segment value, seven string
 * fields and four lists of child elements: text, cause, task and act. Each list is created empty
 * in the constructor and is handled by its own add, clear, enumerate, get, count, remove and set
 * methods. Only the add methods limit a list to 999 entries. The marshal and unmarshal methods
 * pass the object to Castor's Marshaller and Unmarshaller to write or read XML, and validate and
 * isValid check it with Castor's Validator.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_ITEMSEGMENTType;

import java.util.ArrayList;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * The four lists are raw ArrayLists, so only the typed add and set methods keep their contents
 * consistent, and the getters cast each element back to the child type they expect.
 */
public class E1ISU_NOT_ITEM implements java.io.Serializable {

    /**
     * Stays null until setSEGMENT is called, and getSEGMENT returns null until then.
     */
    private E1ISU_NOT_ITEMSEGMENTType _SEGMENT;
    /**
     * These string fields start as null and are only changed by their setters.
     */
    private String _FETXT;
    private String _FEKAT;
    private String _FEGRP;
    private String _FECOD;
    private String _OTKAT;
    private String _OTGRP;
    private String _OTEIL;
    /**
     * These lists keep children in insertion order. They are never reassigned after the
     * constructor, so no method here needs a null check on them.
     */
    private java.util.ArrayList _e1ISU_NOT_ITEM_TEXTList;
    private java.util.ArrayList _e1ISU_NOT_ITEM_CAUSEList;
    private java.util.ArrayList _e1ISU_NOT_ITEM_TASKList;
    private java.util.ArrayList _e1ISU_NOT_ITEM_ACTList;

    /**
     * The lists must exist before any add, get or count call, because those methods use them
     * directly.
     */
    public E1ISU_NOT_ITEM() {
        super();
        _e1ISU_NOT_ITEM_TEXTList = new ArrayList();
        _e1ISU_NOT_ITEM_CAUSEList = new ArrayList();
        _e1ISU_NOT_ITEM_TASKList = new ArrayList();
        _e1ISU_NOT_ITEM_ACTList = new ArrayList();
    } 

    /**
     * Appends at the end, but first checks the 999-entry limit. With 999 acts already stored, the
     * next add throws IndexOutOfBoundsException and leaves the list unchanged.
     */
    public void addE1ISU_NOT_ITEM_ACT(E1ISU_NOT_ITEM_ACT vE1ISU_NOT_ITEM_ACT) throws IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEM_ACTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_ACTList.add(vE1ISU_NOT_ITEM_ACT);
    } 

    /**
     * The 999 limit is checked before the position. ArrayList.add(index, ...) then rejects an
     * index below 0 or above size: with 3 entries, index 3 appends and index 4 throws.
     */
    public void addE1ISU_NOT_ITEM_ACT(int index, E1ISU_NOT_ITEM_ACT vE1ISU_NOT_ITEM_ACT) throws IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEM_ACTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_ACTList.add(index, vE1ISU_NOT_ITEM_ACT);
    } 

    /**
     * Same 999-entry limit and append behaviour as the act list, applied to causes.
     */
    public void addE1ISU_NOT_ITEM_CAUSE(E1ISU_NOT_ITEM_CAUSE vE1ISU_NOT_ITEM_CAUSE) throws IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEM_CAUSEList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_CAUSEList.add(vE1ISU_NOT_ITEM_CAUSE);
    } 

    /**
     * The limit is checked first, then the list checks the index, as for acts.
     */
    public void addE1ISU_NOT_ITEM_CAUSE(int index, E1ISU_NOT_ITEM_CAUSE vE1ISU_NOT_ITEM_CAUSE) throws IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEM_CAUSEList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_CAUSEList.add(index, vE1ISU_NOT_ITEM_CAUSE);
    } 

    /**
     * Same 999-entry limit applied to tasks.
     */
    public void addE1ISU_NOT_ITEM_TASK(E1ISU_NOT_ITEM_TASK vE1ISU_NOT_ITEM_TASK) throws IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEM_TASKList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TASKList.add(vE1ISU_NOT_ITEM_TASK);
    } 

    /**
     * Positional insert for tasks, with the limit checked before the index range.
     */
    public void addE1ISU_NOT_ITEM_TASK(int index, E1ISU_NOT_ITEM_TASK vE1ISU_NOT_ITEM_TASK) throws IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEM_TASKList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TASKList.add(index, vE1ISU_NOT_ITEM_TASK);
    } 

    /**
     * Same 999-entry limit applied to text children.
     */
    public void addE1ISU_NOT_ITEM_TEXT(E1ISU_NOT_ITEM_TEXT vE1ISU_NOT_ITEM_TEXT) throws IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEM_TEXTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TEXTList.add(vE1ISU_NOT_ITEM_TEXT);
    } 

    /**
     * Positional insert for text children, with the limit checked before the index range.
     */
    public void addE1ISU_NOT_ITEM_TEXT(int index, E1ISU_NOT_ITEM_TEXT vE1ISU_NOT_ITEM_TEXT) throws IndexOutOfBoundsException {
        if (_e1ISU_NOT_ITEM_TEXTList.size() >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TEXTList.add(index, vE1ISU_NOT_ITEM_TEXT);
    } 

    /**
     * Empties the list, after which the count is 0 and the array getter returns a zero-length
     * array.
     */
    public void clearE1ISU_NOT_ITEM_ACT() {
        _e1ISU_NOT_ITEM_ACTList.clear();
    } 

    public void clearE1ISU_NOT_ITEM_CAUSE() {
        _e1ISU_NOT_ITEM_CAUSEList.clear();
    } 

    public void clearE1ISU_NOT_ITEM_TASK() {
        _e1ISU_NOT_ITEM_TASKList.clear();
    } 

    public void clearE1ISU_NOT_ITEM_TEXT() {
        _e1ISU_NOT_ITEM_TEXTList.clear();
    } 

    /**
     * Wraps the live list's iterator rather than a copy. Adding or removing acts while the
     * enumeration is in use makes the ArrayList iterator fail with
     * ConcurrentModificationException.
     */
    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_ACT() {
        return new IteratorEnumeration(_e1ISU_NOT_ITEM_ACTList.iterator());
    } 

    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_CAUSE() {
        return new IteratorEnumeration(_e1ISU_NOT_ITEM_CAUSEList.iterator());
    } 

    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_TASK() {
        return new IteratorEnumeration(_e1ISU_NOT_ITEM_TASKList.iterator());
    } 

    public java.util.Enumeration enumerateE1ISU_NOT_ITEM_TEXT() {
        return new IteratorEnumeration(_e1ISU_NOT_ITEM_TEXTList.iterator());
    } 

    /**
     * The explicit range check accepts only 0 to size minus 1, so an empty list rejects every
     * index.
     */
    public E1ISU_NOT_ITEM_ACT getE1ISU_NOT_ITEM_ACT(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _e1ISU_NOT_ITEM_ACTList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (E1ISU_NOT_ITEM_ACT) _e1ISU_NOT_ITEM_ACTList.get(index);
    } 

    /**
     * Copies the elements into a new typed array that is sized once from the current count.
     * Changing the returned array does not change the list, but the element objects are shared
     * with it.
     */
    public E1ISU_NOT_ITEM_ACT[] getE1ISU_NOT_ITEM_ACT() {
        int size = _e1ISU_NOT_ITEM_ACTList.size();
        E1ISU_NOT_ITEM_ACT[] mArray = new E1ISU_NOT_ITEM_ACT[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = (E1ISU_NOT_ITEM_ACT) _e1ISU_NOT_ITEM_ACTList.get(index);
        }

        return mArray;
    } 

    /**
     * Reports the current list size. Positional get and set calls accept indexes below this value.
     */
    public int getE1ISU_NOT_ITEM_ACTCount() {
        return _e1ISU_NOT_ITEM_ACTList.size();
    } 

    /**
     * Same bounds rule as the act getter, applied to causes.
     */
    public E1ISU_NOT_ITEM_CAUSE getE1ISU_NOT_ITEM_CAUSE(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _e1ISU_NOT_ITEM_CAUSEList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (E1ISU_NOT_ITEM_CAUSE) _e1ISU_NOT_ITEM_CAUSEList.get(index);
    } 

    /**
     * A snapshot array of causes. An empty list yields a zero-length array, never null.
     */
    public E1ISU_NOT_ITEM_CAUSE[] getE1ISU_NOT_ITEM_CAUSE() {
        int size = _e1ISU_NOT_ITEM_CAUSEList.size();
        E1ISU_NOT_ITEM_CAUSE[] mArray = new E1ISU_NOT_ITEM_CAUSE[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = (E1ISU_NOT_ITEM_CAUSE) _e1ISU_NOT_ITEM_CAUSEList.get(index);
        }

        return mArray;
    } 

    public int getE1ISU_NOT_ITEM_CAUSECount() {
        return _e1ISU_NOT_ITEM_CAUSEList.size();
    } 

    /**
     * Same bounds rule, applied to tasks.
     */
    public E1ISU_NOT_ITEM_TASK getE1ISU_NOT_ITEM_TASK(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _e1ISU_NOT_ITEM_TASKList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (E1ISU_NOT_ITEM_TASK) _e1ISU_NOT_ITEM_TASKList.get(index);
    } 

    /**
     * A snapshot array of tasks built the same way as the act array.
     */
    public E1ISU_NOT_ITEM_TASK[] getE1ISU_NOT_ITEM_TASK() {
        int size = _e1ISU_NOT_ITEM_TASKList.size();
        E1ISU_NOT_ITEM_TASK[] mArray = new E1ISU_NOT_ITEM_TASK[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = (E1ISU_NOT_ITEM_TASK) _e1ISU_NOT_ITEM_TASKList.get(index);
        }

        return mArray;
    } 

    public int getE1ISU_NOT_ITEM_TASKCount() {
        return _e1ISU_NOT_ITEM_TASKList.size();
    } 

    /**
     * Same bounds rule, applied to text children.
     */
    public E1ISU_NOT_ITEM_TEXT getE1ISU_NOT_ITEM_TEXT(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _e1ISU_NOT_ITEM_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (E1ISU_NOT_ITEM_TEXT) _e1ISU_NOT_ITEM_TEXTList.get(index);
    } 

    /**
     * A snapshot array of text children, which shares its elements with the list.
     */
    public E1ISU_NOT_ITEM_TEXT[] getE1ISU_NOT_ITEM_TEXT() {
        int size = _e1ISU_NOT_ITEM_TEXTList.size();
        E1ISU_NOT_ITEM_TEXT[] mArray = new E1ISU_NOT_ITEM_TEXT[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = (E1ISU_NOT_ITEM_TEXT) _e1ISU_NOT_ITEM_TEXTList.get(index);
        }

        return mArray;
    } 

    public int getE1ISU_NOT_ITEM_TEXTCount() {
        return _e1ISU_NOT_ITEM_TEXTList.size();
    } 

    /**
     * These getters return the stored reference as is, so a field that was never set reads as
     * null.
     */
    public String getFECOD() {
        return this._FECOD;
    } 

    public String getFEGRP() {
        return this._FEGRP;
    } 

    public String getFEKAT() {
        return this._FEKAT;
    } 

    public String getFETXT() {
        return this._FETXT;
    } 

    public String getOTEIL() {
        return this._OTEIL;
    } 

    public String getOTGRP() {
        return this._OTGRP;
    } 

    public String getOTKAT() {
        return this._OTKAT;
    } 

    public E1ISU_NOT_ITEMSEGMENTType getSEGMENT() {
        return this._SEGMENT;
    } 

    /**
     * Turns a ValidationException from validate into false. Any other exception still reaches the
     * caller.
     */
    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } 

    /**
     * Passes this object to Castor's Marshaller to write it as XML to the writer. Marshalling
     * errors and ValidationException are thrown to the caller.
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    } 

    /**
     * Same as the writer version, but the output goes to a SAX ContentHandler as parse events.
     */
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } 

    /**
     * Removes only the first element that equals the argument and returns false when nothing
     * matched.
     */
    public boolean removeE1ISU_NOT_ITEM_ACT(E1ISU_NOT_ITEM_ACT vE1ISU_NOT_ITEM_ACT) {
        boolean removed = _e1ISU_NOT_ITEM_ACTList.remove(vE1ISU_NOT_ITEM_ACT);
        return removed;
    } 

    public boolean removeE1ISU_NOT_ITEM_CAUSE(E1ISU_NOT_ITEM_CAUSE vE1ISU_NOT_ITEM_CAUSE) {
        boolean removed = _e1ISU_NOT_ITEM_CAUSEList.remove(vE1ISU_NOT_ITEM_CAUSE);
        return removed;
    } 

    public boolean removeE1ISU_NOT_ITEM_TASK(E1ISU_NOT_ITEM_TASK vE1ISU_NOT_ITEM_TASK) {
        boolean removed = _e1ISU_NOT_ITEM_TASKList.remove(vE1ISU_NOT_ITEM_TASK);
        return removed;
    } 

    public boolean removeE1ISU_NOT_ITEM_TEXT(E1ISU_NOT_ITEM_TEXT vE1ISU_NOT_ITEM_TEXT) {
        boolean removed = _e1ISU_NOT_ITEM_TEXTList.remove(vE1ISU_NOT_ITEM_TEXT);
        return removed;
    } 

    /**
     * Replaces an existing entry only, so the index must be below the current size. The second
     * check rejects index 999 and above. That only matters when the array setter has filled the
     * list past 999: with 1200 entries, set(1000, ...) throws.
     */
    public void setE1ISU_NOT_ITEM_ACT(int index, E1ISU_NOT_ITEM_ACT vE1ISU_NOT_ITEM_ACT) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _e1ISU_NOT_ITEM_ACTList.size()) {
            throw new IndexOutOfBoundsException();
        }

        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_ACTList.set(index, vE1ISU_NOT_ITEM_ACT);
    } 

    /**
     * Replaces the whole list with the array's elements in order. The 999 limit is not applied
     * here. A null array throws NullPointerException at the length read, after the list has
     * already been cleared.
     */
    public void setE1ISU_NOT_ITEM_ACT(E1ISU_NOT_ITEM_ACT[] e1ISU_NOT_ITEM_ACTArray) {
        _e1ISU_NOT_ITEM_ACTList.clear();

        for (int i = 0; i < e1ISU_NOT_ITEM_ACTArray.length; i++) {
            _e1ISU_NOT_ITEM_ACTList.add(e1ISU_NOT_ITEM_ACTArray[i]);
        }
    } 

    /**
     * Same two bounds checks as the act setter, applied to causes.
     */
    public void setE1ISU_NOT_ITEM_CAUSE(int index, E1ISU_NOT_ITEM_CAUSE vE1ISU_NOT_ITEM_CAUSE) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _e1ISU_NOT_ITEM_CAUSEList.size()) {
            throw new IndexOutOfBoundsException();
        }

        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_CAUSEList.set(index, vE1ISU_NOT_ITEM_CAUSE);
    } 

    /**
     * Clears the cause list and refills it from the array with no size limit.
     */
    public void setE1ISU_NOT_ITEM_CAUSE(E1ISU_NOT_ITEM_CAUSE[] e1ISU_NOT_ITEM_CAUSEArray) {
        _e1ISU_NOT_ITEM_CAUSEList.clear();

        for (int i = 0; i < e1ISU_NOT_ITEM_CAUSEArray.length; i++) {
            _e1ISU_NOT_ITEM_CAUSEList.add(e1ISU_NOT_ITEM_CAUSEArray[i]);
        }
    } 

    /**
     * Same two bounds checks, applied to tasks.
     */
    public void setE1ISU_NOT_ITEM_TASK(int index, E1ISU_NOT_ITEM_TASK vE1ISU_NOT_ITEM_TASK) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _e1ISU_NOT_ITEM_TASKList.size()) {
            throw new IndexOutOfBoundsException();
        }

        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TASKList.set(index, vE1ISU_NOT_ITEM_TASK);
    } 

    /**
     * Clears the task list and refills it from the array with no size limit.
     */
    public void setE1ISU_NOT_ITEM_TASK(E1ISU_NOT_ITEM_TASK[] e1ISU_NOT_ITEM_TASKArray) {
        _e1ISU_NOT_ITEM_TASKList.clear();

        for (int i = 0; i < e1ISU_NOT_ITEM_TASKArray.length; i++) {
            _e1ISU_NOT_ITEM_TASKList.add(e1ISU_NOT_ITEM_TASKArray[i]);
        }
    } 

    /**
     * Same two bounds checks, applied to text children.
     */
    public void setE1ISU_NOT_ITEM_TEXT(int index, E1ISU_NOT_ITEM_TEXT vE1ISU_NOT_ITEM_TEXT) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _e1ISU_NOT_ITEM_TEXTList.size()) {
            throw new IndexOutOfBoundsException();
        }

        if (index >= 999) {
            throw new IndexOutOfBoundsException();
        }

        _e1ISU_NOT_ITEM_TEXTList.set(index, vE1ISU_NOT_ITEM_TEXT);
    } 

    /**
     * Clears the text list and refills it from the array with no size limit.
     */
    public void setE1ISU_NOT_ITEM_TEXT(E1ISU_NOT_ITEM_TEXT[] e1ISU_NOT_ITEM_TEXTArray) {
        _e1ISU_NOT_ITEM_TEXTList.clear();

        for (int i = 0; i < e1ISU_NOT_ITEM_TEXTArray.length; i++) {
            _e1ISU_NOT_ITEM_TEXTList.add(e1ISU_NOT_ITEM_TEXTArray[i]);
        }
    } 

    /**
     * These setters store the value as given, including null.
     */
    public void setFECOD(String FECOD) {
        this._FECOD = FECOD;
    } 

    public void setFEGRP(String FEGRP) {
        this._FEGRP = FEGRP;
    } 

    public void setFEKAT(String FEKAT) {
        this._FEKAT = FEKAT;
    } 

    public void setFETXT(String FETXT) {
        this._FETXT = FETXT;
    } 

    public void setOTEIL(String OTEIL) {
        this._OTEIL = OTEIL;
    } 

    public void setOTGRP(String OTGRP) {
        this._OTGRP = OTGRP;
    } 

    public void setOTKAT(String OTKAT) {
        this._OTKAT = OTKAT;
    } 

    /**
     * Stores the segment reference as given.
     */
    public void setSEGMENT(E1ISU_NOT_ITEMSEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    } 

    /**
     * Passes the reader to Castor's Unmarshaller with this class as the target and casts the
     * result to this type.
     */
    public static E1ISU_NOT_ITEM unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (E1ISU_NOT_ITEM) Unmarshaller.unmarshal(E1ISU_NOT_ITEM.class, reader);
    } 

    /**
     * Creates a new Castor Validator on each call and checks this object. A failed check is
     * reported by throwing ValidationException.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } 

}
