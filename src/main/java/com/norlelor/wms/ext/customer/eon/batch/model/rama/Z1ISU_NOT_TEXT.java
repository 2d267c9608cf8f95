package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Class Z1ISU_NOT_TEXT: one text line of the notification.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_TEXT implements java.io.Serializable {

    /**
     * Both fields start as null. The descriptor maps them to the TDFORMAT and TDLINE child
     * elements, each optional and allowed at most once.
     */
    private String _TDFORMAT;
    private String _TDLINE;

    public Z1ISU_NOT_TEXT() {
        super();
    }

    public String getTDFORMAT() {
        return this._TDFORMAT;
    }

    public void setTDFORMAT(final String value) {
        this._TDFORMAT = value;
    }

    public String getTDLINE() {
        return this._TDLINE;
    }

    public void setTDLINE(final String value) {
        this._TDLINE = value;
    }
}
