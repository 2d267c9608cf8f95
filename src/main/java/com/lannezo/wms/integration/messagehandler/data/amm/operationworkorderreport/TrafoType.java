package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class TrafoType.
 */
public abstract class TrafoType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _trafoId.
     */
    private java.lang.String _trafoId;


      //----------------/
     //- Constructors -/
    //----------------/

    public TrafoType() {
        // TrafoId stays null until setTrafoId is called; nothing here requires it.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'trafoId'.
     *
     * @return the value of field 'TrafoId'.
     */
    public java.lang.String getTrafoId() {
        return this._trafoId;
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
     * Sets the value of field 'trafoId'.
     *
     * @param trafoId the value of field 'trafoId'.
     */
    public void setTrafoId(final java.lang.String trafoId) {
        // Null is accepted and clears the value.
        this._trafoId = trafoId;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built per call. A TrafoList instance runs this same method, since
        // TrafoList does not override it.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
