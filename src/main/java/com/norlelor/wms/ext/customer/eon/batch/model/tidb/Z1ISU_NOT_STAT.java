package com.norlelor.wms.ext.customer.eon.batch.model.tidb;

/**
 * Class Z1ISU_NOT_STAT: the status reported in a TIDB file.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_STAT implements java.io.Serializable {

    /**
     * Both values are optional; each stays null when its element is absent from the file.
     */
    private String _QUALF;
    private String _STATUS_EXT;

    public Z1ISU_NOT_STAT() {
        super();
    }

    public String getQUALF() {
        return this._QUALF;
    }

    public void setQUALF(final String value) {
        this._QUALF = value;
    }

    public String getSTATUS_EXT() {
        return this._STATUS_EXT;
    }

    public void setSTATUS_EXT(final String value) {
        this._STATUS_EXT = value;
    }
}
