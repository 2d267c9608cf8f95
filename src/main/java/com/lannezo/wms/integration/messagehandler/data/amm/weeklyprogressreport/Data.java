package com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport;

/**
 * Class Data.
 */
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _mSAList.
     */
    private MSAList _mSAList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'mSAList'.
     *
     * @return the value of field 'MSAList'.
     */
    public MSAList getMSAList() {
        return this._mSAList;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // A ValidationException becomes false; any other exception still propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'mSAList'.
     *
     * @param mSAList the value of field 'mSAList'.
     */
    public void setMSAList(final MSAList mSAList) {
        // Null is accepted and clears the list.
        this._mSAList = mSAList;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // Each call creates a new Validator, which checks this object against the field validators
        // registered in DataDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
