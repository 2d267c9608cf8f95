package com.lannezo.wms.integration.messagehandler.data.amm.meterproddata;

/**
 * Class Data.
 */
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _meterUnitList.
     */
    private MeterUnitList _meterUnitList;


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
     * Returns the value of field 'meterUnitList'.
     *
     * @return the value of field 'MeterUnitList'.
     */
    public MeterUnitList getMeterUnitList() {
        return this._meterUnitList;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // A failed check is reported only as false. The ValidationException and its message are
        // dropped, so call validate() when the reason is needed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'meterUnitList'.
     *
     * @param meterUnitList the value of field 'meterUnitList'.
     */
    public void setMeterUnitList(final MeterUnitList meterUnitList) {
        this._meterUnitList = meterUnitList;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on every call, so no validator state carries over between
        // checks.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
