package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class PerformerUnit.
 */
public class PerformerUnit implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _performerUnitId.
     */
    private java.lang.String _performerUnitId;

    /**
     * Field _performerUnitName.
     */
    private java.lang.String _performerUnitName;


      //----------------/
     //- Constructors -/
    //----------------/

    public PerformerUnit() {
        // Both fields start null and stay null until set. Nothing in this class requires either of
        // them.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'performerUnitId'.
     *
     * @return the value of field 'PerformerUnitId'.
     */
    public java.lang.String getPerformerUnitId() {
        return this._performerUnitId;
    }

    /**
     * Returns the value of field 'performerUnitName'.
     *
     * @return the value of field 'PerformerUnitName'.
     */
    public java.lang.String getPerformerUnitName() {
        return this._performerUnitName;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException is turned into false. Any other exception thrown while
            // validating still reaches the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'performerUnitId'.
     *
     * @param performerUnitId the value of field 'performerUnitId'.
     */
    public void setPerformerUnitId(final java.lang.String performerUnitId) {
        this._performerUnitId = performerUnitId;
    }

    /**
     * Sets the value of field 'performerUnitName'.
     *
     * @param performerUnitName the value of field 'performerUnitName'.
     */
    public void setPerformerUnitName(final java.lang.String performerUnitName) {
        this._performerUnitName = performerUnitName;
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
        // The rules come from the field validators registered in PerformerUnitDescriptor.
        validator.validate(this);
    }

}
