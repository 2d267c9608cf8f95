package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class TotalListForMSA.
 */
public class TotalListForMSA implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _totalMSA.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.TotalMSA _totalMSA;


      //----------------/
     //- Constructors -/
    //----------------/

    public TotalListForMSA() {
        // Holds a single TotalMSA. The field stays null until setTotalMSA is called or
        // unmarshalling fills it.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'totalMSA'.
     *
     * @return the value of field 'TotalMSA'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.TotalMSA getTotalMSA() {
        return this._totalMSA;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Turns a validation failure into false. The ValidationException and its message are
        // discarded, so call validate() to learn why.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'totalMSA'.
     *
     * @param totalMSA the value of field 'totalMSA'.
     */
    public void setTotalMSA(final com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.TotalMSA totalMSA) {
        this._totalMSA = totalMSA;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on every call and checks this object against its class
        // descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
