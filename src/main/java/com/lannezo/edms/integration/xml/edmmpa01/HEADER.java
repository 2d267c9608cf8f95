package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * The HEADER element of an EDMMPA01 message.
 */
@SuppressWarnings("serial")
public class HEADER implements java.io.Serializable {

    /**
     * All four values are plain strings and stay null until set. The XML order is fixed by
     * HEADERDescriptor, not by the order of these fields or of the alphabetical accessors.
     */
    private String _REFERENCEID;
    private String _USECASEID;
    private String _SECTOR;
    private String _CLIENT;

    public HEADER() {
        super();
    }

    public String getCLIENT() {
        return this._CLIENT;
    }

    public void setCLIENT(final String value) {
        this._CLIENT = value;
    }

    public String getREFERENCEID() {
        return this._REFERENCEID;
    }

    public void setREFERENCEID(final String value) {
        this._REFERENCEID = value;
    }

    public String getSECTOR() {
        return this._SECTOR;
    }

    public void setSECTOR(final String value) {
        this._SECTOR = value;
    }

    public String getUSECASEID() {
        return this._USECASEID;
    }

    public void setUSECASEID(final String value) {
        this._USECASEID = value;
    }
}
