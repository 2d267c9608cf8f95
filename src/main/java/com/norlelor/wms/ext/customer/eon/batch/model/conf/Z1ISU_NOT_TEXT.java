package com.norlelor.wms.ext.customer.eon.batch.model.conf;

/**
 * Class Z1ISU_NOT_TEXT: one text line of a CONF file.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_TEXT implements java.io.Serializable {

    /**
     * One TDLINE per text segment. It is null when the TDLINE element is absent.
     */
    private String _TDLINE;

    public Z1ISU_NOT_TEXT() {
        super();
    }

    public String getTDLINE() {
        return this._TDLINE;
    }

    public void setTDLINE(final String value) {
        this._TDLINE = value;
    }
}
