package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class ResultCodeList.
 */
public class ResultCodeList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _resultCodeListItemList.
     */
    private java.util.ArrayList _resultCodeListItemList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResultCodeList() {
        super();
        // The list is created up front, so the array getter never sees null; an empty list yields
        // a zero-length array.
        this._resultCodeListItemList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vResultCodeListItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addResultCodeListItem(final ResultCodeListItem vResultCodeListItem)
        throws java.lang.IndexOutOfBoundsException {
        // Items are appended in call order; null and duplicate items are accepted as given.
        this._resultCodeListItemList.add(vResultCodeListItem);
    }

    /**
     * Method getResultCodeListItem.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public ResultCodeListItem[] getResultCodeListItem() {
        // Each call builds a new array. Changing the array leaves the list alone, but the items
        // themselves are shared.
        int size = this._resultCodeListItemList.size();
        ResultCodeListItem[] array = new ResultCodeListItem[size];
        for (int index = 0; index < size; index++) {
            array[index] = (ResultCodeListItem) this._resultCodeListItemList.get(index);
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
        // Only ValidationException becomes false; any other exception propagates.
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
