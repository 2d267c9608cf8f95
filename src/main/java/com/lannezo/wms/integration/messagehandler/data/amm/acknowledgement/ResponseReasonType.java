package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

/**
 * Class ResponseReasonType.
 */
public abstract class ResponseReasonType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _responseReasonId.
     */
    private int _responseReasonId;

    /**
     * keeps track of state for field: _responseReasonId
     */
    private boolean _has_responseReasonId;

    /**
     * Field _responseReason.
     */
    private java.lang.String _responseReason;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResponseReasonType() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteResponseReasonId() {
        // Clears only the flag. The old value stays, and getResponseReasonId still returns it.
        this._has_responseReasonId = false;
    }

    /**
     * Returns the value of field 'responseReason'.
     *
     * @return the value of field 'ResponseReason'.
     */
    public java.lang.String getResponseReason() {
        return this._responseReason;
    }

    /**
     * Returns the value of field 'responseReasonId'.
     *
     * @return the value of field 'ResponseReasonId'.
     */
    public int getResponseReasonId() {
        // Returns 0 when never set; check hasResponseReasonId to tell an absent id from an actual
        // 0.
        return this._responseReasonId;
    }

    /**
     * Method hasResponseReasonId.
     *
     * @return true if at least one ResponseReasonId has been added
     */
    public boolean hasResponseReasonId() {
        // The flag exists because an int cannot be null. It is true only after setResponseReasonId
        // and before deleteResponseReasonId.
        return this._has_responseReasonId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'responseReason'.
     *
     * @param responseReason the value of field 'responseReason'.
     */
    public void setResponseReason(final java.lang.String responseReason) {
        // null is accepted and clears the reason.
        this._responseReason = responseReason;
    }

    /**
     * Sets the value of field 'responseReasonId'.
     *
     * @param responseReasonId the value of field 'responseReasonId'.
     */
    public void setResponseReasonId(final int responseReasonId) {
        this._responseReasonId = responseReasonId;
        // Setting the flag is what lets the id be read back through the descriptor, even when the
        // id is 0.
        this._has_responseReasonId = true;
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
