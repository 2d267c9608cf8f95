package com.lannezo.edms.integration.xml.cismdw02;

/**
 * The DATA element of a CISMDW02 message: one meter register.
 */
@SuppressWarnings("serial")
public class DATA implements java.io.Serializable {

    /**
     * One DATA entry. Numeric fields are primitives paired with a has flag because a primitive
     * cannot be null, and the flag tells an absent element from a zero value. String and Date
     * fields use null for absent.
     */
    private String _MPID;
    private String _MEASID;
    private String _SERIESNAME;
    private String _METERID;
    private String _METERTYPE;
    private String _REGISTERCODE;
    private int _TYPE;
    /**
     * Before any set call the value is 0 and the flag is false, so getTYPE() returning 0 does not
     * mean a TYPE was given. Check hasTYPE() first.
     */
    private boolean _has_TYPE;
    private String _UNIT;
    private int _ISCUMULATIVE;
    private boolean _has_ISCUMULATIVE;
    private int _DIGITSININT;
    private boolean _has_DIGITSININT;
    private int _DIGITSINFRAC;
    private boolean _has_DIGITSINFRAC;
    private double _MULTIPLIER;
    private boolean _has_MULTIPLIER;
    private double _DIVIDER;
    private boolean _has_DIVIDER;
    private double _BIAS;
    private boolean _has_BIAS;
    private double _STARTVALUE;
    private boolean _has_STARTVALUE;
    private double _STOPVALUE;
    private boolean _has_STOPVALUE;
    private java.util.Date _VALIDFROM;
    private java.util.Date _VALIDTO;

    public DATA() {
        super();
    }

    /**
     * Clears only the flag and keeps the stored number. After setBIAS(2.5) and deleteBIAS(),
     * getBIAS() still returns 2.5, hasBIAS() is false, and the descriptor leaves BIAS out.
     */
    public void deleteBIAS() {
        this._has_BIAS = false;
    }

    public double getBIAS() {
        return this._BIAS;
    }

    public boolean hasBIAS() {
        return this._has_BIAS;
    }

    /**
     * Setting always marks the value present, even when it is 0.0.
     */
    public void setBIAS(final double value) {
        this._BIAS = value;
        this._has_BIAS = true;
    }

    public void deleteDIGITSINFRAC() {
        this._has_DIGITSINFRAC = false;
    }

    public int getDIGITSINFRAC() {
        return this._DIGITSINFRAC;
    }

    public boolean hasDIGITSINFRAC() {
        return this._has_DIGITSINFRAC;
    }

    public void setDIGITSINFRAC(final int value) {
        this._DIGITSINFRAC = value;
        this._has_DIGITSINFRAC = true;
    }

    public void deleteDIGITSININT() {
        this._has_DIGITSININT = false;
    }

    public int getDIGITSININT() {
        return this._DIGITSININT;
    }

    public boolean hasDIGITSININT() {
        return this._has_DIGITSININT;
    }

    public void setDIGITSININT(final int value) {
        this._DIGITSININT = value;
        this._has_DIGITSININT = true;
    }

    public void deleteDIVIDER() {
        this._has_DIVIDER = false;
    }

    public double getDIVIDER() {
        return this._DIVIDER;
    }

    public boolean hasDIVIDER() {
        return this._has_DIVIDER;
    }

    public void setDIVIDER(final double value) {
        // Stored as given, and 0.0 is accepted. hasDIVIDER() separates a stored 0.0 from no
        // DIVIDER at all.
        this._DIVIDER = value;
        this._has_DIVIDER = true;
    }

    public void deleteISCUMULATIVE() {
        this._has_ISCUMULATIVE = false;
    }

    public int getISCUMULATIVE() {
        return this._ISCUMULATIVE;
    }

    public boolean hasISCUMULATIVE() {
        return this._has_ISCUMULATIVE;
    }

    public void setISCUMULATIVE(final int value) {
        this._ISCUMULATIVE = value;
        this._has_ISCUMULATIVE = true;
    }

    public String getMEASID() {
        return this._MEASID;
    }

    public void setMEASID(final String value) {
        this._MEASID = value;
    }

    public String getMETERID() {
        return this._METERID;
    }

    public void setMETERID(final String value) {
        this._METERID = value;
    }

    public String getMETERTYPE() {
        return this._METERTYPE;
    }

    public void setMETERTYPE(final String value) {
        this._METERTYPE = value;
    }

    public String getMPID() {
        return this._MPID;
    }

    public void setMPID(final String value) {
        this._MPID = value;
    }

    public void deleteMULTIPLIER() {
        this._has_MULTIPLIER = false;
    }

    public double getMULTIPLIER() {
        return this._MULTIPLIER;
    }

    public boolean hasMULTIPLIER() {
        return this._has_MULTIPLIER;
    }

    public void setMULTIPLIER(final double value) {
        this._MULTIPLIER = value;
        this._has_MULTIPLIER = true;
    }

    public String getREGISTERCODE() {
        return this._REGISTERCODE;
    }

    public void setREGISTERCODE(final String value) {
        this._REGISTERCODE = value;
    }

    public String getSERIESNAME() {
        return this._SERIESNAME;
    }

    public void setSERIESNAME(final String value) {
        this._SERIESNAME = value;
    }

    public void deleteSTARTVALUE() {
        this._has_STARTVALUE = false;
    }

    public double getSTARTVALUE() {
        return this._STARTVALUE;
    }

    public boolean hasSTARTVALUE() {
        return this._has_STARTVALUE;
    }

    public void setSTARTVALUE(final double value) {
        this._STARTVALUE = value;
        this._has_STARTVALUE = true;
    }

    public void deleteSTOPVALUE() {
        this._has_STOPVALUE = false;
    }

    public double getSTOPVALUE() {
        return this._STOPVALUE;
    }

    public boolean hasSTOPVALUE() {
        return this._has_STOPVALUE;
    }

    public void setSTOPVALUE(final double value) {
        this._STOPVALUE = value;
        this._has_STOPVALUE = true;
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

    /**
     * Stores the caller's Date object itself, so changing that object later changes this entry
     * too.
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
