package com.norlelor.wms.ext.customer.eon.batch.model.resp;

/**
 * Class IDOC: the notification header of a RESP file.
 */
@SuppressWarnings("serial")
public class IDOC implements java.io.Serializable {

    /**
     * This field holds at most one header. IDOCDescriptor requires exactly one when validating.
     */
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
}
