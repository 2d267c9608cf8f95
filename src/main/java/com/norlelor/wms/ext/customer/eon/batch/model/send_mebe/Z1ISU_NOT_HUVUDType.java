/*
 * Holds a reduced header record: eight String fields, SEGMENT among them as plain text, each with
 * a plain getter and setter. Castor converts it from and to XML through unmarshal and the marshal
 * overloads, and validate or isValid check it. Setters accept any value unchecked.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

@SuppressWarnings("serial")
public class Z1ISU_NOT_HUVUDType implements java.io.Serializable {
  /**
   * A plain String here, whereas Z1ISU_NOT_HUVUD types SEGMENT with a dedicated class.
   */
  private String _SEGMENT;

  private String _MEDDTYP;

  private String _QMGRP;

  private String _QMCOD;

  private String _KODGRUPP;

  private String _RESP_PERSON;

  private String _PRINT_DATE;

  private String _GEWRK;

  /**
   * Castor's unmarshal needs this public no-argument constructor. All fields start null.
   */
  public Z1ISU_NOT_HUVUDType() {
    super();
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

  public String getSEGMENT() {
    return this._SEGMENT;
  }

  /**
   * Returns false only for a ValidationException. Other runtime exceptions propagate.
   */
  public boolean isValid() {
    try {
      validate();
    } catch (org.exolab.castor.xml.ValidationException vex) {
      return false;
    }
    return true;
  }

  public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, out);
  }

  public void marshal(org.xml.sax.ContentHandler handler)
      throws java.io.IOException, org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, handler);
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

  public void setSEGMENT(String SEGMENT) {
    this._SEGMENT = SEGMENT;
  }

  /**
   * The cast is needed because Castor's static unmarshal returns Object.
   */
  public static Z1ISU_NOT_HUVUDType unmarshal(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    return (Z1ISU_NOT_HUVUDType) org.exolab.castor.xml.Unmarshaller.unmarshal(
        Z1ISU_NOT_HUVUDType.class, reader);
  }

  /**
   * Creates a fresh Validator per call, which throws when a constraint fails.
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
