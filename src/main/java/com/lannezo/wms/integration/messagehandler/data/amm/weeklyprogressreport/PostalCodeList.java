package com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport;

/**
 * Class PostalCodeList.
 */
public class PostalCodeList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _postalCodeList.
     */
    private java.util.ArrayList _postalCodeList;


      //----------------/
     //- Constructors -/
    //----------------/

    public PostalCodeList() {
        super();
        // Created here so the list is never null. The add, count and get methods rely on that.
        this._postalCodeList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vPostalCode
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addPostalCode(final java.lang.String vPostalCode)
        throws java.lang.IndexOutOfBoundsException {
        // Appends in order and does no format check. Null and duplicate postal codes are stored as
        // given.
        this._postalCodeList.add(vPostalCode);
    }

    /**
     * Method getPostalCodeCount.
     *
     * @return the size of this collection
     */
    public int getPostalCodeCount() {
        return this._postalCodeList.size();
    }

    /**
     * Method getPostalCode.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public java.lang.String[] getPostalCode() {
        // Returns a new array copy on every call. An empty list gives a zero-length array, never
        // null.
        int size = this._postalCodeList.size();
        java.lang.String[] array = new java.lang.String[size];
        for (int index = 0; index < size; index++) {
            // This cast holds only because addPostalCode accepts nothing but String.
            array[index] = (java.lang.String) this._postalCodeList.get(index);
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
