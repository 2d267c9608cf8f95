/*
 * Abstract bean base for the message header, holding five string fields. USECASEID defaults to
 * "CISEDM03" and PRIORITY to "2", while REFERENCEID, SECTOR and CLIENT start as null. Setters
 * overwrite values without checks, and validate or isValid run Castor's Validator against the
 * concrete subclass's descriptor.
 */
package com.lannezo.edms.integration.xml.cisedm03;

/**
 * Class HeaderType.
 */
@SuppressWarnings("serial")
public abstract class HeaderType implements java.io.Serializable {

    private java.lang.String _REFERENCEID;

    /**
     * Set twice: by this initializer and again through setUSECASEID in the constructor, so a
     * subclass overriding that setter is called during construction, before the subclass's own
     * fields are initialized.
     */
    private java.lang.String _USECASEID = "CISEDM03";

    private java.lang.String _SECTOR;

    /**
     * Kept as the string "2", not a number, so any comparison must treat it as text.
     */
    private java.lang.String _PRIORITY = "2";

    private java.lang.String _CLIENT;

    public HeaderType() {
        super();
        setUSECASEID("CISEDM03");
        setPRIORITY("2");
    }

    public java.lang.String getCLIENT() {
        return this._CLIENT;
    }

    public java.lang.String getPRIORITY() {
        return this._PRIORITY;
    }

    public java.lang.String getREFERENCEID() {
        return this._REFERENCEID;
    }

    public java.lang.String getSECTOR() {
        return this._SECTOR;
    }

    public java.lang.String getUSECASEID() {
        return this._USECASEID;
    }

    /**
     * Converts a ValidationException into false; other exceptions propagate.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setCLIENT(final java.lang.String CLIENT) {
        this._CLIENT = CLIENT;
    }

    public void setPRIORITY(final java.lang.String PRIORITY) {
        this._PRIORITY = PRIORITY;
    }

    public void setREFERENCEID(final java.lang.String REFERENCEID) {
        this._REFERENCEID = REFERENCEID;
    }

    public void setSECTOR(final java.lang.String SECTOR) {
        this._SECTOR = SECTOR;
    }

    public void setUSECASEID(final java.lang.String USECASEID) {
        this._USECASEID = USECASEID;
    }
    
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call, so no state is kept between validations.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
    
}
