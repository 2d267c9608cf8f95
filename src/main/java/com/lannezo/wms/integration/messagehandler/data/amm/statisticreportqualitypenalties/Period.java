package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class Period.
 */
public class Period implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _from.
     */
    private org.exolab.castor.types.Date _from;

    /**
     * Field _to.
     */
    private org.exolab.castor.types.Date _to;


      //----------------/
     //- Constructors -/
    //----------------/

    public Period() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'from'.
     *
     * @return the value of field 'From'.
     */
    public org.exolab.castor.types.Date getFrom() {
        return this._from;
    }

    /**
     * Returns the value of field 'to'.
     *
     * @return the value of field 'To'.
     */
    public org.exolab.castor.types.Date getTo() {
        return this._to;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // A ValidationException from validate becomes false, so the reason is lost. Call validate
        // directly to see which rule failed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'from'.
     *
     * @param from the value of field 'from'.
     */
    public void setFrom(final org.exolab.castor.types.Date from) {
        this._from = from;
    }

    /**
     * Sets the value of field 'to'.
     *
     * @param to the value of field 'to'.
     */
    public void setTo(final org.exolab.castor.types.Date to) {
        // Null is accepted and stored as given. Nothing here checks that to comes after from.
        this._to = to;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on every call. The rules it checks come from the class
        // descriptor, not from code in this class.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
