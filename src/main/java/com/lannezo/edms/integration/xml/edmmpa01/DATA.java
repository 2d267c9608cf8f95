package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * The DATA element of an EDMMPA01 message: the attributes of one measuring point.
 */
@SuppressWarnings("serial")
public class DATA implements java.io.Serializable {

    /**
     * The fields keep the upper-case XML element names that the descriptor maps: MPID, TYPE,
     * VALIDFROM, MPUDF and MPGOF.
     */
    private String _MPID;
    private String _TYPE;
    /**
     * The descriptor wraps this field's handler in a DateFieldHandler, which converts between the
     * XML text and a Date.
     */
    private java.util.Date _VALIDFROM;
    private MPUDF _MPUDF;
    private MPGOF _MPGOF;

    public DATA() {
        super();
    }

    public MPGOF getMPGOF() {
        return this._MPGOF;
    }

    public void setMPGOF(final MPGOF value) {
        this._MPGOF = value;
    }

    public String getMPID() {
        return this._MPID;
    }

    public void setMPID(final String value) {
        this._MPID = value;
    }

    public MPUDF getMPUDF() {
        return this._MPUDF;
    }

    public void setMPUDF(final MPUDF value) {
        this._MPUDF = value;
    }

    public String getTYPE() {
        return this._TYPE;
    }

    public void setTYPE(final String value) {
        this._TYPE = value;
    }

    public java.util.Date getVALIDFROM() {
        return this._VALIDFROM;
    }

    public void setVALIDFROM(final java.util.Date value) {
        this._VALIDFROM = value;
    }
}
