package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

/**
 * Class ResponseReasonList.
 */
public class ResponseReasonList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _responseReasonList.
     */
    private java.util.ArrayList _responseReasonList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResponseReasonList() {
        super();
        // Starts empty, so getResponseReason returns a zero-length array until something is added.
        this._responseReasonList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vResponseReason
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addResponseReason(final ResponseReason vResponseReason)
        throws java.lang.IndexOutOfBoundsException {
        // Appends in call order. null is accepted and later appears as a null slot in the array.
        this._responseReasonList.add(vResponseReason);
    }

    /**
     * Method getResponseReason.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public ResponseReason[] getResponseReason() {
        // Builds a new array on each call, so changing the array does not change the list.
        int size = this._responseReasonList.size();
        ResponseReason[] array = new ResponseReason[size];
        for (int index = 0; index < size; index++) {
            array[index] = (ResponseReason) this._responseReasonList.get(index);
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
            // Only ValidationException maps to false; other runtime exceptions still reach the
            // caller.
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
        // A fresh Validator per call keeps no state between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
