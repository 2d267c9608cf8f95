package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class AlternativeAddress.
 */
public class AlternativeAddress implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public AlternativeAddress() {
        // Has no fields, so an instance carries no data of its own.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Returns false instead of throwing when validation fails. The ValidationException and its
        // details are discarded.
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
        // A new Validator is built on every call.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
