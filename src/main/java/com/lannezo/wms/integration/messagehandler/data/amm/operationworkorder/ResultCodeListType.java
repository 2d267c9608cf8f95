/*
 * Holds an ordered, growable list of ResultCode entries and gives Castor-style access to it:
 * append, insert, replace by index, remove, clear, count, enumerate, and copy out to an array. The
 * single-item getter and the index setter check bounds themselves and throw
 * IndexOutOfBoundsException before touching the list, while the indexed add leaves the check to
 * ArrayList. validate hands the object to Castor's Validator, and isValid turns a
 * ValidationException into false.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

public abstract class ResultCodeListType implements java.io.Serializable {

    public void addResultCode(final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode vResultCode)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; the list is an ArrayList, so a null entry is accepted.
        this._resultCodeList.add(vResultCode);
    }
    public void addResultCode(final int index,
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode vResultCode)
            throws java.lang.IndexOutOfBoundsException {
        // Inserts and shifts later entries right; ArrayList rejects a negative index or one above
        // the size, so an index equal to the size appends.
        this._resultCodeList.add(index, vResultCode);
    }
    public void clearResultCode() {
        this._resultCodeList.clear();
    }
    public java.util.Enumeration enumerateResultCode() {
        // Wraps a live iterator, so changing the list while enumerating makes ArrayList's
        // fail-fast iterator throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(this._resultCodeList.iterator());
    }
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode getResultCode(
            final int index)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= this._resultCodeList.size()) {
            // With 2 entries, only indexes 0 and 1 pass; 2 or -1 throws here.
            throw new IndexOutOfBoundsException();
        }

        return (com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode) _resultCodeList.get(index);
    }
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode[] getResultCode() {
        int size = this._resultCodeList.size();
        // A new array is built on every call, so changing the array leaves the list alone, though
        // the ResultCode objects are shared.
        com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode[] mArray = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode) _resultCodeList.get(index);
        }
        return mArray;
    }
    public int getResultCodeCount() {
        return this._resultCodeList.size();
    }
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Any validation failure gives false; the exception detail is dropped.
            return false;
        }
        return true;
    }
    public boolean removeResultCode(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode vResultCode) {
        // Removes only the first entry equal to the argument by equals, and returns false if none
        // matched.
        boolean removed = _resultCodeList.remove(vResultCode);
        return removed;
    }
    public void setResultCode(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode vResultCode)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._resultCodeList.size()) {
            // Replacing needs an existing slot, so unlike the indexed add this cannot grow the
            // list.
            throw new IndexOutOfBoundsException();
        }
        this._resultCodeList.set(index, vResultCode);
    }
    public void setResultCode(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode[] resultCodeArray) {
        //-- copy array
        _resultCodeList.clear();

        // The list is cleared first, so it ends with exactly the array's entries in order; a null
        // array throws NullPointerException after the clear.
        for (int i = 0; i < resultCodeArray.length; i++) {
            this._resultCodeList.add(resultCodeArray[i]);
        }
    }
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Castor's Validator checks this object against the rules of its class descriptor, such as
        // the field validators set up there.
        validator.validate(this);
    }
    /**
     * Starts empty and is never reassigned, so until entries are added the count is 0 and
     * getResultCode() returns an empty array.
     */
    private java.util.ArrayList _resultCodeList = new java.util.ArrayList();
}
