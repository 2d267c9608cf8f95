package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

/**
 * Class DeliverySite.
 */
public class DeliverySite implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _gridArea.
     */
    private java.lang.String _gridArea;

    /**
     * Field _deliverySiteEANCode.
     */
    private java.lang.String _deliverySiteEANCode;

    /**
     * Field _technicalNumber.
     */
    private java.lang.String _technicalNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySite() {
        // All four String fields start as null. Unlike the int fields in Data, there is no
        // has-flag, so null is the only marker of absence.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'deliverySiteEANCode'.
     *
     * @return the value of field 'DeliverySiteEANCode'.
     */
    public java.lang.String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    /**
     * Returns the value of field 'deliverySiteId'.
     *
     * @return the value of field 'DeliverySiteId'.
     */
    public java.lang.String getDeliverySiteId() {
        return this._deliverySiteId;
    }

    /**
     * Returns the value of field 'gridArea'.
     *
     * @return the value of field 'GridArea'.
     */
    public java.lang.String getGridArea() {
        return this._gridArea;
    }

    /**
     * Returns the value of field 'technicalNumber'.
     *
     * @return the value of field 'TechnicalNumber'.
     */
    public java.lang.String getTechnicalNumber() {
        return this._technicalNumber;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false. Any other exception thrown during
        // validation propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     *
     * @param deliverySiteEANCode the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
        // Stores the argument as given, including null. No format or length check is made here.
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     *
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(final java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'gridArea'.
     *
     * @param gridArea the value of field 'gridArea'.
     */
    public void setGridArea(final java.lang.String gridArea) {
        this._gridArea = gridArea;
    }

    /**
     * Sets the value of field 'technicalNumber'.
     *
     * @param technicalNumber the value of field 'technicalNumber'.
     */
    public void setTechnicalNumber(final java.lang.String technicalNumber) {
        this._technicalNumber = technicalNumber;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on every call, so nothing is shared between calls. Validation
        // throws ValidationException when this object breaks the schema rules.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
