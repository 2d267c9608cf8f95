package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class Key.
 */
public class Key implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _keyNumber.
     */
    private java.lang.String _keyNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public Key() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'keyNumber'.
     *
     * @return the value of field 'KeyNumber'.
     */
    public java.lang.String getKeyNumber() {
        // This is null until setKeyNumber is called or a KeyNumber element is read.
        return this._keyNumber;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // This reports only pass or fail and drops the exception's message.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'keyNumber'.
     *
     * @param keyNumber the value of field 'keyNumber'.
     */
    public void setKeyNumber(final java.lang.String keyNumber) {
        // Null and empty strings are accepted here; only validate() judges whether they are
        // allowed.
        this._keyNumber = keyNumber;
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
