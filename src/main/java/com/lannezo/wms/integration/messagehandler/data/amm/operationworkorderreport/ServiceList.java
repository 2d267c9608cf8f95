package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ServiceList.
 */
public class ServiceList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _serviceListItemList.
     */
    private java.util.ArrayList _serviceListItemList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ServiceList() {
        super();
        // Starts empty and is never null, so on a new instance the count is 0 and both getters
        // work without error.
        this._serviceListItemList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vServiceListItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addServiceListItem(final ServiceListItem vServiceListItem)
        throws java.lang.IndexOutOfBoundsException {
        // Appends at the end, keeping the order of addition. Null and duplicate items are accepted
        // as they are.
        this._serviceListItemList.add(vServiceListItem);
    }

    /**
     * Method enumerateServiceListItem.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateServiceListItem() {
        // The enumeration reads the live list. Adding items while it is in use makes the next step
        // throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this._serviceListItemList);
    }

    /**
     * Method getServiceListItem.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the ServiceListItem at the given index
     */
    public ServiceListItem getServiceListItem(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._serviceListItemList.size()) {
            // For example, with 3 items, index 5 gives "Index value '5' not in range [0..2]". With
            // no items, every index fails and the range reads [0..-1].
            throw new IndexOutOfBoundsException("getServiceListItem: Index value '" + index + "' not in range [0.." + (this._serviceListItemList.size() - 1) + "]");
        }
        return (ServiceListItem) _serviceListItemList.get(index);
    }

    /**
     * Method getServiceListItemCount.
     *
     * @return the size of this collection
     */
    public int getServiceListItemCount() {
        return this._serviceListItemList.size();
    }

    /**
     * Method getServiceListItem.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public ServiceListItem[] getServiceListItem() {
        // Builds a new array on each call, so changing it does not change the list. The items
        // themselves are shared.
        int size = this._serviceListItemList.size();
        ServiceListItem[] array = new ServiceListItem[size];
        for (int index = 0; index < size; index++) {
            array[index] = (ServiceListItem) this._serviceListItemList.get(index);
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
        try {
            // Only a ValidationException becomes false; any other runtime exception propagates.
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
