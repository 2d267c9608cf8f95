package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class CriteraType.
 */
public abstract class CriteraType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _period.
     */
    private Period _period;


      //----------------/
     //- Constructors -/
    //----------------/

    public CriteraType() {
        // The class is abstract, so only subclass constructors reach this.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'period'.
     *
     * @return the value of field 'Period'.
     */
    public Period getPeriod() {
        return this._period;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Returns false instead of throwing and drops the reason. Use validate() to see it.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'period'.
     *
     * @param period the value of field 'period'.
     */
    public void setPeriod(final Period period) {
        // Stored as given: null is accepted and the Period is not copied.
        this._period = period;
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
        // The object validated is always a subclass instance, since CriteraType cannot be
        // instantiated.
        validator.validate(this);
    }

}
