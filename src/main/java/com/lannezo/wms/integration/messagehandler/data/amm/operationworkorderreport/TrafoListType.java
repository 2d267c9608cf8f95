package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class TrafoListType.
 */
public abstract class TrafoListType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _trafoListList.
     */
    private java.util.ArrayList _trafoListList;


      //----------------/
     //- Constructors -/
    //----------------/

    public TrafoListType() {
        super();
        // The list is created here so that the count starts at 0 and the array getter returns an
        // empty array, never null.
        this._trafoListList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vTrafoList
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTrafoList(final TrafoList vTrafoList)
        throws java.lang.IndexOutOfBoundsException {
        // Elements are appended in call order, and null is not rejected; a null added here comes
        // back from getTrafoList(int) as null.
        this._trafoListList.add(vTrafoList);
    }

    /**
     * Method getTrafoList.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the TrafoList at the given index
     */
    public TrafoList getTrafoList(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._trafoListList.size()) {
            // On an empty list the message reads "[0..-1]", for example for index 0 with size 0.
            throw new IndexOutOfBoundsException("getTrafoList: Index value '" + index + "' not in range [0.." + (this._trafoListList.size() - 1) + "]");
        }
        return (TrafoList) _trafoListList.get(index);
    }

    /**
     * Method getTrafoListCount.
     *
     * @return the size of this collection
     */
    public int getTrafoListCount() {
        return this._trafoListList.size();
    }

    /**
     * Method getTrafoList.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public TrafoList[] getTrafoList() {
        // Returns a new array on each call. Reordering the array does not touch the list, but the
        // TrafoList objects themselves are shared.
        int size = this._trafoListList.size();
        TrafoList[] array = new TrafoList[size];
        for (int index = 0; index < size; index++) {
            array[index] = (TrafoList) this._trafoListList.get(index);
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
        // Only ValidationException maps to false; other runtime exceptions propagate.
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
        // A new Validator is built per call, so no state is kept between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
