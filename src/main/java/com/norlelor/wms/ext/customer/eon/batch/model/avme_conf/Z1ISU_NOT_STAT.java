package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

/**
 * Class Z1ISU_NOT_STAT: a status of the notification.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_STAT implements java.io.Serializable {

    private String _SEGMENT;
    private String _QUALF;
    private String _STATUS_INT;
    private String _STATUS_EXT;
    private String _LANGU;
    private String _LANGU_ISO;

    public Z1ISU_NOT_STAT() {
        super();
    }

    public String getLANGU() {
        return this._LANGU;
    }

    public void setLANGU(final String value) {
        this._LANGU = value;
    }

    public String getLANGU_ISO() {
        return this._LANGU_ISO;
    }

    public void setLANGU_ISO(final String value) {
        this._LANGU_ISO = value;
    }

    public String getQUALF() {
        return this._QUALF;
    }

    public void setQUALF(final String value) {
        this._QUALF = value;
    }

    public String getSEGMENT() {
        return this._SEGMENT;
    }

    public void setSEGMENT(final String value) {
        this._SEGMENT = value;
    }

    public String getSTATUS_EXT() {
        return this._STATUS_EXT;
    }

    public void setSTATUS_EXT(final String value) {
        this._STATUS_EXT = value;
    }

    public String getSTATUS_INT() {
        return this._STATUS_INT;
    }

    public void setSTATUS_INT(final String value) {
        this._STATUS_INT = value;
    }
}
