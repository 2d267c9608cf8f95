package com.norlelor.wms.ext.customer.eon.batch.model.rcvd;

/**
 * Class E1ISU_NOT_HD: the notification header of an RCVD file.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_HD implements java.io.Serializable {

    /**
     * Both fields stay null until set. The setters accept null without checks, and the descriptor
     * reaches them only through these accessors.
     */
    private String _QMNUM;
    private Z1ISU_NOT_STAT _z1ISU_NOT_STAT;

    public E1ISU_NOT_HD() {
        super();
    }

    public String getQMNUM() {
        return this._QMNUM;
    }

    public void setQMNUM(final String value) {
        this._QMNUM = value;
    }

    public Z1ISU_NOT_STAT getZ1ISU_NOT_STAT() {
        return this._z1ISU_NOT_STAT;
    }

    public void setZ1ISU_NOT_STAT(final Z1ISU_NOT_STAT z1ISU_NOT_STAT) {
        this._z1ISU_NOT_STAT = z1ISU_NOT_STAT;
    }
}
