package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ResultCodeListItem.
 */
public class ResultCodeListItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _resultCode.
     */
    private java.lang.String _resultCode;

    /**
     * Field _resultCodeDesc.
     */
    private java.lang.String _resultCodeDesc;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResultCodeListItem() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'resultCode'.
     *
     * @return the value of field 'ResultCode'.
     */
    public java.lang.String getResultCode() {
        // Null until set, either through setResultCode or by unmarshalling a ResultCode element;
        // no default value is filled in.
        return this._resultCode;
    }

    /**
     * Returns the value of field 'resultCodeDesc'.
     *
     * @return the value of field 'ResultCodeDesc'.
     */
    public java.lang.String getResultCodeDesc() {
        return this._resultCodeDesc;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only a ValidationException is turned into false; any other runtime exception from
        // validation propagates.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'resultCode'.
     *
     * @param resultCode the value of field 'resultCode'.
     */
    public void setResultCode(final java.lang.String resultCode) {
        // Stores the reference exactly as given, including null. Nothing is checked or trimmed
        // here; checks happen only in validate.
        this._resultCode = resultCode;
    }

    /**
     * Sets the value of field 'resultCodeDesc'.
     *
     * @param resultCodeDesc the value of field 'resultCodeDesc'.
     */
    public void setResultCodeDesc(final java.lang.String resultCodeDesc) {
        this._resultCodeDesc = resultCodeDesc;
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
