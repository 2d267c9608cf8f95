package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class WorkOrderComponentListType.
 */
public abstract class WorkOrderComponentListType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _workOrderComponentListItemList.
     */
    private java.util.ArrayList _workOrderComponentListItemList;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderComponentListType() {
        super();
        // The list is created empty, so the accessors never see null and an empty list yields a
        // zero-length array.
        this._workOrderComponentListItemList = new java.util.ArrayList();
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
    public void addWorkOrderComponentListItem(final WorkOrderComponentListItem vWorkOrderComponentListItem)
        throws java.lang.IndexOutOfBoundsException {
        // Appends in call order; the list accepts null and duplicates, and a plain add raises no
        // IndexOutOfBoundsException.
        this._workOrderComponentListItemList.add(vWorkOrderComponentListItem);
    }

    /**
     * Method enumerateWorkOrderComponentListItem.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateWorkOrderComponentListItem() {
        // The enumeration reads the live list, so adding items while enumerating can throw
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._workOrderComponentListItemList);
    }

    /**
     * Method getWorkOrderComponentListItem.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public WorkOrderComponentListItem[] getWorkOrderComponentListItem() {
        // Builds a new array on each call, so changing the array leaves the list alone; the items
        // themselves are shared.
        int size = this._workOrderComponentListItemList.size();
        WorkOrderComponentListItem[] array = new WorkOrderComponentListItem[size];
        for (int index = 0; index < size; index++) {
            array[index] = (WorkOrderComponentListItem) this._workOrderComponentListItemList.get(index);
        }
        return array;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // A ValidationException becomes false, and its detail is discarded.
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
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
