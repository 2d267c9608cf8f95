package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class NewRegisterList.
 */
public class NewRegisterList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _newRegisterList.
     */
    private java.util.ArrayList _newRegisterList;


      //----------------/
     //- Constructors -/
    //----------------/

    public NewRegisterList() {
        super();
        // The list starts empty and is never reassigned, so the getters work before any add and
        // never see null.
        this._newRegisterList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vNewRegister
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addNewRegister(final NewRegister vNewRegister)
        throws java.lang.IndexOutOfBoundsException {
        // Entries are appended in call order; null and duplicate entries are stored as given.
        this._newRegisterList.add(vNewRegister);
    }

    /**
     * Method getNewRegister.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the NewRegister at the given index
     */
    public NewRegister getNewRegister(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._newRegisterList.size()) {
            // With 3 entries, index 5 reports "not in range [0..2]"; an empty list reports
            // "[0..-1]".
            throw new IndexOutOfBoundsException("getNewRegister: Index value '" + index + "' not in range [0.." + (this._newRegisterList.size() - 1) + "]");
        }
        return (NewRegister) _newRegisterList.get(index);
    }

    /**
     * Method getNewRegisterCount.
     *
     * @return the size of this collection
     */
    public int getNewRegisterCount() {
        return this._newRegisterList.size();
    }

    /**
     * Method getNewRegister.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public NewRegister[] getNewRegister() {
        // The array is a new copy, so changing it leaves the list untouched, but the NewRegister
        // objects are shared.
        int size = this._newRegisterList.size();
        NewRegister[] array = new NewRegister[size];
        for (int index = 0; index < size; index++) {
            array[index] = (NewRegister) this._newRegisterList.get(index);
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
            // Only ValidationException becomes false; any other runtime exception from validation
            // propagates.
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
