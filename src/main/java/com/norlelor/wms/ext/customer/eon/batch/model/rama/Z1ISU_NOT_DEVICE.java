package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.Z1ISU_NOT_DEVICESEGMENTType;

/**
 * Class Z1ISU_NOT_DEVICE.
 */
public class Z1ISU_NOT_DEVICE implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private Z1ISU_NOT_DEVICESEGMENTType _SEGMENT;

    /**
     * Field _QUALF.
     */
    private String _QUALF;

    /**
     * Register Number
     */
    private String _REGISTER;

    /**
     * Annual consumption
     */
    private String _ANNUAL_CONS;

    /**
     * Field _ACTUALMRDATE.
     */
    private String _ACTUALMRDATE;

    /**
     * Material Number
     */
    private String _MATERIAL;

    /**
     * Serial Number
     */
    private String _SERIALNO;

    /**
     * Field _READINGRESULT.
     */
    private String _READINGRESULT;

    /**
     * Field _MASSREAD.
     */
    private String _MASSREAD;

    /**
     * Reason for Meter Reading
     */
    private String _MRREASON;

    /**
     * Time Of Use Period
     */
    private String _TOUPERIOD;

    /**
     * Field _OMSATTNING.
     */
    private String _OMSATTNING;

    /**
     * Meter Constant
     */
    private String _MATARKONST;

    /**
     * Urnummer
     */
    private String _URNUMMER;

    /**
     * Field _STROMTRAFO_NR.
     */
    private String _STROMTRAFO_NR;

    /**
     * Field _STROMTRAFO_OMS.
     */
    private String _STROMTRAFO_OMS;

    /**
     * Field _SPANNINGSTRAFO_NR.
     */
    private String _SPANNINGSTRAFO_NR;

    /**
     * Field _SPANNINGSTRAFO_OMS.
     */
    private String _SPANNINGSTRAFO_OMS;

    /**
     * Field _BERAKNAD_AVL.
     */
    private String _BERAKNAD_AVL;

    /**
     * Placeringstillagg
     */
    private String _PLACERINGSTILLAGG;

    /**
     * Terminalnummer
     */
    private String _TERMINALNUMMER;

    /**
     * Fabrikat matare
     */
    private String _FABRIKAT_MATARE;

    /**
     * Typbeteckning matare
     */
    private String _TYPBETECKN_MATARE;

    /**
     * Typbeteckning ur
     */
    private String _TYPBETECKN_UR;

    /**
     * Typbeteckning terminal
     */
    private String _TYPBETECKN_TERMINAL;

    /**
     * Field _LAGERPLATS.
     */
    private String _LAGERPLATS;

    /**
     * Number of Registers
     */
    private String _NR_OF_REGISTER;


      //----------------/
     //- Constructors -/
    //----------------/

    public Z1ISU_NOT_DEVICE() {
        // No fields are set here, so every device field, the segment included, starts as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'ACTUALMRDATE'.
     * 
     * @return String
     * @return the value of field 'ACTUALMRDATE'.
     */
    public String getACTUALMRDATE() {
        // The date is kept as a plain string; no parsing or format check happens in this class.
        return this._ACTUALMRDATE;
    }

    /**
     * Returns the value of field 'ANNUAL_CONS'. The field
     * 'ANNUAL_CONS' has the following description: Annual
     * consumption
     * 
     * @return String
     * @return the value of field 'ANNUAL_CONS'.
     */
    public String getANNUAL_CONS() {
        // Annual consumption is kept as a string, so callers must parse it themselves and handle
        // null or non-numeric text.
        return this._ANNUAL_CONS;
    }

    /**
     * Returns the value of field 'BERAKNAD_AVL'.
     * 
     * @return String
     * @return the value of field 'BERAKNAD_AVL'.
     */
    public String getBERAKNAD_AVL() {
        return this._BERAKNAD_AVL;
    }

    /**
     * Returns the value of field 'FABRIKAT_MATARE'. The field
     * 'FABRIKAT_MATARE' has the following description: Fabrikat
     * matare
     * 
     * @return String
     * @return the value of field 'FABRIKAT_MATARE'.
     */
    public String getFABRIKAT_MATARE() {
        return this._FABRIKAT_MATARE;
    }

    /**
     * Returns the value of field 'LAGERPLATS'.
     * 
     * @return String
     * @return the value of field 'LAGERPLATS'.
     */
    public String getLAGERPLATS() {
        return this._LAGERPLATS;
    }

    /**
     * Returns the value of field 'MASSREAD'.
     * 
     * @return String
     * @return the value of field 'MASSREAD'.
     */
    public String getMASSREAD() {
        return this._MASSREAD;
    }

    /**
     * Returns the value of field 'MATARKONST'. The field
     * 'MATARKONST' has the following description: Meter Constant
     * 
     * @return String
     * @return the value of field 'MATARKONST'.
     */
    public String getMATARKONST() {
        return this._MATARKONST;
    }

    /**
     * Returns the value of field 'MATERIAL'. The field 'MATERIAL'
     * has the following description: Material Number
     * 
     * @return String
     * @return the value of field 'MATERIAL'.
     */
    public String getMATERIAL() {
        return this._MATERIAL;
    }

    /**
     * Returns the value of field 'MRREASON'. The field 'MRREASON'
     * has the following description: Reason for Meter Reading
     * 
     * @return String
     * @return the value of field 'MRREASON'.
     */
    public String getMRREASON() {
        return this._MRREASON;
    }

    /**
     * Returns the value of field 'NR_OF_REGISTER'. The field
     * 'NR_OF_REGISTER' has the following description: Number of
     * Registers
     * 
     * @return String
     * @return the value of field 'NR_OF_REGISTER'.
     */
    public String getNR_OF_REGISTER() {
        // The register count is a string and is not compared with any register entries here.
        return this._NR_OF_REGISTER;
    }

    /**
     * Returns the value of field 'OMSATTNING'.
     * 
     * @return String
     * @return the value of field 'OMSATTNING'.
     */
    public String getOMSATTNING() {
        return this._OMSATTNING;
    }

    /**
     * Returns the value of field 'PLACERINGSTILLAGG'. The field
     * 'PLACERINGSTILLAGG' has the following description:
     * Placeringstillagg
     * 
     * @return String
     * @return the value of field 'PLACERINGSTILLAGG'.
     */
    public String getPLACERINGSTILLAGG() {
        return this._PLACERINGSTILLAGG;
    }

    /**
     * Returns the value of field 'QUALF'.
     * 
     * @return String
     * @return the value of field 'QUALF'.
     */
    public String getQUALF() {
        return this._QUALF;
    }

    /**
     * Returns the value of field 'READINGRESULT'.
     * 
     * @return String
     * @return the value of field 'READINGRESULT'.
     */
    public String getREADINGRESULT() {
        return this._READINGRESULT;
    }

    /**
     * Returns the value of field 'REGISTER'. The field 'REGISTER'
     * has the following description: Register Number
     * 
     * @return String
     * @return the value of field 'REGISTER'.
     */
    public String getREGISTER() {
        return this._REGISTER;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return Z1ISU_NOT_DEVICESEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public Z1ISU_NOT_DEVICESEGMENTType getSEGMENT() {
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'SERIALNO'. The field 'SERIALNO'
     * has the following description: Serial Number
     * 
     * @return String
     * @return the value of field 'SERIALNO'.
     */
    public String getSERIALNO() {
        return this._SERIALNO;
    }

    /**
     * Returns the value of field 'SPANNINGSTRAFO_NR'.
     * 
     * @return String
     * @return the value of field 'SPANNINGSTRAFO_NR'.
     */
    public String getSPANNINGSTRAFO_NR() {
        return this._SPANNINGSTRAFO_NR;
    }

    /**
     * Returns the value of field 'SPANNINGSTRAFO_OMS'.
     * 
     * @return String
     * @return the value of field 'SPANNINGSTRAFO_OMS'.
     */
    public String getSPANNINGSTRAFO_OMS() {
        return this._SPANNINGSTRAFO_OMS;
    }

    /**
     * Returns the value of field 'STROMTRAFO_NR'.
     * 
     * @return String
     * @return the value of field 'STROMTRAFO_NR'.
     */
    public String getSTROMTRAFO_NR() {
        return this._STROMTRAFO_NR;
    }

    /**
     * Returns the value of field 'STROMTRAFO_OMS'.
     * 
     * @return String
     * @return the value of field 'STROMTRAFO_OMS'.
     */
    public String getSTROMTRAFO_OMS() {
        return this._STROMTRAFO_OMS;
    }

    /**
     * Returns the value of field 'TERMINALNUMMER'. The field
     * 'TERMINALNUMMER' has the following description: Terminalnummer
     * 
     * @return String
     * @return the value of field 'TERMINALNUMMER'.
     */
    public String getTERMINALNUMMER() {
        return this._TERMINALNUMMER;
    }

    /**
     * Returns the value of field 'TOUPERIOD'. The field
     * 'TOUPERIOD' has the following description: Time Of Use
     * Period
     * 
     * @return String
     * @return the value of field 'TOUPERIOD'.
     */
    public String getTOUPERIOD() {
        return this._TOUPERIOD;
    }

    /**
     * Returns the value of field 'TYPBETECKN_MATARE'. The field
     * 'TYPBETECKN_MATARE' has the following description: Typbeteckning
     * matare
     * 
     * @return String
     * @return the value of field 'TYPBETECKN_MATARE'.
     */
    public String getTYPBETECKN_MATARE() {
        return this._TYPBETECKN_MATARE;
    }

    /**
     * Returns the value of field 'TYPBETECKN_TERMINAL'. The field
     * 'TYPBETECKN_TERMINAL' has the following description:
     * Typbeteckning terminal
     * 
     * @return String
     * @return the value of field 'TYPBETECKN_TERMINAL'.
     */
    public String getTYPBETECKN_TERMINAL() {
        return this._TYPBETECKN_TERMINAL;
    }

    /**
     * Returns the value of field 'TYPBETECKN_UR'. The field
     * 'TYPBETECKN_UR' has the following description: Typbeteckning
     * ur
     * 
     * @return String
     * @return the value of field 'TYPBETECKN_UR'.
     */
    public String getTYPBETECKN_UR() {
        return this._TYPBETECKN_UR;
    }

    /**
     * Returns the value of field 'URNUMMER'. The field 'URNUMMER'
     * has the following description: Urnummer
     * 
     * @return String
     * @return the value of field 'URNUMMER'.
     */
    public String getURNUMMER() {
        return this._URNUMMER;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // The validation is run only to turn its exception into a boolean; the reason for a
        // failure is dropped.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is caught; other runtime exceptions from validation still
            // reach the caller.
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's static Marshaller writes every set device field to the writer.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This overload sends SAX events to the handler rather than writing text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'ACTUALMRDATE'.
     * 
     * @param ACTUALMRDATE the value of field 'ACTUALMRDATE'.
     */
    public void setACTUALMRDATE(final String ACTUALMRDATE) {
        // Setters store the reference as given, null included; nothing is checked or converted.
        this._ACTUALMRDATE = ACTUALMRDATE;
    }

    /**
     * Sets the value of field 'ANNUAL_CONS'. The field
     * 'ANNUAL_CONS' has the following description: Annual
     * consumption
     * 
     * @param ANNUAL_CONS the value of field 'ANNUAL_CONS'.
     */
    public void setANNUAL_CONS(final String ANNUAL_CONS) {
        // The value is stored without any numeric check, so text that is not a number is accepted
        // here.
        this._ANNUAL_CONS = ANNUAL_CONS;
    }

    /**
     * Sets the value of field 'BERAKNAD_AVL'.
     * 
     * @param BERAKNAD_AVL the value of field 'BERAKNAD_AVL'.
     */
    public void setBERAKNAD_AVL(final String BERAKNAD_AVL) {
        this._BERAKNAD_AVL = BERAKNAD_AVL;
    }

    /**
     * Sets the value of field 'FABRIKAT_MATARE'. The field
     * 'FABRIKAT_MATARE' has the following description: Fabrikat
     * matare
     * 
     * @param FABRIKAT_MATARE the value of field 'FABRIKAT_MATARE'.
     */
    public void setFABRIKAT_MATARE(final String FABRIKAT_MATARE) {
        this._FABRIKAT_MATARE = FABRIKAT_MATARE;
    }

    /**
     * Sets the value of field 'LAGERPLATS'.
     * 
     * @param LAGERPLATS the value of field 'LAGERPLATS'.
     */
    public void setLAGERPLATS(final String LAGERPLATS) {
        this._LAGERPLATS = LAGERPLATS;
    }

    /**
     * Sets the value of field 'MASSREAD'.
     * 
     * @param MASSREAD the value of field 'MASSREAD'.
     */
    public void setMASSREAD(final String MASSREAD) {
        this._MASSREAD = MASSREAD;
    }

    /**
     * Sets the value of field 'MATARKONST'. The field 'MATARKONST'
     * has the following description: Meter Constant
     * 
     * @param MATARKONST the value of field 'MATARKONST'.
     */
    public void setMATARKONST(final String MATARKONST) {
        this._MATARKONST = MATARKONST;
    }

    /**
     * Sets the value of field 'MATERIAL'. The field 'MATERIAL' has
     * the following description: Material Number
     * 
     * @param MATERIAL the value of field 'MATERIAL'.
     */
    public void setMATERIAL(final String MATERIAL) {
        this._MATERIAL = MATERIAL;
    }

    /**
     * Sets the value of field 'MRREASON'. The field 'MRREASON' has
     * the following description: Reason for Meter Reading
     * 
     * @param MRREASON the value of field 'MRREASON'.
     */
    public void setMRREASON(final String MRREASON) {
        this._MRREASON = MRREASON;
    }

    /**
     * Sets the value of field 'NR_OF_REGISTER'. The field
     * 'NR_OF_REGISTER' has the following description: Number of
     * Registers
     * 
     * @param NR_OF_REGISTER the value of field 'NR_OF_REGISTER'.
     */
    public void setNR_OF_REGISTER(final String NR_OF_REGISTER) {
        // This count is stored as text and is not checked against anything else in the class.
        this._NR_OF_REGISTER = NR_OF_REGISTER;
    }

    /**
     * Sets the value of field 'OMSATTNING'.
     * 
     * @param OMSATTNING the value of field 'OMSATTNING'.
     */
    public void setOMSATTNING(final String OMSATTNING) {
        this._OMSATTNING = OMSATTNING;
    }

    /**
     * Sets the value of field 'PLACERINGSTILLAGG'. The field
     * 'PLACERINGSTILLAGG' has the following description:
     * Placeringstillagg
     * 
     * @param PLACERINGSTILLAGG the value of field
     * 'PLACERINGSTILLAGG'.
     */
    public void setPLACERINGSTILLAGG(final String PLACERINGSTILLAGG) {
        this._PLACERINGSTILLAGG = PLACERINGSTILLAGG;
    }

    /**
     * Sets the value of field 'QUALF'.
     * 
     * @param QUALF the value of field 'QUALF'.
     */
    public void setQUALF(final String QUALF) {
        this._QUALF = QUALF;
    }

    /**
     * Sets the value of field 'READINGRESULT'.
     * 
     * @param READINGRESULT the value of field 'READINGRESULT'.
     */
    public void setREADINGRESULT(final String READINGRESULT) {
        this._READINGRESULT = READINGRESULT;
    }

    /**
     * Sets the value of field 'REGISTER'. The field 'REGISTER' has
     * the following description: Register Number
     * 
     * @param REGISTER the value of field 'REGISTER'.
     */
    public void setREGISTER(final String REGISTER) {
        this._REGISTER = REGISTER;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(final Z1ISU_NOT_DEVICESEGMENTType SEGMENT) {
        // The segment is stored as given; null is not rejected here.
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'SERIALNO'. The field 'SERIALNO' has
     * the following description: Serial Number
     * 
     * @param SERIALNO the value of field 'SERIALNO'.
     */
    public void setSERIALNO(final String SERIALNO) {
        this._SERIALNO = SERIALNO;
    }

    /**
     * Sets the value of field 'SPANNINGSTRAFO_NR'.
     * 
     * @param SPANNINGSTRAFO_NR the value of field
     * 'SPANNINGSTRAFO_NR'.
     */
    public void setSPANNINGSTRAFO_NR(final String SPANNINGSTRAFO_NR) {
        this._SPANNINGSTRAFO_NR = SPANNINGSTRAFO_NR;
    }

    /**
     * Sets the value of field 'SPANNINGSTRAFO_OMS'.
     * 
     * @param SPANNINGSTRAFO_OMS the value of field
     * 'SPANNINGSTRAFO_OMS'.
     */
    public void setSPANNINGSTRAFO_OMS(final String SPANNINGSTRAFO_OMS) {
        this._SPANNINGSTRAFO_OMS = SPANNINGSTRAFO_OMS;
    }

    /**
     * Sets the value of field 'STROMTRAFO_NR'.
     * 
     * @param STROMTRAFO_NR the value of field 'STROMTRAFO_NR'.
     */
    public void setSTROMTRAFO_NR(final String STROMTRAFO_NR) {
        this._STROMTRAFO_NR = STROMTRAFO_NR;
    }

    /**
     * Sets the value of field 'STROMTRAFO_OMS'.
     * 
     * @param STROMTRAFO_OMS the value of field 'STROMTRAFO_OMS'.
     */
    public void setSTROMTRAFO_OMS(final String STROMTRAFO_OMS) {
        this._STROMTRAFO_OMS = STROMTRAFO_OMS;
    }

    /**
     * Sets the value of field 'TERMINALNUMMER'. The field
     * 'TERMINALNUMMER' has the following description: Terminalnummer
     * 
     * @param TERMINALNUMMER the value of field 'TERMINALNUMMER'.
     */
    public void setTERMINALNUMMER(final String TERMINALNUMMER) {
        this._TERMINALNUMMER = TERMINALNUMMER;
    }

    /**
     * Sets the value of field 'TOUPERIOD'. The field 'TOUPERIOD'
     * has the following description: Time Of Use Period
     * 
     * @param TOUPERIOD the value of field 'TOUPERIOD'.
     */
    public void setTOUPERIOD(final String TOUPERIOD) {
        this._TOUPERIOD = TOUPERIOD;
    }

    /**
     * Sets the value of field 'TYPBETECKN_MATARE'. The field
     * 'TYPBETECKN_MATARE' has the following description: Typbeteckning
     * matare
     * 
     * @param TYPBETECKN_MATARE the value of field
     * 'TYPBETECKN_MATARE'.
     */
    public void setTYPBETECKN_MATARE(final String TYPBETECKN_MATARE) {
        this._TYPBETECKN_MATARE = TYPBETECKN_MATARE;
    }

    /**
     * Sets the value of field 'TYPBETECKN_TERMINAL'. The field
     * 'TYPBETECKN_TERMINAL' has the following description:
     * Typbeteckning terminal
     * 
     * @param TYPBETECKN_TERMINAL the value of field
     * 'TYPBETECKN_TERMINAL'.
     */
    public void setTYPBETECKN_TERMINAL(final String TYPBETECKN_TERMINAL) {
        this._TYPBETECKN_TERMINAL = TYPBETECKN_TERMINAL;
    }

    /**
     * Sets the value of field 'TYPBETECKN_UR'. The field
     * 'TYPBETECKN_UR' has the following description: Typbeteckning
     * ur
     * 
     * @param TYPBETECKN_UR the value of field 'TYPBETECKN_UR'.
     */
    public void setTYPBETECKN_UR(final String TYPBETECKN_UR) {
        this._TYPBETECKN_UR = TYPBETECKN_UR;
    }

    /**
     * Sets the value of field 'URNUMMER'. The field 'URNUMMER' has
     * the following description: Urnummer
     * 
     * @param URNUMMER the value of field 'URNUMMER'.
     */
    public void setURNUMMER(final String URNUMMER) {
        this._URNUMMER = URNUMMER;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled Z1ISU_NOT_DEVICE
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_DEVICE unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a new device from the reader; the cast matches the class literal that is
        // passed in.
        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_DEVICE) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_DEVICE.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call, so no state carries over between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // This checks the device against Castor's schema rules and throws ValidationException on
        // the first violation.
        validator.validate(this);
    }

}
