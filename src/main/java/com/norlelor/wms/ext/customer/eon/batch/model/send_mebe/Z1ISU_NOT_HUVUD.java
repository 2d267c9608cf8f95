/*
 * Holds one header record for XML exchange: twenty-four String fields plus a SEGMENT typed as
 * Z1ISU_NOT_HUVUDSEGMENTType, each reached through a plain getter and setter. Castor's static
 * Marshaller, Unmarshaller and Validator do the XML work. unmarshal creates and fills an instance
 * from a Reader, the marshal overloads write a filled instance to a Writer or a SAX handler, and
 * validate or isValid check the current field values. No setter checks its input, so errors only
 * appear at validation or marshal time. Z1ISU_NOT_HUVUDType carries a smaller subset of these
 * fields, with SEGMENT as text.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_HUVUDSEGMENTType;

/**
 * No serialVersionUID is declared, so adding, removing or renaming a member changes the derived
 * value and stops older serialized instances from loading.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_HUVUD implements java.io.Serializable {
  /**
   * This is the only field that is not a String. Its setter stores the caller's object itself, so
   * the caller and this record share that object.
   */
  private Z1ISU_NOT_HUVUDSEGMENTType _SEGMENT;

  /**
   * The String fields from here on hold text as given, whatever their names suggest, with no
   * parsing or format checks. Each stays null until it is set or unmarshalled.
   */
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
   * The public no-argument constructor lets Castor instantiate the class during unmarshal. All
   * fields start null.
   */
  public Z1ISU_NOT_HUVUD() {
    super();
  }

  public String getAUFNR() {
    return this._AUFNR;
  }

  public String getBESOKKOSTNAD() {
    return this._BESOKKOSTNAD;
  }

  public String getBLOCK_DON_MONT() {
    return this._BLOCK_DON_MONT;
  }

  public String getBRYTORDER() {
    return this._BRYTORDER;
  }

  public String getDATUM_FRANKOPPLING() {
    return this._DATUM_FRANKOPPLING;
  }

  public String getFAKTURADATUM() {
    return this._FAKTURADATUM;
  }

  public String getFAKTURANR() {
    return this._FAKTURANR;
  }

  public String getFORFALLODATUM() {
    return this._FORFALLODATUM;
  }

  public String getFRANKOPPLAD() {
    return this._FRANKOPPLAD;
  }

  public String getGEWRK() {
    return this._GEWRK;
  }

  public String getKODGRUPP() {
    return this._KODGRUPP;
  }

  public String getMEDDTYP() {
    return this._MEDDTYP;
  }

  public String getMEDD_T_KC() {
    return this._MEDD_T_KC;
  }

  public String getMEDD_T_MONT() {
    return this._MEDD_T_MONT;
  }

  public String getMST_FRANKOPPLING_V1() {
    return this._MST_FRANKOPPLING_V1;
  }

  public String getMST_FRANKOPPLING_V2() {
    return this._MST_FRANKOPPLING_V2;
  }

  public String getPRINT_DATE() {
    return this._PRINT_DATE;
  }

  public String getQMCOD() {
    return this._QMCOD;
  }

  public String getQMGRP() {
    return this._QMGRP;
  }

  public String getRESP_PERSON() {
    return this._RESP_PERSON;
  }

  public String getRESP_TEL() {
    return this._RESP_TEL;
  }

  public String getREST_BELOPP() {
    return this._REST_BELOPP;
  }

  public Z1ISU_NOT_HUVUDSEGMENTType getSEGMENT() {
    return this._SEGMENT;
  }

  public String getSERVIS_KABEL_LANGD() {
    return this._SERVIS_KABEL_LANGD;
  }

  public String getSERVIS_MONT_NOTERING() {
    return this._SERVIS_MONT_NOTERING;
  }

  /**
   * Maps a ValidationException to false and returns true otherwise. Runtime exceptions other than
   * ValidationException are not caught.
   */
  public boolean isValid() {
    try {
      validate();
    } catch (org.exolab.castor.xml.ValidationException vex) {
      return false;
    }
    return true;
  }

  /**
   * Writes this object as XML to out through Castor. A constraint failure surfaces as
   * ValidationException, so a record can pass every setter and still fail here.
   */
  public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, out);
  }

  /**
   * Sends the same content as SAX events to handler, leaving output to the handler. IOException is
   * declared here too.
   */
  public void marshal(org.xml.sax.ContentHandler handler)
      throws java.io.IOException, org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, handler);
  }

  public void setAUFNR(String AUFNR) {
    this._AUFNR = AUFNR;
  }

  public void setBESOKKOSTNAD(String BESOKKOSTNAD) {
    this._BESOKKOSTNAD = BESOKKOSTNAD;
  }

  public void setBLOCK_DON_MONT(String BLOCK_DON_MONT) {
    this._BLOCK_DON_MONT = BLOCK_DON_MONT;
  }

  public void setBRYTORDER(String BRYTORDER) {
    this._BRYTORDER = BRYTORDER;
  }

  public void setDATUM_FRANKOPPLING(String DATUM_FRANKOPPLING) {
    this._DATUM_FRANKOPPLING = DATUM_FRANKOPPLING;
  }

  public void setFAKTURADATUM(String FAKTURADATUM) {
    this._FAKTURADATUM = FAKTURADATUM;
  }

  public void setFAKTURANR(String FAKTURANR) {
    this._FAKTURANR = FAKTURANR;
  }

  public void setFORFALLODATUM(String FORFALLODATUM) {
    this._FORFALLODATUM = FORFALLODATUM;
  }

  public void setFRANKOPPLAD(String FRANKOPPLAD) {
    this._FRANKOPPLAD = FRANKOPPLAD;
  }

  public void setGEWRK(String GEWRK) {
    this._GEWRK = GEWRK;
  }

  public void setKODGRUPP(String KODGRUPP) {
    this._KODGRUPP = KODGRUPP;
  }

  public void setMEDDTYP(String MEDDTYP) {
    this._MEDDTYP = MEDDTYP;
  }

  public void setMEDD_T_KC(String MEDD_T_KC) {
    this._MEDD_T_KC = MEDD_T_KC;
  }

  public void setMEDD_T_MONT(String MEDD_T_MONT) {
    this._MEDD_T_MONT = MEDD_T_MONT;
  }

  public void setMST_FRANKOPPLING_V1(String MST_FRANKOPPLING_V1) {
    this._MST_FRANKOPPLING_V1 = MST_FRANKOPPLING_V1;
  }

  public void setMST_FRANKOPPLING_V2(String MST_FRANKOPPLING_V2) {
    this._MST_FRANKOPPLING_V2 = MST_FRANKOPPLING_V2;
  }

  public void setPRINT_DATE(String PRINT_DATE) {
    this._PRINT_DATE = PRINT_DATE;
  }

  public void setQMCOD(String QMCOD) {
    this._QMCOD = QMCOD;
  }

  public void setQMGRP(String QMGRP) {
    this._QMGRP = QMGRP;
  }

  public void setRESP_PERSON(String RESP_PERSON) {
    this._RESP_PERSON = RESP_PERSON;
  }

  public void setRESP_TEL(String RESP_TEL) {
    this._RESP_TEL = RESP_TEL;
  }

  public void setREST_BELOPP(String REST_BELOPP) {
    this._REST_BELOPP = REST_BELOPP;
  }

  /**
   * Shares the passed object instead of copying it, so later changes to that object are visible
   * through getSEGMENT.
   */
  public void setSEGMENT(Z1ISU_NOT_HUVUDSEGMENTType SEGMENT) {
    this._SEGMENT = SEGMENT;
  }

  public void setSERVIS_KABEL_LANGD(String SERVIS_KABEL_LANGD) {
    this._SERVIS_KABEL_LANGD = SERVIS_KABEL_LANGD;
  }

  public void setSERVIS_MONT_NOTERING(String SERVIS_MONT_NOTERING) {
    this._SERVIS_MONT_NOTERING = SERVIS_MONT_NOTERING;
  }

  /**
   * The cast is required because Castor's static unmarshal returns Object. Passing the class tells
   * Castor which type to build from the reader's XML.
   */
  public static Z1ISU_NOT_HUVUD unmarshal(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    return (Z1ISU_NOT_HUVUD) org.exolab.castor.xml.Unmarshaller.unmarshal(
        Z1ISU_NOT_HUVUD.class, reader);
  }

  /**
   * Uses a new Validator for every call and throws ValidationException when a constraint known to
   * Castor for this class fails.
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
