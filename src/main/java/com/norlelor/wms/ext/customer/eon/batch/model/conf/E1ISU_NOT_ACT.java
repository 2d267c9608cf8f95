package com.norlelor.wms.ext.customer.eon.batch.model.conf;

/**
 * Class E1ISU_NOT_ACT: the activity reported in a CONF file.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_ACT implements java.io.Serializable {

    /**
     * Kept in the descriptor's XML order MATXT, MNGRP, MNCOD. Each stays null when its element is
     * absent.
     */
    private String _MATXT;
    private String _MNGRP;
    private String _MNCOD;

    public E1ISU_NOT_ACT() {
        super();
    }

    public String getMATXT() {
        return this._MATXT;
    }

    public void setMATXT(final String value) {
        this._MATXT = value;
    }

    public String getMNCOD() {
        return this._MNCOD;
    }

    public void setMNCOD(final String value) {
        this._MNCOD = value;
    }

    public String getMNGRP() {
        return this._MNGRP;
    }

    public void setMNGRP(final String value) {
        this._MNGRP = value;
    }
}
