package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class PerformerList.
 */
public class PerformerList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _performerListItemList.
     */
    private java.util.ArrayList _performerListItemList;


      //----------------/
     //- Constructors -/
    //----------------/

    public PerformerList() {
        super();
        // The list is created here, so it is never null; an empty PerformerList yields a
        // zero-length array, not null.
        this._performerListItemList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vPerformerListItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addPerformerListItem(final PerformerListItem vPerformerListItem)
        throws java.lang.IndexOutOfBoundsException {
        // Items are appended in call order, and null or duplicate entries are kept as given.
        this._performerListItemList.add(vPerformerListItem);
    }

    /**
     * Method getPerformerListItem.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public PerformerListItem[] getPerformerListItem() {
        // A new array is built on each call, so changing the returned array does not touch this
        // list. The items in it are the same objects the list holds.
        int size = this._performerListItemList.size();
        PerformerListItem[] array = new PerformerListItem[size];
        for (int index = 0; index < size; index++) {
            array[index] = (PerformerListItem) this._performerListItemList.get(index);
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
            // Only a ValidationException becomes false; any other exception still propagates to
            // the caller.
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
