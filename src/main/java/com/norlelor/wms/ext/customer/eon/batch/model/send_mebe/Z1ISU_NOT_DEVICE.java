/*
 * Holds one device record for XML exchange. Each value sits in a private String field, except
 * SEGMENT, which is a Z1ISU_NOT_DEVICESEGMENTType, and each field has a plain getter and setter.
 * Castor's static Marshaller, Unmarshaller and Validator do all the XML work: unmarshal builds and
 * fills an instance from a Reader, the two marshal methods write a filled instance out, and
 * validate or isValid check it against whatever constraints Castor holds for this class. Setters
 * check nothing, so a bad value only shows up when validate, isValid or marshal runs. Callers
 * therefore set every field they need before marshalling.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_DEVICESEGMENTType;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding,
 * removing or renaming a member changes that value, and instances serialized before the change
 * will then fail to deserialize.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_DEVICE implements java.io.Serializable {
  /**
   * This is the only field that is not a String. It is typed by the segment class, whereas
   * Z1ISU_NOT_DEVICEType keeps SEGMENT as plain text.
   */
  private Z1ISU_NOT_DEVICESEGMENTType _SEGMENT;

  /**
   * Each String field from here down stores text exactly as given, with no parsing, trimming or
   * default. A field stays null until its setter runs or unmarshal fills it.
   */
  private String _QUALF;

  private String _REGISTER;

  private String _ANNUAL_CONS;

  private String _ACTUALMRDATE;

  private String _MATERIAL;

  private String _SERIALNO;

  private String _READINGRESULT;

  private String _MASSREAD;

  private String _MRREASON;

  private String _TOUPERIOD;

  private String _OMSATTNING;

  private String _MATARKONST;

  private String _URNUMMER;

  private String _STROMTRAFO_NR;

  private String _STROMTRAFO_OMS;

  private String _SPANNINGSTRAFO_NR;

  private String _SPANNINGSTRAFO_OMS;

  private String _BERAKNAD_AVL;

  private String _PLACERINGSTILLAGG;

  private String _TERMINALNUMMER;

  private String _FABRIKAT_MATARE;

  private String _TYPBETECKN_MATARE;

  private String _TYPBETECKN_UR;

  private String _TYPBETECKN_TERMINAL;

  private String _LAGERPLATS;
  
  private String _NR_OF_REGISTER;

  /**
   * Castor's unmarshal needs a public no-argument constructor so it can create the object before
   * filling it. The new object starts with every field null.
   */
  public Z1ISU_NOT_DEVICE() {
    super();
  }

  public String getACTUALMRDATE() {
    return this._ACTUALMRDATE;
  }

  public String getANNUAL_CONS() {
    return this._ANNUAL_CONS;
  }

  public String getBERAKNAD_AVL() {
    return this._BERAKNAD_AVL;
  }

  public String getFABRIKAT_MATARE() {
    return this._FABRIKAT_MATARE;
  }

  public String getLAGERPLATS() {
    return this._LAGERPLATS;
  }

  public String getMASSREAD() {
    return this._MASSREAD;
  }

  public String getMATARKONST() {
    return this._MATARKONST;
  }

  public String getMATERIAL() {
    return this._MATERIAL;
  }

  public String getMRREASON() {
    return this._MRREASON;
  }

  public String getNR_OF_REGISTER() {
    return this._NR_OF_REGISTER;
  }

  public String getOMSATTNING() {
    return this._OMSATTNING;
  }

  public String getPLACERINGSTILLAGG() {
    return this._PLACERINGSTILLAGG;
  }

  public String getQUALF() {
    return this._QUALF;
  }

  public String getREADINGRESULT() {
    return this._READINGRESULT;
  }

  public String getREGISTER() {
    return this._REGISTER;
  }

  public Z1ISU_NOT_DEVICESEGMENTType getSEGMENT() {
    return this._SEGMENT;
  }

  public String getSERIALNO() {
    return this._SERIALNO;
  }

  public String getSPANNINGSTRAFO_NR() {
    return this._SPANNINGSTRAFO_NR;
  }

  public String getSPANNINGSTRAFO_OMS() {
    return this._SPANNINGSTRAFO_OMS;
  }

  public String getSTROMTRAFO_NR() {
    return this._STROMTRAFO_NR;
  }

  public String getSTROMTRAFO_OMS() {
    return this._STROMTRAFO_OMS;
  }

  public String getTERMINALNUMMER() {
    return this._TERMINALNUMMER;
  }

  public String getTOUPERIOD() {
    return this._TOUPERIOD;
  }

  public String getTYPBETECKN_MATARE() {
    return this._TYPBETECKN_MATARE;
  }

  public String getTYPBETECKN_TERMINAL() {
    return this._TYPBETECKN_TERMINAL;
  }

  public String getTYPBETECKN_UR() {
    return this._TYPBETECKN_UR;
  }

  public String getURNUMMER() {
    return this._URNUMMER;
  }

  /**
   * Turns a ValidationException from validate into false. Any other runtime exception thrown
   * during validation is not caught and still reaches the caller.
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
   * Hands this object to Castor's static Marshaller, which writes it as XML to out. A broken
   * constraint surfaces here as ValidationException, so marshalling can fail even though every
   * setter succeeded.
   */
  public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, out);
  }

  /**
   * Works like the Writer form but sends SAX events to the caller's handler, which decides where
   * the XML ends up. IOException is declared here as well.
   */
  public void marshal(org.xml.sax.ContentHandler handler)
      throws java.io.IOException, org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Marshaller.marshal(this, handler);
  }

  public void setACTUALMRDATE(String ACTUALMRDATE) {
    this._ACTUALMRDATE = ACTUALMRDATE;
  }

  public void setANNUAL_CONS(String ANNUAL_CONS) {
    this._ANNUAL_CONS = ANNUAL_CONS;
  }

  public void setBERAKNAD_AVL(String BERAKNAD_AVL) {
    this._BERAKNAD_AVL = BERAKNAD_AVL;
  }

  public void setFABRIKAT_MATARE(String FABRIKAT_MATARE) {
    this._FABRIKAT_MATARE = FABRIKAT_MATARE;
  }

  public void setLAGERPLATS(String LAGERPLATS) {
    this._LAGERPLATS = LAGERPLATS;
  }

  public void setMASSREAD(String MASSREAD) {
    this._MASSREAD = MASSREAD;
  }

  public void setMATARKONST(String MATARKONST) {
    this._MATARKONST = MATARKONST;
  }

  public void setMATERIAL(String MATERIAL) {
    this._MATERIAL = MATERIAL;
  }

  public void setMRREASON(String MRREASON) {
    this._MRREASON = MRREASON;
  }

  /**
   * The parameter has the same name as the field, so the this. qualifier is required. Without it
   * the assignment would copy the parameter onto itself and leave the field unchanged.
   */
  public void setNR_OF_REGISTER(String _NR_OF_REGISTER) {
    this._NR_OF_REGISTER = _NR_OF_REGISTER;
  }

  public void setOMSATTNING(String OMSATTNING) {
    this._OMSATTNING = OMSATTNING;
  }

  public void setPLACERINGSTILLAGG(String PLACERINGSTILLAGG) {
    this._PLACERINGSTILLAGG = PLACERINGSTILLAGG;
  }

  public void setQUALF(String QUALF) {
    this._QUALF = QUALF;
  }

  public void setREADINGRESULT(String READINGRESULT) {
    this._READINGRESULT = READINGRESULT;
  }

  public void setREGISTER(String REGISTER) {
    this._REGISTER = REGISTER;
  }

  /**
   * Stores the caller's object itself, so this instance and the caller share the same segment
   * object afterwards.
   */
  public void setSEGMENT(Z1ISU_NOT_DEVICESEGMENTType SEGMENT) {
    this._SEGMENT = SEGMENT;
  }

  public void setSERIALNO(String SERIALNO) {
    this._SERIALNO = SERIALNO;
  }

  public void setSPANNINGSTRAFO_NR(String SPANNINGSTRAFO_NR) {
    this._SPANNINGSTRAFO_NR = SPANNINGSTRAFO_NR;
  }

  public void setSPANNINGSTRAFO_OMS(String SPANNINGSTRAFO_OMS) {
    this._SPANNINGSTRAFO_OMS = SPANNINGSTRAFO_OMS;
  }

  public void setSTROMTRAFO_NR(String STROMTRAFO_NR) {
    this._STROMTRAFO_NR = STROMTRAFO_NR;
  }

  public void setSTROMTRAFO_OMS(String STROMTRAFO_OMS) {
    this._STROMTRAFO_OMS = STROMTRAFO_OMS;
  }

  public void setTERMINALNUMMER(String TERMINALNUMMER) {
    this._TERMINALNUMMER = TERMINALNUMMER;
  }

  public void setTOUPERIOD(String TOUPERIOD) {
    this._TOUPERIOD = TOUPERIOD;
  }

  public void setTYPBETECKN_MATARE(String TYPBETECKN_MATARE) {
    this._TYPBETECKN_MATARE = TYPBETECKN_MATARE;
  }

  public void setTYPBETECKN_TERMINAL(String TYPBETECKN_TERMINAL) {
    this._TYPBETECKN_TERMINAL = TYPBETECKN_TERMINAL;
  }

  public void setTYPBETECKN_UR(String TYPBETECKN_UR) {
    this._TYPBETECKN_UR = TYPBETECKN_UR;
  }

  public void setURNUMMER(String URNUMMER) {
    this._URNUMMER = URNUMMER;
  }

  /**
   * Castor's static unmarshal returns Object, hence the cast. The class argument tells Castor
   * which type to build from the XML read from reader.
   */
  public static Z1ISU_NOT_DEVICE unmarshal(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    return (Z1ISU_NOT_DEVICE) org.exolab.castor.xml.Unmarshaller.unmarshal(
        Z1ISU_NOT_DEVICE.class, reader);
  }

  /**
   * A fresh Validator is created on every call, so separate calls share no validator state. It
   * throws ValidationException when this object breaks a constraint Castor knows for the class.
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
