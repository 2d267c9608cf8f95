package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class DeliverySiteInfoListType.
 */
public abstract class DeliverySiteInfoListType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _deliverySiteInfoListList.
     */
    private java.util.ArrayList _deliverySiteInfoListList;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySiteInfoListType() {
        super();
        // The list starts empty and is never null, so the array getter returns a zero-length array
        // when nothing has been added.
        this._deliverySiteInfoListList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vDeliverySiteInfoList
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addDeliverySiteInfoList(final DeliverySiteInfoList vDeliverySiteInfoList)
        throws java.lang.IndexOutOfBoundsException {
        // Appends to the end with no null or duplicate check. The order of adding is the order the
        // array getter and the marshalled XML give back.
        this._deliverySiteInfoListList.add(vDeliverySiteInfoList);
    }

    /**
     * Method getDeliverySiteInfoList.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the DeliverySiteInfoList at the given index
     */
    public DeliverySiteInfoList getDeliverySiteInfoList(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._deliverySiteInfoListList.size()) {
            // The reported upper bound is size minus one, so on an empty list the message reads
            // [0..-1].
            throw new IndexOutOfBoundsException("getDeliverySiteInfoList: Index value '" + index + "' not in range [0.." + (this._deliverySiteInfoListList.size() - 1) + "]");
        }
        return (DeliverySiteInfoList) _deliverySiteInfoListList.get(index);
    }

    /**
     * Method getDeliverySiteInfoList.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public DeliverySiteInfoList[] getDeliverySiteInfoList() {
        // Builds a new array on each call, so changing it does not change the list, though the
        // elements themselves are shared.
        int size = this._deliverySiteInfoListList.size();
        DeliverySiteInfoList[] array = new DeliverySiteInfoList[size];
        for (int index = 0; index < size; index++) {
            array[index] = (DeliverySiteInfoList) this._deliverySiteInfoListList.get(index);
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
            // Only ValidationException maps to false; other runtime exceptions from validation
            // still propagate.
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
