package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Class E1ISU_NOT_ITEM_ACT_TXT: one text line.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_ITEM_ACT_TXT implements java.io.Serializable {

    /**
     * Both fields start as null and stay null when their element is missing from the input,
     * because no setter is called then.
     */
    private String _TDFORMAT;
    private String _TDLINE;

    public E1ISU_NOT_ITEM_ACT_TXT() {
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
