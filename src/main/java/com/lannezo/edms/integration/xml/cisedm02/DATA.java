package com.lannezo.edms.integration.xml.cisedm02;

/**
 * The DATA element of a CISEDM02 message: one measurement series.
 */
@SuppressWarnings("serial")
public class DATA implements java.io.Serializable {

    private String _MPID;
    private String _MEASID;
    private String _SERIESNAME;
    private com.lannezo.edms.integration.xml.cisedm02.types.MEASTYPEType _MEASTYPE;
    private String _UNIT;
    private int _STEP;
    /**
     * Records whether STEP was set. The primitive int cannot be null, so without this flag 0 could
     * not be told apart from an absent value.
     */
    private boolean _has_STEP;
    private String _PROFILEID;
    private String _CALENDARID;
    private String _TIMEOFDAY;
    private java.util.Date _VALIDFROM;
    private java.util.Date _VALIDTO;

    public DATA() {
        super();
    }

    public String getCALENDARID() {
        return this._CALENDARID;
    }

    public void setCALENDARID(final String value) {
        this._CALENDARID = value;
    }

    public String getMEASID() {
        return this._MEASID;
    }

    public void setMEASID(final String value) {
        this._MEASID = value;
    }

    public com.lannezo.edms.integration.xml.cisedm02.types.MEASTYPEType getMEASTYPE() {
        return this._MEASTYPE;
    }

    public void setMEASTYPE(final com.lannezo.edms.integration.xml.cisedm02.types.MEASTYPEType value) {
        this._MEASTYPE = value;
    }

    public String getMPID() {
        return this._MPID;
    }

    public void setMPID(final String value) {
        this._MPID = value;
    }

    public String getPROFILEID() {
        return this._PROFILEID;
    }

    public void setPROFILEID(final String value) {
        this._PROFILEID = value;
    }

    public String getSERIESNAME() {
        return this._SERIESNAME;
    }

    public void setSERIESNAME(final String value) {
        this._SERIESNAME = value;
    }

    /**
     * Clears only the flag. _STEP keeps its last value.
     */
    public void deleteSTEP() {
        this._has_STEP = false;
    }

    /**
     * When hasSTEP is false, this returns 0 or a stale earlier value, so check hasSTEP first.
     */
    public int getSTEP() {
        return this._STEP;
    }

    public boolean hasSTEP() {
        return this._has_STEP;
    }

    public void setSTEP(final int value) {
        this._STEP = value;
        // Any int, including 0 and negatives, marks STEP as present.
        this._has_STEP = true;
    }

    public String getTIMEOFDAY() {
        return this._TIMEOFDAY;
    }

    public void setTIMEOFDAY(final String value) {
        this._TIMEOFDAY = value;
    }

    public String getUNIT() {
        return this._UNIT;
    }

    public void setUNIT(final String value) {
        this._UNIT = value;
    }

    public java.util.Date getVALIDFROM() {
        return this._VALIDFROM;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object show up here too. VALIDTO
     * behaves the same way, and nothing checks that VALIDFROM precedes VALIDTO.
     */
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
