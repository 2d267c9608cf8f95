package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

import java.util.ArrayList;

/**
 * Class TrafoListType.
 */
public abstract class TrafoListType implements java.io.Serializable {

	/** Field _trafoListList. */
    private java.util.ArrayList _trafoListList;


    public TrafoListType() {
        super();
        // The list starts empty and is never null, so the count and array getters are safe to call
        // before anything is added.
        this._trafoListList = new ArrayList<TrafoList>();
    }

    /**
     * 
     * 
     * @param vTrafoList
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTrafoList(
            final TrafoList vTrafoList)
    throws java.lang.IndexOutOfBoundsException {
        // Appends the item. Null items and duplicates are accepted without a check.
        this._trafoListList.add(vTrafoList);
    }

    /**
     * 
     * 
     * @param index
     * @param vTrafoList
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTrafoList(
            final int index,
            final TrafoList vTrafoList)
    throws java.lang.IndexOutOfBoundsException {
        // Here index may equal the current size, which appends. Any other index outside the list
        // throws IndexOutOfBoundsException.
        this._trafoListList.add(index, vTrafoList);
    }

    /**
     * Method clearTrafoList.
     */
    public void clearTrafoList(
    ) {
        this._trafoListList.clear();
    }

    /**
     * Method enumerateTrafoList.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateTrafoList(
    ) {
        // The enumeration wraps a live iterator, so changing the list while enumerating it fails
        // fast.
        return new org.exolab.castor.util.IteratorEnumeration(this._trafoListList.iterator());
    }

    /**
     * Method getTrafoList.
     * 
     * @param index
     * @return the value of the TrafoList at the given index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public TrafoList getTrafoList(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._trafoListList.size()) {
            throw new IndexOutOfBoundsException();
        }

        // The cast is needed because the field is declared as a raw ArrayList.
        return (TrafoList) _trafoListList.get(index);
    }

    /**
     * Method getTrafoList.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public TrafoList[] getTrafoList(
    ) {
        // Passing a zero-length array makes toArray allocate a new array of the right size. The
        // result is a copy, so changing it does not change the list.
        TrafoList[] array = new TrafoList[0];
        return (TrafoList[]) this._trafoListList.toArray(array);
    }

    /**
     * Method getTrafoListCount.
     * 
     * @return the size of this collection
     */
    public int getTrafoListCount(
    ) {
        return this._trafoListList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method removeTrafoList.
     * 
     * @param vTrafoList
     * @return true if the object was removed from the collection.
     */
    public boolean removeTrafoList(
            final TrafoList vTrafoList) {
        // Removal uses equals() and removes only the first match.
        boolean removed = _trafoListList.remove(vTrafoList);
        return removed;
    }

    /**
     * 
     * 
     * @param index
     * @param vTrafoList
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTrafoList(
            final int index,
            final TrafoList vTrafoList)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._trafoListList.size()) {
            throw new IndexOutOfBoundsException();
        }

        // Unlike add, set only accepts indexes that already exist. On an empty list every index
        // throws.
        this._trafoListList.set(index, vTrafoList);
    }

    /**
     * 
     * 
     * @param vTrafoListArray
     */
    public void setTrafoList(
            final TrafoList[] vTrafoListArray) {
        //-- copy array
        _trafoListList.clear();

        // The existing list is cleared first, so the array replaces the contents rather than
        // adding to them. A null array throws after the clear, which leaves the list empty.
        for (int i = 0; i < vTrafoListArray.length; i++) {
                this._trafoListList.add(vTrafoListArray[i]);
        }
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
