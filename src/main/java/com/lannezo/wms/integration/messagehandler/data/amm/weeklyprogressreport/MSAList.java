package com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport;

/**
 * Class MSAList.
 */
public class MSAList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _mSAList.
     */
    private java.util.ArrayList _mSAList;


      //----------------/
     //- Constructors -/
    //----------------/

    public MSAList() {
        super();
        // Created here so the list is never null. The add, count and get methods rely on that and
        // do no null checks.
        this._mSAList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vMSA
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addMSA(final MSA vMSA)
        throws java.lang.IndexOutOfBoundsException {
        // Appends at the end and keeps order. Null and duplicate entries are stored as given.
        this._mSAList.add(vMSA);
    }

    /**
     * Method getMSACount.
     *
     * @return the size of this collection
     */
    public int getMSACount() {
        return this._mSAList.size();
    }

    /**
     * Method getMSA.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public MSA[] getMSA() {
        // Returns a new array on every call. Changing the array does not change the list, but the
        // MSA objects inside are shared.
        int size = this._mSAList.size();
        MSA[] array = new MSA[size];
        // An empty list gives a zero-length array, never null.
        for (int index = 0; index < size; index++) {
            array[index] = (MSA) this._mSAList.get(index);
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
