package com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest;

/**
 * Class Data.
 */
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _deliverySiteEANCode.
     */
    private java.lang.String _deliverySiteEANCode;

    /**
     * Field _gridArea.
     */
    private java.lang.String _gridArea;

    /**
     * Field _concessionCode.
     */
    private java.lang.String _concessionCode;

    /**
     * Field _statusRequestId.
     */
    private int _statusRequestId;

    /**
     * keeps track of state for field: _statusRequestId
     */
    private boolean _has_statusRequestId;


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
     */
    public void deleteStatusRequestId() {
        // Clears only the flag. getStatusRequestId still returns the old value, so check
        // hasStatusRequestId first.
        this._has_statusRequestId = false;
    }

    /**
     * Returns the value of field 'concessionCode'.
     *
     * @return the value of field 'ConcessionCode'.
     */
    public java.lang.String getConcessionCode() {
        return this._concessionCode;
    }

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
     * Returns the value of field 'statusRequestId'.
     *
     * @return the value of field 'StatusRequestId'.
     */
    public int getStatusRequestId() {
        // An int cannot be null, so this returns 0 when never set. Only hasStatusRequestId tells
        // an unset id from an id set to 0.
        return this._statusRequestId;
    }

    /**
     * Method hasStatusRequestId.
     *
     * @return true if at least one StatusRequestId has been added
     */
    public boolean hasStatusRequestId() {
        return this._has_statusRequestId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Any ValidationException is reduced to false and its message is lost, so call validate to
        // learn why.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'concessionCode'.
     *
     * @param concessionCode the value of field 'concessionCode'.
     */
    public void setConcessionCode(final java.lang.String concessionCode) {
        this._concessionCode = concessionCode;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     *
     * @param deliverySiteEANCode the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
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
     * Sets the value of field 'statusRequestId'.
     *
     * @param statusRequestId the value of field 'statusRequestId'.
     */
    public void setStatusRequestId(final int statusRequestId) {
        this._statusRequestId = statusRequestId;
        // Every call marks the id present, a value of 0 included.
        this._has_statusRequestId = true;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call. Whether null strings are allowed is decided here,
        // not by the setters.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
