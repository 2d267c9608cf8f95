package com.norlelor.wms.ext.customer.eon.batch.model.conf;

/**
 * Class EDI_DC40: the IDoc control record of a CONF file.
 */
@SuppressWarnings("serial")
public class EDI_DC40 implements java.io.Serializable {

    /**
     * Every field holds element text as read, with nothing parsed. CREDAT and CRETIM are not
     * checked as dates or times, and DOCNUM would keep any leading zeros. Declaration order
     * matches the descriptor's sequence, TABNAM first and SERIAL last.
     */
    private String _TABNAM;
    private String _MANDT;
    private String _DOCNUM;
    private String _DOCREL;
    private String _STATUS;
    private String _DIRECT;
    private String _OUTMOD;
    private String _IDOCTYP;
    private String _CIMTYP;
    private String _MESTYP;
    private String _SNDPOR;
    private String _SNDPRT;
    private String _SNDPRN;
    private String _SNDSAD;
    private String _RCVPOR;
    private String _RCVPRT;
    private String _RCVPRN;
    private String _RCVSAD;
    private String _CREDAT;
    private String _CRETIM;
    private String _SERIAL;

    /**
     * Leaves every field null. A record with no values still validates because no element is
     * required.
     */
    public EDI_DC40() {
        super();
    }

    /**
     * Getters and setters pass values through unchanged, with no trimming, length or format check.
     * Null is accepted.
     */
    public String getCIMTYP() {
        return this._CIMTYP;
    }

    public void setCIMTYP(final String value) {
        this._CIMTYP = value;
    }

    public String getCREDAT() {
        return this._CREDAT;
    }

    public void setCREDAT(final String value) {
        this._CREDAT = value;
    }

    public String getCRETIM() {
        return this._CRETIM;
    }

    public void setCRETIM(final String value) {
        this._CRETIM = value;
    }

    public String getDIRECT() {
        return this._DIRECT;
    }

    public void setDIRECT(final String value) {
        this._DIRECT = value;
    }

    public String getDOCNUM() {
        return this._DOCNUM;
    }

    public void setDOCNUM(final String value) {
        this._DOCNUM = value;
    }

    public String getDOCREL() {
        return this._DOCREL;
    }

    public void setDOCREL(final String value) {
        this._DOCREL = value;
    }

    public String getIDOCTYP() {
        return this._IDOCTYP;
    }

    public void setIDOCTYP(final String value) {
        this._IDOCTYP = value;
    }

    public String getMANDT() {
        return this._MANDT;
    }

    public void setMANDT(final String value) {
        this._MANDT = value;
    }

    public String getMESTYP() {
        return this._MESTYP;
    }

    public void setMESTYP(final String value) {
        this._MESTYP = value;
    }

    public String getOUTMOD() {
        return this._OUTMOD;
    }

    public void setOUTMOD(final String value) {
        this._OUTMOD = value;
    }

    public String getRCVPOR() {
        return this._RCVPOR;
    }

    public void setRCVPOR(final String value) {
        this._RCVPOR = value;
    }

    public String getRCVPRN() {
        return this._RCVPRN;
    }

    public void setRCVPRN(final String value) {
        this._RCVPRN = value;
    }

    public String getRCVPRT() {
        return this._RCVPRT;
    }

    public void setRCVPRT(final String value) {
        this._RCVPRT = value;
    }

    public String getRCVSAD() {
        return this._RCVSAD;
    }

    public void setRCVSAD(final String value) {
        this._RCVSAD = value;
    }

    /**
     * SERIAL is the last element of the sequence, despite its place among the alphabetical
     * accessors.
     */
    public String getSERIAL() {
        return this._SERIAL;
    }

    public void setSERIAL(final String value) {
        this._SERIAL = value;
    }

    public String getSNDPOR() {
        return this._SNDPOR;
    }

    public void setSNDPOR(final String value) {
        this._SNDPOR = value;
    }

    public String getSNDPRN() {
        return this._SNDPRN;
    }

    public void setSNDPRN(final String value) {
        this._SNDPRN = value;
    }

    public String getSNDPRT() {
        return this._SNDPRT;
    }

    public void setSNDPRT(final String value) {
        this._SNDPRT = value;
    }

    public String getSNDSAD() {
        return this._SNDSAD;
    }

    public void setSNDSAD(final String value) {
        this._SNDSAD = value;
    }

    public String getSTATUS() {
        return this._STATUS;
    }

    public void setSTATUS(final String value) {
        this._STATUS = value;
    }

    public String getTABNAM() {
        return this._TABNAM;
    }

    public void setTABNAM(final String value) {
        this._TABNAM = value;
    }
}
