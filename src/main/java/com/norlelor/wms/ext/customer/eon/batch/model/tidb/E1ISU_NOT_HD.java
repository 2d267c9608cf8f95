package com.norlelor.wms.ext.customer.eon.batch.model.tidb;

/**
 * Class E1ISU_NOT_HD: the notification header of a TIDB file, with the booked start and end.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_HD implements java.io.Serializable {

    /**
     * All fields start null and change only through the setters. No setter checks format, length
     * or null, so the start and end values are not checked against each other.
     */
    private String _QMNUM;
    private String _STRMN;
    private String _STRUR;
    private String _LTRMN;
    private String _LTRUR;
    /**
     * The two segment objects are created by the descriptor's newInstance while reading, and stay
     * null when their elements are absent.
     */
    private Z1ISU_NOT_HUVUD _z1ISU_NOT_HUVUD;
    private Z1ISU_NOT_STAT _z1ISU_NOT_STAT;

    public E1ISU_NOT_HD() {
        super();
    }

    public String getLTRMN() {
        return this._LTRMN;
    }

    public void setLTRMN(final String value) {
        this._LTRMN = value;
    }

    public String getLTRUR() {
        return this._LTRUR;
    }

    public void setLTRUR(final String value) {
        this._LTRUR = value;
    }

    public String getQMNUM() {
        return this._QMNUM;
    }

    public void setQMNUM(final String value) {
        this._QMNUM = value;
    }

    public String getSTRMN() {
        return this._STRMN;
    }

    public void setSTRMN(final String value) {
        this._STRMN = value;
    }

    public String getSTRUR() {
        return this._STRUR;
    }

    public void setSTRUR(final String value) {
        this._STRUR = value;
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
}
