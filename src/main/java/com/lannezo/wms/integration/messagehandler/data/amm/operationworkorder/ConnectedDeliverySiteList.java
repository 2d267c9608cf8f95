package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ConnectedDeliverySiteList.
 */
public class ConnectedDeliverySiteList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _connectedDeliverySiteListItemList.
     */
    private java.util.ArrayList _connectedDeliverySiteListItemList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ConnectedDeliverySiteList() {
        super();
        // The list is created here, so add, count and get never see null; a new object starts
        // empty.
        this._connectedDeliverySiteListItemList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vConnectedDeliverySiteListItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addConnectedDeliverySiteListItem(final ConnectedDeliverySiteListItem vConnectedDeliverySiteListItem)
        throws java.lang.IndexOutOfBoundsException {
        // Appends at the end and keeps document order. Duplicates and null are accepted.
        this._connectedDeliverySiteListItemList.add(vConnectedDeliverySiteListItem);
    }

    /**
     * Method getConnectedDeliverySiteListItemCount.
     *
     * @return the size of this collection
     */
    public int getConnectedDeliverySiteListItemCount() {
        // Matches the length of the array returned by getConnectedDeliverySiteListItem.
        return this._connectedDeliverySiteListItemList.size();
    }

    /**
     * Method getConnectedDeliverySiteListItem.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public ConnectedDeliverySiteListItem[] getConnectedDeliverySiteListItem() {
        // Copies into a new array of exact size; an empty list gives a zero-length array. Changes
        // to the array do not reach the list.
        int size = this._connectedDeliverySiteListItemList.size();
        ConnectedDeliverySiteListItem[] array = new ConnectedDeliverySiteListItem[size];
        for (int index = 0; index < size; index++) {
            // The cast holds because the typed add is the only way items are stored here.
            array[index] = (ConnectedDeliverySiteListItem) this._connectedDeliverySiteListItemList.get(index);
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
