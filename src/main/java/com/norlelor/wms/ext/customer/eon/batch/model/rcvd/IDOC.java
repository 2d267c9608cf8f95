package com.norlelor.wms.ext.customer.eon.batch.model.rcvd;

/**
 * Class IDOC: the control record and the notification header of an RCVD file.
 */
@SuppressWarnings("serial")
public class IDOC implements java.io.Serializable {

    /**
     * No defaults: both parts stay null until set, and the descriptor rejects either one being
     * null when the tree is validated.
     */
    private EDI_DC40 _EDI_DC40;
    private E1ISU_NOT_HD _e1ISU_NOT_HD;

    public IDOC() {
        super();
    }

    public E1ISU_NOT_HD getE1ISU_NOT_HD() {
        return this._e1ISU_NOT_HD;
    }

    public void setE1ISU_NOT_HD(final E1ISU_NOT_HD e1ISU_NOT_HD) {
        this._e1ISU_NOT_HD = e1ISU_NOT_HD;
    }

    public EDI_DC40 getEDI_DC40() {
        return this._EDI_DC40;
    }

    public void setEDI_DC40(final EDI_DC40 value) {
        this._EDI_DC40 = value;
    }
}
