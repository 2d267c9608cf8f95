/*
 * Holds an ordered, growable list of ServiceListItem entries for Castor XML binding, with methods
 * to append, insert, replace, remove, clear, count, enumerate and copy out to an array.
 * getServiceListItem(int) and setServiceListItem(int, ...) check bounds themselves and throw
 * IndexOutOfBoundsException for an index outside 0 to size minus 1. The indexed add leaves its
 * check to ArrayList, which also allows the index equal to the size. validate runs Castor's
 * Validator, and isValid reports its outcome as a boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

public abstract class ServiceListType implements java.io.Serializable {
    public void addServiceListItem(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem vServiceListItem)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; ArrayList also accepts null here.
        this._serviceListItemList.add(vServiceListItem);
    }
    public void addServiceListItem(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem vServiceListItem)
            throws java.lang.IndexOutOfBoundsException {
        // Shifts later items right; ArrayList throws for an index below 0 or above the size, and
        // an index equal to the size appends.
        this._serviceListItemList.add(index, vServiceListItem);
    }

    public void clearServiceListItem() {
        this._serviceListItemList.clear();
    }
    public java.util.Enumeration enumerateServiceListItem() {
        // The enumeration reads the live list, and changing the list while it is in use makes the
        // fail-fast ArrayList iterator throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(this._serviceListItemList.iterator());
    }
    public
            com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem getServiceListItem(
                    final int index)
                    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._serviceListItemList.size())) {
            // With 3 items, indexes 0 to 2 pass, and 3 or -1 throws before the list is read.
            throw new IndexOutOfBoundsException();
        }

        return (com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem) _serviceListItemList.get(index);
    }
    public
            com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem[] getServiceListItem() {
        int size = this._serviceListItemList.size();
        // A new array every call, so callers can change it without affecting the list, though the
        // item objects themselves are shared.
        com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem[] mArray = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem) _serviceListItemList.get(index);
        }
        return mArray;
    }
    public int getServiceListItemCount() {
        return this._serviceListItemList.size();
    }
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Any validation failure becomes false, and the exception is discarded.
            return false;
        }
        return true;
    }
    public boolean removeServiceListItem(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem vServiceListItem) {
        // Removes the first item equal to the argument by equals; returns false if nothing
        // matched.
        boolean removed = _serviceListItemList.remove(vServiceListItem);
        return removed;
    }
    public void setServiceListItem(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem vServiceListItem)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._serviceListItemList.size())) {
            // Only an existing slot can be replaced, so this never grows the list.
            throw new IndexOutOfBoundsException();
        }
        this._serviceListItemList.set(index, vServiceListItem);
    }
    public void setServiceListItem(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem[] serviceListItemArray) {
        //-- copy array
        _serviceListItemList.clear();

        // Runs after the clear, so the list ends up holding exactly the array's items in order; a
        // null array throws after the list has already been emptied.
        for (int i = 0; i < serviceListItemArray.length; i++) {
            this._serviceListItemList.add(serviceListItemArray[i]);
        }
    }
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The validator applies the rules of this class's Castor descriptor, including the
        // zero-minimum item field.
        validator.validate(this);
    }
    /**
     * Starts empty and is never reassigned, so an untouched object has count 0 and an empty array.
     */
    private java.util.ArrayList _serviceListItemList = new java.util.ArrayList();
}
