package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

/**
 * Class Z1ISU_NOT_HUVUD: the customer specific main segment of the notification.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_HUVUD implements java.io.Serializable {

    /**
     * Z1ISU_NOT_HUVUDDescriptor carries this field as an XML attribute. Every other field maps to
     * a child element, in the same order as the declarations here.
     */
    private String _SEGMENT;
    private String _MEDDTYP;
    private String _QMGRP;
    private String _QMCOD;
    private String _KODGRUPP;
    private String _RESP_PERSON;
    private String _PRINT_DATE;
    private String _FRANKOPPLAD;
    private String _SERVIS_KABEL_LANGD;
    private String _SERVIS_MONT_NOTERING;
    private String _BRYTORDER;
    private String _FAKTURANR;
    private String _FAKTURADATUM;
    private String _FORFALLODATUM;
    private String _REST_BELOPP;
    private String _MEDD_T_MONT;
    private String _MEDD_T_KC;
    private String _DATUM_FRANKOPPLING;
    private String _MST_FRANKOPPLING_V1;
    private String _MST_FRANKOPPLING_V2;
    private String _BLOCK_DON_MONT;
    private String _BESOKKOSTNAD;
    private String _GEWRK;
    private String _AUFNR;
    private String _RESP_TEL;

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field makes previously serialized instances unreadable.
     */
    public Z1ISU_NOT_HUVUD() {
        super();
    }

    /**
     * Every accessor in this class stores and returns the value exactly as given, with no
     * trimming, parsing or null check. Every value therefore stays raw text as read from or
     * written to the XML.
     */
    public String getAUFNR() {
        return this._AUFNR;
    }

    /**
     * All fields start as null and nothing is defaulted. A field absent from the XML stays null
     * after unmarshalling.
     */
    public void setAUFNR(final String value) {
        this._AUFNR = value;
    }

    public String getBESOKKOSTNAD() {
        return this._BESOKKOSTNAD;
    }

    public void setBESOKKOSTNAD(final String value) {
        this._BESOKKOSTNAD = value;
    }

    public String getBLOCK_DON_MONT() {
        return this._BLOCK_DON_MONT;
    }

    public void setBLOCK_DON_MONT(final String value) {
        this._BLOCK_DON_MONT = value;
    }

    public String getBRYTORDER() {
        return this._BRYTORDER;
    }

    public void setBRYTORDER(final String value) {
        this._BRYTORDER = value;
    }

    public String getDATUM_FRANKOPPLING() {
        return this._DATUM_FRANKOPPLING;
    }

    public void setDATUM_FRANKOPPLING(final String value) {
        this._DATUM_FRANKOPPLING = value;
    }

    public String getFAKTURADATUM() {
        return this._FAKTURADATUM;
    }

    public void setFAKTURADATUM(final String value) {
        this._FAKTURADATUM = value;
    }

    public String getFAKTURANR() {
        return this._FAKTURANR;
    }

    public void setFAKTURANR(final String value) {
        this._FAKTURANR = value;
    }

    public String getFORFALLODATUM() {
        return this._FORFALLODATUM;
    }

    public void setFORFALLODATUM(final String value) {
        this._FORFALLODATUM = value;
    }

    public String getFRANKOPPLAD() {
        return this._FRANKOPPLAD;
    }

    public void setFRANKOPPLAD(final String value) {
        this._FRANKOPPLAD = value;
    }

    public String getGEWRK() {
        return this._GEWRK;
    }

    public void setGEWRK(final String value) {
        this._GEWRK = value;
    }

    public String getKODGRUPP() {
        return this._KODGRUPP;
    }

    public void setKODGRUPP(final String value) {
        this._KODGRUPP = value;
    }

    public String getMEDDTYP() {
        return this._MEDDTYP;
    }

    public void setMEDDTYP(final String value) {
        this._MEDDTYP = value;
    }

    public String getMEDD_T_KC() {
        return this._MEDD_T_KC;
    }

    public void setMEDD_T_KC(final String value) {
        this._MEDD_T_KC = value;
    }

    public String getMEDD_T_MONT() {
        return this._MEDD_T_MONT;
    }

    public void setMEDD_T_MONT(final String value) {
        this._MEDD_T_MONT = value;
    }

    public String getMST_FRANKOPPLING_V1() {
        return this._MST_FRANKOPPLING_V1;
    }

    public void setMST_FRANKOPPLING_V1(final String value) {
        this._MST_FRANKOPPLING_V1 = value;
    }

    public String getMST_FRANKOPPLING_V2() {
        return this._MST_FRANKOPPLING_V2;
    }

    public void setMST_FRANKOPPLING_V2(final String value) {
        this._MST_FRANKOPPLING_V2 = value;
    }

    public String getPRINT_DATE() {
        return this._PRINT_DATE;
    }

    public void setPRINT_DATE(final String value) {
        this._PRINT_DATE = value;
    }

    public String getQMCOD() {
        return this._QMCOD;
    }

    public void setQMCOD(final String value) {
        this._QMCOD = value;
    }

    public String getQMGRP() {
        return this._QMGRP;
    }

    public void setQMGRP(final String value) {
        this._QMGRP = value;
    }

    public String getRESP_PERSON() {
        return this._RESP_PERSON;
    }

    public void setRESP_PERSON(final String value) {
        this._RESP_PERSON = value;
    }

    public String getRESP_TEL() {
        return this._RESP_TEL;
    }

    public void setRESP_TEL(final String value) {
        this._RESP_TEL = value;
    }

    public String getREST_BELOPP() {
        return this._REST_BELOPP;
    }

    public void setREST_BELOPP(final String value) {
        this._REST_BELOPP = value;
    }

    /**
     * Read by the descriptor's attribute handler. A null here means the SEGMENT attribute is left
     * out when marshalling.
     */
    public String getSEGMENT() {
        return this._SEGMENT;
    }

    public void setSEGMENT(final String value) {
        this._SEGMENT = value;
    }

    public String getSERVIS_KABEL_LANGD() {
        return this._SERVIS_KABEL_LANGD;
    }

    public void setSERVIS_KABEL_LANGD(final String value) {
        this._SERVIS_KABEL_LANGD = value;
    }

    public String getSERVIS_MONT_NOTERING() {
        return this._SERVIS_MONT_NOTERING;
    }

    public void setSERVIS_MONT_NOTERING(final String value) {
        this._SERVIS_MONT_NOTERING = value;
    }
}
