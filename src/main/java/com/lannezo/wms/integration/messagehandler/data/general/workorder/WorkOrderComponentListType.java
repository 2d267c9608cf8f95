package com.lannezo.wms.integration.messagehandler.data.general.workorder;

import java.util.ArrayList;

import org.exolab.castor.util.IteratorEnumeration;

/**
 * Class WorkOrderComponentListType.
 */
@SuppressWarnings("serial")
public abstract class WorkOrderComponentListType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Chapter: Work Order Materials
     * Element: Component List
     * Shall occur a minimum 0 times and a maximum N times in the
     * browsing order.
     * 
     * 
     */
    private java.util.ArrayList<com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem> _workOrderComponentListItemList;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderComponentListType() {
        super();
        // The list starts empty, never null, so count, enumerate and the array getter work on a
        // fresh instance and the zero-minimum list can be absent from the XML.
        _workOrderComponentListItemList = new ArrayList<com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vWorkOrderComponentListItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    @SuppressWarnings("unused")
	public void addWorkOrderComponentListItem(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem vWorkOrderComponentListItem)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end, keeping document order; null items and duplicates are not rejected
        // here.
        _workOrderComponentListItemList.add(vWorkOrderComponentListItem);
    }

    /**
     * 
     * 
     * @param index
     * @param vWorkOrderComponentListItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    @SuppressWarnings("unused")
	public void addWorkOrderComponentListItem(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem vWorkOrderComponentListItem)
    throws java.lang.IndexOutOfBoundsException {
        // Inserts before the given position and shifts later items; an index of size appends, and
        // any index below 0 or above size makes the list throw IndexOutOfBoundsException.
        _workOrderComponentListItemList.add(index, vWorkOrderComponentListItem);
    }

    /**
     * Method clearWorkOrderComponentListItem.
     */
    @SuppressWarnings("unused")
	public void clearWorkOrderComponentListItem(
    ) {
        _workOrderComponentListItemList.clear();
    }

    /**
     * Method enumerateWorkOrderComponentListItem.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    @SuppressWarnings({"unused", "unchecked"})
	public java.util.Enumeration<? extends com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem> enumerateWorkOrderComponentListItem(
    ) {
        // The enumeration runs over the live list iterator, so changing the list while enumerating
        // fails on the next step.
        return new IteratorEnumeration(_workOrderComponentListItemList.iterator());
    }

    /**
     * Method getWorkOrderComponentListItem.
     * 
     * @param index
     * @return the value of the
     * com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem
     * at the given index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem getWorkOrderComponentListItem(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _workOrderComponentListItemList.size()) {
            // Checked here so an index outside 0 to size-1 fails with a plain
            // IndexOutOfBoundsException before the list is read.
            throw new IndexOutOfBoundsException();
        }

        return _workOrderComponentListItemList.get(index);
    }

    /**
     * Method getWorkOrderComponentListItem.Returns the contents of
     * the collection in an Array.
     * 
     * @return this collection as an Array
     */
    @SuppressWarnings("unused")
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem[] getWorkOrderComponentListItem(
    ) {
        // Returns a new array each call, so changing the array leaves the list alone, though the
        // items inside are the same objects.
        int size = _workOrderComponentListItemList.size();
        com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem[] mArray = new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _workOrderComponentListItemList.get(index);
        }
        return mArray;
    }

    /**
     * Method getWorkOrderComponentListItemCount.
     * 
     * @return the size of this collection
     */
    @SuppressWarnings("unused")
	public int getWorkOrderComponentListItemCount(
    ) {
        return _workOrderComponentListItemList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Any validation failure is turned into false and its message is lost; call validate
            // directly to see why an object is invalid.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param vWorkOrderComponentListItem
     */
    @SuppressWarnings("unused")
	public boolean removeWorkOrderComponentListItem(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem vWorkOrderComponentListItem) {
        // Removes only the first item equal to the argument, compared by equals, and returns false
        // if none matched.
        boolean removed = _workOrderComponentListItemList.remove(vWorkOrderComponentListItem);
        return removed;
    }

    /**
     * 
     * 
     * @param index
     * @param vWorkOrderComponentListItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    @SuppressWarnings("unused")
	public void setWorkOrderComponentListItem(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem vWorkOrderComponentListItem)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= _workOrderComponentListItemList.size()) {
            // Replacing needs an existing slot, so an index equal to size is rejected here even
            // though the two-argument add accepts it.
            throw new IndexOutOfBoundsException();
        }

        _workOrderComponentListItemList.set(index, vWorkOrderComponentListItem);
    }

    /**
     * 
     * 
     * @param workOrderComponentListItemArray
     */
    @SuppressWarnings("unused")
	public void setWorkOrderComponentListItem(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem[] workOrderComponentListItemArray) {
        //-- copy array
        _workOrderComponentListItemList.clear();

        // Replaces the whole list; a null array throws NullPointerException after the list has
        // already been cleared, leaving it empty.
        for (int i = 0; i < workOrderComponentListItemArray.length; i++) {
                _workOrderComponentListItemList.add(workOrderComponentListItemArray[i]);
        }
    }

    /**
     * Method validate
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
