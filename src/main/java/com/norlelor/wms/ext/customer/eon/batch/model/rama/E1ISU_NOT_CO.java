package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Class E1ISU_NOT_CO: the connection object of the notification.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_CO implements java.io.Serializable {

    /**
     * Three optional element texts, each null when absent. The XML order comes from the descriptor
     * (TPLNR, PLTXT, REF_OBJ), not from the getter order.
     */
    private String _TPLNR;
    private String _PLTXT;
    private String _REF_OBJ;

    public E1ISU_NOT_CO() {
        super();
    }

    public String getPLTXT() {
        return this._PLTXT;
    }

    public void setPLTXT(final String value) {
        this._PLTXT = value;
    }

    public String getREF_OBJ() {
        return this._REF_OBJ;
    }

    public void setREF_OBJ(final String value) {
        this._REF_OBJ = value;
    }

    public String getTPLNR() {
        return this._TPLNR;
    }

    public void setTPLNR(final String value) {
        this._TPLNR = value;
    }
}
