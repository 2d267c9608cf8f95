package com.lannezo.edms.integration.xml.cisedm05;

/**
 * The DATA element of a CISEDM05 message: one value of a measurement series.
 */
@SuppressWarnings("serial")
public class DATA implements java.io.Serializable {

    /**
     * The String fields stay null when their element was absent.
     */
    private String _MPID;
    private String _MEASID;
    private String _SERIESNAME;
    private int _TYPE;
    /**
     * _has_TYPE and _has_VALUE tell an absent element apart from a real 0 or 0.0, which a
     * primitive cannot mark as missing.
     */
    private boolean _has_TYPE;
    private String _UNIT;
    private double _VALUE;
    private boolean _has_VALUE;
    private String _VALUESTATUS;
    private java.util.Date _VALIDFROM;
    private java.util.Date _VALIDTO;

    public DATA() {
        super();
    }

    public String getMEASID() {
        return this._MEASID;
    }

    public void setMEASID(final String value) {
        this._MEASID = value;
    }

    public String getMPID() {
        return this._MPID;
    }

    public void setMPID(final String value) {
        this._MPID = value;
    }

    public String getSERIESNAME() {
        return this._SERIESNAME;
    }

    public void setSERIESNAME(final String value) {
        this._SERIESNAME = value;
    }

    public void deleteTYPE() {
        // This only clears the flag. getTYPE still returns the last value, so check hasTYPE first.
        this._has_TYPE = false;
    }

    public int getTYPE() {
        return this._TYPE;
    }

    public boolean hasTYPE() {
        return this._has_TYPE;
    }

    public void setTYPE(final int value) {
        this._TYPE = value;
        this._has_TYPE = true;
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

    public void setVALIDFROM(final java.util.Date value) {
        // The caller's Date is stored by reference, so later changes to that Date show here.
        this._VALIDFROM = value;
    }

    public java.util.Date getVALIDTO() {
        return this._VALIDTO;
    }

    public void setVALIDTO(final java.util.Date value) {
        this._VALIDTO = value;
    }

    public void deleteVALUE() {
        // The same rule as deleteTYPE applies: getVALUE keeps returning the old number.
        this._has_VALUE = false;
    }

    public double getVALUE() {
        return this._VALUE;
    }

    public boolean hasVALUE() {
        return this._has_VALUE;
    }

    public void setVALUE(final double value) {
        this._VALUE = value;
        this._has_VALUE = true;
    }

    public String getVALUESTATUS() {
        return this._VALUESTATUS;
    }

    public void setVALUESTATUS(final String value) {
        this._VALUESTATUS = value;
    }
}
