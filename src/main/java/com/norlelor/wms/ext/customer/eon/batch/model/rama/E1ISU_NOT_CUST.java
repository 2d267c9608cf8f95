package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Class E1ISU_NOT_CUST: the customer of the notification.
 */
@SuppressWarnings("serial")
public class E1ISU_NOT_CUST implements java.io.Serializable {

    /**
     * Every field is a plain String that stays null until its setter runs, so an element missing
     * from the input leaves its getter returning null, not an empty string. No serialVersionUID is
     * declared, so the serial id is computed from the class shape and changes when fields are
     * added, removed or renamed.
     */
    private String _KUNUM;
    private String _NAME_LAST;
    private String _NAME_FIRST;
    private String _TEL_NUMBER;
    private String _TEL_EXTENS;
    private String _FAX_NUMBER;
    private String _FAX_EXTENS;
    private String _BU_SORT1;
    private String _BU_SORT2;
    private String _REMARK;

    /**
     * Declares no arguments and sets no fields; E1ISU_NOT_HDDescriptor creates instances through
     * this constructor before filling them.
     */
    public E1ISU_NOT_CUST() {
        super();
    }

    public String getBU_SORT1() {
        return this._BU_SORT1;
    }

    public void setBU_SORT1(final String value) {
        this._BU_SORT1 = value;
    }

    public String getBU_SORT2() {
        return this._BU_SORT2;
    }

    public void setBU_SORT2(final String value) {
        this._BU_SORT2 = value;
    }

    public String getFAX_EXTENS() {
        return this._FAX_EXTENS;
    }

    public void setFAX_EXTENS(final String value) {
        this._FAX_EXTENS = value;
    }

    public String getFAX_NUMBER() {
        return this._FAX_NUMBER;
    }

    public void setFAX_NUMBER(final String value) {
        this._FAX_NUMBER = value;
    }

    public String getKUNUM() {
        return this._KUNUM;
    }

    public void setKUNUM(final String value) {
        this._KUNUM = value;
    }

    public String getNAME_FIRST() {
        return this._NAME_FIRST;
    }

    public void setNAME_FIRST(final String value) {
        this._NAME_FIRST = value;
    }

    public String getNAME_LAST() {
        return this._NAME_LAST;
    }

    public void setNAME_LAST(final String value) {
        this._NAME_LAST = value;
    }

    public String getREMARK() {
        return this._REMARK;
    }

    public void setREMARK(final String value) {
        this._REMARK = value;
    }

    public String getTEL_EXTENS() {
        return this._TEL_EXTENS;
    }

    public void setTEL_EXTENS(final String value) {
        this._TEL_EXTENS = value;
    }

    public String getTEL_NUMBER() {
        return this._TEL_NUMBER;
    }

    public void setTEL_NUMBER(final String value) {
        this._TEL_NUMBER = value;
    }
}
