package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class CurrentRegisterList.
 */
public class CurrentRegisterList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _currentRegisterList.
     */
    private java.util.ArrayList _currentRegisterList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentRegisterList() {
        // The list starts empty and is never null, so the count and array methods work before
        // anything is added.
        super();
        this._currentRegisterList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vCurrentRegister
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addCurrentRegister(final CurrentRegister vCurrentRegister)
        throws java.lang.IndexOutOfBoundsException {
        // Accepts null and duplicates without a check; each call appends at the end, so insertion
        // order is kept.
        this._currentRegisterList.add(vCurrentRegister);
    }

    /**
     * Method enumerateCurrentRegister.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateCurrentRegister() {
        // The enumeration reads the live list, so adding while enumerating can make it fail with
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._currentRegisterList);
    }

    /**
     * Method getCurrentRegister.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the CurrentRegister at the given index
     */
    public CurrentRegister getCurrentRegister(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._currentRegisterList.size()) {
            // On an empty list the message reads range [0..-1].
            throw new IndexOutOfBoundsException("getCurrentRegister: Index value '" + index + "' not in range [0.." + (this._currentRegisterList.size() - 1) + "]");
        }
        // Elements enter only through addCurrentRegister, so the cast holds for every entry, null
        // included.
        return (CurrentRegister) _currentRegisterList.get(index);
    }

    /**
     * Method getCurrentRegisterCount.
     *
     * @return the size of this collection
     */
    public int getCurrentRegisterCount() {
        return this._currentRegisterList.size();
    }

    /**
     * Method getCurrentRegister.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public CurrentRegister[] getCurrentRegister() {
        // A new array is built on each call; changing it leaves the list alone, but the elements
        // are the same objects.
        int size = this._currentRegisterList.size();
        CurrentRegister[] array = new CurrentRegister[size];
        for (int index = 0; index < size; index++) {
            array[index] = (CurrentRegister) this._currentRegisterList.get(index);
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
            // Only a ValidationException becomes false; any other exception from validate still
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
