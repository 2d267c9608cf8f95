/*
 * Abstract bean base for one data entry. It stores five strings (MPID, RETAILERID, TYPE,
 * PROFILEID, BALANCERESPONSIBLE), two Date bounds (VALIDFROM and VALIDTO) and a CONTRACTDATA
 * child. Getters and setters store and return values unchanged, with no checks or conversion, and
 * every field stays null until set. validate and isValid hand the object to Castor's Validator,
 * which applies the rules of the descriptor for its concrete runtime class.
 */
package com.lannezo.edms.integration.xml.cisedm03;

/**
 * Class DataType.
 */
@SuppressWarnings("serial")
public abstract class DataType implements java.io.Serializable {

    private java.lang.String _MPID;
    private java.lang.String _RETAILERID;
    /**
     * Stored by reference, so a caller who later changes the Date passed to setVALIDFROM also
     * changes this entry.
     */
    private java.util.Date _VALIDFROM;
    private java.lang.String _TYPE;
    /**
     * Also stored by reference; nothing here checks that it falls on or after VALIDFROM.
     */
    private java.util.Date _VALIDTO;
    private java.lang.String _PROFILEID;
    private java.lang.String _BALANCERESPONSIBLE;
    /**
     * Nested child object; it is null unless set, and the setter does not copy it.
     */
    private com.lannezo.edms.integration.xml.cisedm03.CONTRACTDATA _CONTRACTDATA;

    public DataType() {
        super();
    }

    public java.lang.String getBALANCERESPONSIBLE() {
        return this._BALANCERESPONSIBLE;
    }

    public com.lannezo.edms.integration.xml.cisedm03.CONTRACTDATA getCONTRACTDATA() {
        return this._CONTRACTDATA;
    }

    public java.lang.String getMPID() {
        return this._MPID;
    }

    public java.lang.String getPROFILEID() {
        return this._PROFILEID;
    }

    public java.lang.String getRETAILERID() {
        return this._RETAILERID;
    }

    public java.lang.String getTYPE() {
        return this._TYPE;
    }

    public java.util.Date getVALIDFROM() {
        return this._VALIDFROM;
    }

    public java.util.Date getVALIDTO() {
        return this._VALIDTO;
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

    public void setBALANCERESPONSIBLE(final java.lang.String BALANCERESPONSIBLE) {
        this._BALANCERESPONSIBLE = BALANCERESPONSIBLE;
    }

    public void setCONTRACTDATA(final com.lannezo.edms.integration.xml.cisedm03.CONTRACTDATA CONTRACTDATA) {
        this._CONTRACTDATA = CONTRACTDATA;
    }

    public void setMPID(final java.lang.String MPID) {
        this._MPID = MPID;
    }

    public void setPROFILEID(final java.lang.String PROFILEID) {
        this._PROFILEID = PROFILEID;
    }

    public void setRETAILERID(final java.lang.String RETAILERID) {
        this._RETAILERID = RETAILERID;
    }

    public void setTYPE(final java.lang.String TYPE) {
        this._TYPE = TYPE;
    }

    public void setVALIDFROM(final java.util.Date VALIDFROM) {
        this._VALIDFROM = VALIDFROM;
    }

    public void setVALIDTO(final java.util.Date VALIDTO) {
        this._VALIDTO = VALIDTO;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // Because the class is abstract, the object validated is always a concrete subclass, and
        // its own descriptor supplies the rules.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
