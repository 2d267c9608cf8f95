/*
 * Holds a narrower device record than Z1ISU_NOT_DEVICE: fifteen String fields with plain getters
 * and setters, and SEGMENT kept as text instead of a segment type. Fields such as TOUPERIOD,
 * URNUMMER and LAGERPLATS are absent. Castor does all the XML work: unmarshal builds an instance
 * from a Reader, marshal writes one to a Writer or a SAX handler, and validate or isValid check
 * it. Setters check nothing, so values stay unverified until validation or marshalling.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Without a declared serialVersionUID, any change to the members changes the derived value and
 * breaks deserialization of older instances.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_DEVICEType implements java.io.Serializable {
  /**
   * Because this is a plain String, any text is accepted when it is set. The same element name in
   * Z1ISU_NOT_DEVICE uses a dedicated type instead.
   */
  private String _SEGMENT;

  private String _QUALF;

  private String _REGISTER;

  private String _ANNUAL_CONS;

  private String _ACTUALMRDATE;

  private String _MATERIAL;

  private String _SERIALNO;

  private String _READINGRESULT;

  private String _MASSREAD;

  private String _MRREASON;

  private String _OMSATTNING;

  private String _MATARKONST;

  private String _STROMTRAFO_NR;

  private String _FABRIKAT_MATARE;

  private String _TYPBETECKN_MATARE;

  /**
   * Castor's unmarshal needs this public no-argument constructor. Every field starts null.
   */
  public Z1ISU_NOT_DEVICEType() {
    super();
  }

  public String getACTUALMRDATE() {
    return this._ACTUALMRDATE;
  }

  public String getANNUAL_CONS() {
    return this._ANNUAL_CONS;
  }

  public String getFABRIKAT_MATARE() {
    return this._FABRIKAT_MATARE;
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

  public String getOMSATTNING() {
    return this._OMSATTNING;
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

  public String getSEGMENT() {
    return this._SEGMENT;
  }

  public String getSERIALNO() {
    return this._SERIALNO;
  }

  public String getSTROMTRAFO_NR() {
    return this._STROMTRAFO_NR;
  }

  public String getTYPBETECKN_MATARE() {
    return this._TYPBETECKN_MATARE;
  }

  /**
   * Returns false only for a ValidationException. Other runtime exceptions from validate propagate
   * to the caller.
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

  /**
   * Sends SAX events to handler instead of writing text, and IOException is also declared.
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

  public void setFABRIKAT_MATARE(String FABRIKAT_MATARE) {
    this._FABRIKAT_MATARE = FABRIKAT_MATARE;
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

  public void setOMSATTNING(String OMSATTNING) {
    this._OMSATTNING = OMSATTNING;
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

  public void setSEGMENT(String SEGMENT) {
    this._SEGMENT = SEGMENT;
  }

  public void setSERIALNO(String SERIALNO) {
    this._SERIALNO = SERIALNO;
  }

  public void setSTROMTRAFO_NR(String STROMTRAFO_NR) {
    this._STROMTRAFO_NR = STROMTRAFO_NR;
  }

  public void setTYPBETECKN_MATARE(String TYPBETECKN_MATARE) {
    this._TYPBETECKN_MATARE = TYPBETECKN_MATARE;
  }

  /**
   * The cast is needed because Castor's static unmarshal returns Object. The class argument
   * selects the type to build.
   */
  public static Z1ISU_NOT_DEVICEType unmarshal(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException,
      org.exolab.castor.xml.ValidationException {
    return (Z1ISU_NOT_DEVICEType) org.exolab.castor.xml.Unmarshaller.unmarshal(
        Z1ISU_NOT_DEVICEType.class, reader);
  }

  /**
   * Builds a new Validator per call and throws when a constraint Castor holds for this class
   * fails.
   */
  public void validate() throws org.exolab.castor.xml.ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
