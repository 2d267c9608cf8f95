package com.norlelor.wms.ext.customer.eon.batch.model.resp;

/**
 * Class E1ISU_NOT_HD: the notification header of a RESP file.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_HD implements java.io.Serializable {

    /**
     * Only field of the RESP header; it stays null until set.
     */
    private String _QMNUM;

    public E1ISU_NOT_HD() {
        super();
    }

    public String getQMNUM() {
        return this._QMNUM;
    }

    public void setQMNUM(final String value) {
        this._QMNUM = value;
    }
}
