package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Class Z1ISU_NOT_PARTNER: a partner of the notification.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_PARTNER implements java.io.Serializable {

    /**
     * There is no serialVersionUID, so Java computes one from the class shape. Adding, removing or
     * renaming a field makes older serialized copies fail to deserialize.
     */
    private String _PARVW;
    private String _VTEXT;
    /**
     * The descriptor registers each field by name, such as "_PARNR", beside its element name, so
     * these names must stay in step with it.
     */
    private String _PARNR;
    private String _NAME_LAST;
    private String _NAME_FIRST;
    private String _TEL_NUMBER;
    private String _TEL_EXTENS;
    private String _MOB_NUMBER;

    /**
     * Castor builds the object through this no-argument constructor. Every field stays null until
     * its setter runs.
     */
    public Z1ISU_NOT_PARTNER() {
        super();
    }

    public String getMOB_NUMBER() {
        return this._MOB_NUMBER;
    }

    /**
     * Setters store the value exactly as given, with no trimming or checks, so null and empty
     * strings both pass through.
     */
    public void setMOB_NUMBER(final String value) {
        this._MOB_NUMBER = value;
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

    public String getPARNR() {
        return this._PARNR;
    }

    public void setPARNR(final String value) {
        this._PARNR = value;
    }

    public String getPARVW() {
        return this._PARVW;
    }

    public void setPARVW(final String value) {
        this._PARVW = value;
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

    public String getVTEXT() {
        return this._VTEXT;
    }

    public void setVTEXT(final String value) {
        this._VTEXT = value;
    }
}
