package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class PerformerListItem.
 */
public class PerformerListItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _performerSign.
     */
    private java.lang.String _performerSign;


      //----------------/
     //- Constructors -/
    //----------------/

    public PerformerListItem() {
        // _performerSign stays null until setPerformerSign is called.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'performerSign'.
     *
     * @return the value of field 'PerformerSign'.
     */
    public java.lang.String getPerformerSign() {
        return this._performerSign;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // validate throws on schema violations; only that exception is turned into false here.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'performerSign'.
     *
     * @param performerSign the value of field 'performerSign'.
     */
    public void setPerformerSign(final java.lang.String performerSign) {
        // No check is made: null and empty strings are stored as given, and validity is only
        // tested by validate.
        this._performerSign = performerSign;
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
