package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Class E1ISU_NOT_ACT: an activity of the notification.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_ACT implements java.io.Serializable {

    /**
     * Five optional element texts, each null when its element is absent. The getters are
     * alphabetical, but the XML order comes from the descriptor: MATXT, MNKAT, MNGRP, MNCOD,
     * MNGFA.
     */
    private String _MATXT;
    private String _MNKAT;
    private String _MNGRP;
    private String _MNCOD;
    private String _MNGFA;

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

    public String getMNGFA() {
        return this._MNGFA;
    }

    public void setMNGFA(final String value) {
        this._MNGFA = value;
    }

    public String getMNGRP() {
        return this._MNGRP;
    }

    public void setMNGRP(final String value) {
        this._MNGRP = value;
    }

    public String getMNKAT() {
        return this._MNKAT;
    }

    public void setMNKAT(final String value) {
        this._MNKAT = value;
    }
}
