package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork;

/**
 * Class AdditionalWorkList.
 */
public class AdditionalWorkList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _additionalWorkList.
     */
    private java.util.ArrayList _additionalWorkList;


      //----------------/
     //- Constructors -/
    //----------------/

    public AdditionalWorkList() {
        super();
        // The list is created here and never replaced, so it is never null and starts empty.
        this._additionalWorkList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vAdditionalWork
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addAdditionalWork(final AdditionalWork vAdditionalWork)
        throws java.lang.IndexOutOfBoundsException {
        // Null entries and duplicates are both accepted. Appending to the end of an ArrayList
        // cannot go out of bounds.
        this._additionalWorkList.add(vAdditionalWork);
    }

    /**
     * Method enumerateAdditionalWork.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateAdditionalWork() {
        // The enumeration reads the live list. Adding an entry while enumerating makes the next
        // read throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this._additionalWorkList);
    }

    /**
     * Method getAdditionalWork.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public AdditionalWork[] getAdditionalWork() {
        // Each call builds a new array. Changing the array leaves the list alone, but the
        // AdditionalWork objects themselves are shared. An empty list gives a zero-length array,
        // not null.
        int size = this._additionalWorkList.size();
        AdditionalWork[] array = new AdditionalWork[size];
        for (int index = 0; index < size; index++) {
            // Only addAdditionalWork adds to the list, so every element can be cast to
            // AdditionalWork.
            array[index] = (AdditionalWork) this._additionalWorkList.get(index);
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
