package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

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

    /**
     * Field _periodReq.
     */
    private PeriodReq _periodReq;


      //----------------/
     //- Constructors -/
    //----------------/

    public CriteraType() {
        // Abstract, so only subclasses can be instantiated. Period and PeriodReq start as null,
        // and the setters accept null.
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
     * Returns the value of field 'periodReq'.
     *
     * @return the value of field 'PeriodReq'.
     */
    public PeriodReq getPeriodReq() {
        return this._periodReq;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Returns false instead of throwing, so the reason for failure is lost. Call validate()
        // when the cause is needed.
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
        this._period = period;
    }

    /**
     * Sets the value of field 'periodReq'.
     *
     * @param periodReq the value of field 'periodReq'.
     */
    public void setPeriodReq(final PeriodReq periodReq) {
        this._periodReq = periodReq;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // The Validator looks up the descriptor of the runtime class, which may be a subclass of
        // CriteraType.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
