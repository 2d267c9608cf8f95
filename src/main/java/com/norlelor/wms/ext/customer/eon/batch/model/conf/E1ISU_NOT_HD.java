package com.norlelor.wms.ext.customer.eon.batch.model.conf;

/**
 * Class E1ISU_NOT_HD: the notification header of a CONF file.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_HD implements java.io.Serializable {

    private String _QMNUM;
    private Z1ISU_NOT_HUVUD _z1ISU_NOT_HUVUD;
    /**
     * Never null: it is created in the constructor and only ever appended to.
     */
    private java.util.ArrayList _z1ISU_NOT_TEXTList;
    private Z1ISU_NOT_STAT _z1ISU_NOT_STAT;
    private E1ISU_NOT_ACT _e1ISU_NOT_ACT;

    public E1ISU_NOT_HD() {
        super();
        _z1ISU_NOT_TEXTList = new java.util.ArrayList();
    }

    public E1ISU_NOT_ACT getE1ISU_NOT_ACT() {
        return this._e1ISU_NOT_ACT;
    }

    public void setE1ISU_NOT_ACT(final E1ISU_NOT_ACT e1ISU_NOT_ACT) {
        this._e1ISU_NOT_ACT = e1ISU_NOT_ACT;
    }

    public String getQMNUM() {
        return this._QMNUM;
    }

    public void setQMNUM(final String value) {
        this._QMNUM = value;
    }

    public Z1ISU_NOT_HUVUD getZ1ISU_NOT_HUVUD() {
        return this._z1ISU_NOT_HUVUD;
    }

    public void setZ1ISU_NOT_HUVUD(final Z1ISU_NOT_HUVUD z1ISU_NOT_HUVUD) {
        this._z1ISU_NOT_HUVUD = z1ISU_NOT_HUVUD;
    }

    public Z1ISU_NOT_STAT getZ1ISU_NOT_STAT() {
        return this._z1ISU_NOT_STAT;
    }

    public void setZ1ISU_NOT_STAT(final Z1ISU_NOT_STAT z1ISU_NOT_STAT) {
        this._z1ISU_NOT_STAT = z1ISU_NOT_STAT;
    }

    /**
     * Appends without checks. Null entries and duplicates are kept, in call order.
     */
    public void addZ1ISU_NOT_TEXT(final Z1ISU_NOT_TEXT vZ1ISU_NOT_TEXT) {
        _z1ISU_NOT_TEXTList.add(vZ1ISU_NOT_TEXT);
    }

    /**
     * Returns a new array on each call, zero-length when the list is empty. Changing the array
     * does not touch the list.
     */
    public Z1ISU_NOT_TEXT[] getZ1ISU_NOT_TEXT() {
        return (Z1ISU_NOT_TEXT[]) _z1ISU_NOT_TEXTList.toArray(new Z1ISU_NOT_TEXT[_z1ISU_NOT_TEXTList.size()]);
    }
}
