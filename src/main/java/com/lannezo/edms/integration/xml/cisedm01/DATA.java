package com.lannezo.edms.integration.xml.cisedm01;

/**
 * The DATA element of a CISEDM01 message: one measuring point.
 */
@SuppressWarnings("serial")
public class DATA implements java.io.Serializable {

    private String _MPID;
    private String _MPNAME;
    private String _EXTID;
    private String _NETID;
    private String _TSOID;
    /**
     * TYPE is a primitive and cannot be null, so _has_TYPE records whether a value was set.
     * getTYPE returns 0 when unset; check hasTYPE first.
     */
    private int _TYPE;
    private boolean _has_TYPE;
    private int _ISACTIVE;
    private boolean _has_ISACTIVE;
    /**
     * The Date objects are stored and returned by reference, so a caller mutating one changes this
     * entry.
     */
    private java.util.Date _VALIDFROM;
    private java.util.Date _VALIDTO;
    private String _ADDRESS;

    public DATA() {
        super();
    }

    public String getADDRESS() {
        return this._ADDRESS;
    }

    public void setADDRESS(final String value) {
        this._ADDRESS = value;
    }

    public String getEXTID() {
        return this._EXTID;
    }

    public void setEXTID(final String value) {
        this._EXTID = value;
    }

    /**
     * Clears only the flag. The old number stays in _ISACTIVE, and getISACTIVE keeps returning it.
     */
    public void deleteISACTIVE() {
        this._has_ISACTIVE = false;
    }

    public int getISACTIVE() {
        return this._ISACTIVE;
    }

    public boolean hasISACTIVE() {
        return this._has_ISACTIVE;
    }

    /**
     * Setting a value always marks it present, even when the value is 0.
     */
    public void setISACTIVE(final int value) {
        this._ISACTIVE = value;
        this._has_ISACTIVE = true;
    }

    public String getMPID() {
        return this._MPID;
    }

    public void setMPID(final String value) {
        this._MPID = value;
    }

    public String getMPNAME() {
        return this._MPNAME;
    }

    public void setMPNAME(final String value) {
        this._MPNAME = value;
    }

    public String getNETID() {
        return this._NETID;
    }

    public void setNETID(final String value) {
        this._NETID = value;
    }

    public String getTSOID() {
        return this._TSOID;
    }

    public void setTSOID(final String value) {
        this._TSOID = value;
    }

    public void deleteTYPE() {
        this._has_TYPE = false;
    }

    public int getTYPE() {
        return this._TYPE;
    }

    public boolean hasTYPE() {
        return this._has_TYPE;
    }

    /**
     * Value and flag are set together; deleteTYPE undoes only the flag.
     */
    public void setTYPE(final int value) {
        this._TYPE = value;
        this._has_TYPE = true;
    }

    public java.util.Date getVALIDFROM() {
        return this._VALIDFROM;
    }

    public void setVALIDFROM(final java.util.Date value) {
        this._VALIDFROM = value;
    }

    public java.util.Date getVALIDTO() {
        return this._VALIDTO;
    }

    public void setVALIDTO(final java.util.Date value) {
        this._VALIDTO = value;
    }
}
