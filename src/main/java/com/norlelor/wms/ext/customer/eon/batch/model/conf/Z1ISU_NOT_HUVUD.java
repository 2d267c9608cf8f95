package com.norlelor.wms.ext.customer.eon.batch.model.conf;

/**
 * Class Z1ISU_NOT_HUVUD: the customer specific main segment of a CONF file.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_HUVUD implements java.io.Serializable {

    private String _FRANKOPPLAD;

    public Z1ISU_NOT_HUVUD() {
        super();
    }

    public String getFRANKOPPLAD() {
        return this._FRANKOPPLAD;
    }

    public void setFRANKOPPLAD(final String value) {
        this._FRANKOPPLAD = value;
    }
}
