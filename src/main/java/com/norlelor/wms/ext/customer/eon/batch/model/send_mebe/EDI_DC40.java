package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor-bound control-record holder. TABNAM, IDOCTYP and CIMTYP start with fixed values, and all
 * other fields start null.
 */
public class EDI_DC40 implements java.io.Serializable {

    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.EDI_DC40SEGMENTType _SEGMENT;
    /**
     * The defaults here are the same strings the constructor sets again. Changing a default in one
     * place only lets the field initialiser and the constructor disagree; the constructor's value
     * wins.
     */
    private java.lang.String _TABNAM = "EDI_DC40";
    private java.lang.String _MANDT;
    private java.lang.String _DOCNUM;
    private java.lang.String _DOCREL;
    private java.lang.String _STATUS;
    /**
     * DIRECT is held as a generated enumerated type, unlike EDI_DC40Type, where it is a plain
     * String.
     */
    private com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.DIRECTType _DIRECT;
    private java.lang.String _OUTMOD;
    private java.lang.String _EXPRSS;
    private java.lang.String _TEST;
    /**
     * Default IDOCTYP; setIDOCTYP in the constructor assigns it again.
     */
    private java.lang.String _IDOCTYP = "ISU_DL_NOTIF";
    /**
     * Default CIMTYP; it is reassigned by the constructor.
     */
    private java.lang.String _CIMTYP = "ZISU_DL_NOTIF";
    private java.lang.String _MESTYP;
    private java.lang.String _MESCOD;
    private java.lang.String _MESFCT;
    private java.lang.String _STD;
    private java.lang.String _STDVRS;
    private java.lang.String _STDMES;
    private java.lang.String _SNDPOR;
    private java.lang.String _SNDPRT;
    private java.lang.String _SNDPFC;
    private java.lang.String _SNDPRN;
    private java.lang.String _SNDSAD;
    private java.lang.String _SNDLAD;
    private java.lang.String _RCVPOR;
    private java.lang.String _RCVPRT;
    private java.lang.String _RCVPFC;
    private java.lang.String _RCVPRN;
    private java.lang.String _RCVSAD;
    private java.lang.String _RCVLAD;
    private java.lang.String _CREDAT;
    private java.lang.String _CRETIM;
    private java.lang.String _REFINT;
    private java.lang.String _REFGRP;
    private java.lang.String _REFMES;
    private java.lang.String _ARCKEY;
    private java.lang.String _SERIAL;


      //----------------/
     //- Constructors -/
    //----------------/

    public EDI_DC40() {
        // Field initialisers have already run before this point, so the setter calls below
        // overwrite them with equal values.
        super();
        // The calls go through public setters, so a subclass overriding these setters runs its
        // code during construction, before its own fields are initialised.
        setTABNAM("EDI_DC40");
        setIDOCTYP("ISU_DL_NOTIF");
        // After construction these three fields are non-null until a caller sets them to null
        // explicitly.
        setCIMTYP("ZISU_DL_NOTIF");
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'ARCKEY'.
     * 
     * @return String
     * @return the value of field 'ARCKEY'.
     */
    public java.lang.String getARCKEY() {
        return this._ARCKEY;
    }

    /**
     * Returns the value of field 'CIMTYP'.
     * 
     * @return String
     * @return the value of field 'CIMTYP'.
     */
    public java.lang.String getCIMTYP() {
        return this._CIMTYP;
    }

    /**
     * Returns the value of field 'CREDAT'.
     * 
     * @return String
     * @return the value of field 'CREDAT'.
     */
    public java.lang.String getCREDAT() {
        return this._CREDAT;
    }

    /**
     * Returns the value of field 'CRETIM'.
     * 
     * @return String
     * @return the value of field 'CRETIM'.
     */
    public java.lang.String getCRETIM() {
        return this._CRETIM;
    }

    /**
     * Returns the value of field 'DIRECT'.
     * 
     * @return DIRECTType
     * @return the value of field 'DIRECT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.DIRECTType getDIRECT() {
        return this._DIRECT;
    }

    /**
     * Returns the value of field 'DOCNUM'.
     * 
     * @return String
     * @return the value of field 'DOCNUM'.
     */
    public java.lang.String getDOCNUM() {
        return this._DOCNUM;
    }

    /**
     * Returns the value of field 'DOCREL'.
     * 
     * @return String
     * @return the value of field 'DOCREL'.
     */
    public java.lang.String getDOCREL() {
        return this._DOCREL;
    }

    /**
     * Returns the value of field 'EXPRSS'.
     * 
     * @return String
     * @return the value of field 'EXPRSS'.
     */
    public java.lang.String getEXPRSS() {
        return this._EXPRSS;
    }

    /**
     * Returns the value of field 'IDOCTYP'.
     * 
     * @return String
     * @return the value of field 'IDOCTYP'.
     */
    public java.lang.String getIDOCTYP() {
        return this._IDOCTYP;
    }

    /**
     * Returns the value of field 'MANDT'.
     * 
     * @return String
     * @return the value of field 'MANDT'.
     */
    public java.lang.String getMANDT() {
        return this._MANDT;
    }

    /**
     * Returns the value of field 'MESCOD'.
     * 
     * @return String
     * @return the value of field 'MESCOD'.
     */
    public java.lang.String getMESCOD() {
        return this._MESCOD;
    }

    /**
     * Returns the value of field 'MESFCT'.
     * 
     * @return String
     * @return the value of field 'MESFCT'.
     */
    public java.lang.String getMESFCT() {
        return this._MESFCT;
    }

    /**
     * Returns the value of field 'MESTYP'.
     * 
     * @return String
     * @return the value of field 'MESTYP'.
     */
    public java.lang.String getMESTYP() {
        return this._MESTYP;
    }

    /**
     * Returns the value of field 'OUTMOD'.
     * 
     * @return String
     * @return the value of field 'OUTMOD'.
     */
    public java.lang.String getOUTMOD() {
        return this._OUTMOD;
    }

    /**
     * Returns the value of field 'RCVLAD'.
     * 
     * @return String
     * @return the value of field 'RCVLAD'.
     */
    public java.lang.String getRCVLAD() {
        return this._RCVLAD;
    }

    /**
     * Returns the value of field 'RCVPFC'.
     * 
     * @return String
     * @return the value of field 'RCVPFC'.
     */
    public java.lang.String getRCVPFC() {
        return this._RCVPFC;
    }

    /**
     * Returns the value of field 'RCVPOR'.
     * 
     * @return String
     * @return the value of field 'RCVPOR'.
     */
    public java.lang.String getRCVPOR() {
        return this._RCVPOR;
    }

    /**
     * Returns the value of field 'RCVPRN'.
     * 
     * @return String
     * @return the value of field 'RCVPRN'.
     */
    public java.lang.String getRCVPRN() {
        return this._RCVPRN;
    }

    /**
     * Returns the value of field 'RCVPRT'.
     * 
     * @return String
     * @return the value of field 'RCVPRT'.
     */
    public java.lang.String getRCVPRT() {
        return this._RCVPRT;
    }

    /**
     * Returns the value of field 'RCVSAD'.
     * 
     * @return String
     * @return the value of field 'RCVSAD'.
     */
    public java.lang.String getRCVSAD() {
        return this._RCVSAD;
    }

    /**
     * Returns the value of field 'REFGRP'.
     * 
     * @return String
     * @return the value of field 'REFGRP'.
     */
    public java.lang.String getREFGRP() {
        return this._REFGRP;
    }

    /**
     * Returns the value of field 'REFINT'.
     * 
     * @return String
     * @return the value of field 'REFINT'.
     */
    public java.lang.String getREFINT() {
        return this._REFINT;
    }

    /**
     * Returns the value of field 'REFMES'.
     * 
     * @return String
     * @return the value of field 'REFMES'.
     */
    public java.lang.String getREFMES() {
        return this._REFMES;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return EDI_DC40SEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.EDI_DC40SEGMENTType getSEGMENT() {
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'SERIAL'.
     * 
     * @return String
     * @return the value of field 'SERIAL'.
     */
    public java.lang.String getSERIAL() {
        return this._SERIAL;
    }

    /**
     * Returns the value of field 'SNDLAD'.
     * 
     * @return String
     * @return the value of field 'SNDLAD'.
     */
    public java.lang.String getSNDLAD() {
        return this._SNDLAD;
    }

    /**
     * Returns the value of field 'SNDPFC'.
     * 
     * @return String
     * @return the value of field 'SNDPFC'.
     */
    public java.lang.String getSNDPFC() {
        return this._SNDPFC;
    }

    /**
     * Returns the value of field 'SNDPOR'.
     * 
     * @return String
     * @return the value of field 'SNDPOR'.
     */
    public java.lang.String getSNDPOR() {
        return this._SNDPOR;
    }

    /**
     * Returns the value of field 'SNDPRN'.
     * 
     * @return String
     * @return the value of field 'SNDPRN'.
     */
    public java.lang.String getSNDPRN() {
        return this._SNDPRN;
    }

    /**
     * Returns the value of field 'SNDPRT'.
     * 
     * @return String
     * @return the value of field 'SNDPRT'.
     */
    public java.lang.String getSNDPRT() {
        return this._SNDPRT;
    }

    /**
     * Returns the value of field 'SNDSAD'.
     * 
     * @return String
     * @return the value of field 'SNDSAD'.
     */
    public java.lang.String getSNDSAD() {
        return this._SNDSAD;
    }

    /**
     * Returns the value of field 'STATUS'.
     * 
     * @return String
     * @return the value of field 'STATUS'.
     */
    public java.lang.String getSTATUS() {
        return this._STATUS;
    }

    /**
     * Returns the value of field 'STD'.
     * 
     * @return String
     * @return the value of field 'STD'.
     */
    public java.lang.String getSTD() {
        return this._STD;
    }

    /**
     * Returns the value of field 'STDMES'.
     * 
     * @return String
     * @return the value of field 'STDMES'.
     */
    public java.lang.String getSTDMES() {
        return this._STDMES;
    }

    /**
     * Returns the value of field 'STDVRS'.
     * 
     * @return String
     * @return the value of field 'STDVRS'.
     */
    public java.lang.String getSTDVRS() {
        return this._STDVRS;
    }

    /**
     * Returns the value of field 'TABNAM'.
     * 
     * @return String
     * @return the value of field 'TABNAM'.
     */
    public java.lang.String getTABNAM() {
        // Returns "EDI_DC40" on a fresh instance, or whatever was set or unmarshalled since.
        return this._TABNAM;
    }

    /**
     * Returns the value of field 'TEST'.
     * 
     * @return String
     * @return the value of field 'TEST'.
     */
    public java.lang.String getTEST() {
        return this._TEST;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Any ValidationException becomes false and its details are discarded.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * @param out
     * @throws org.exolab.castor.xml.MarshalException when objects
     * contained within this object are incorrect
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This may validate before writing, so required fields still null can make it throw
        // ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException when objects
     * contained within this object are incorrect
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Same as the writer overload, but it emits SAX events to the handler and can also throw
        // IOException.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'ARCKEY'.
     * 
     * @param ARCKEY the value of field 'ARCKEY'.
     */
    public void setARCKEY(java.lang.String ARCKEY) {
        this._ARCKEY = ARCKEY;
    }

    /**
     * Sets the value of field 'CIMTYP'.
     * 
     * @param CIMTYP the value of field 'CIMTYP'.
     */
    public void setCIMTYP(java.lang.String CIMTYP) {
        this._CIMTYP = CIMTYP;
    }

    /**
     * Sets the value of field 'CREDAT'.
     * 
     * @param CREDAT the value of field 'CREDAT'.
     */
    public void setCREDAT(java.lang.String CREDAT) {
        this._CREDAT = CREDAT;
    }

    /**
     * Sets the value of field 'CRETIM'.
     * 
     * @param CRETIM the value of field 'CRETIM'.
     */
    public void setCRETIM(java.lang.String CRETIM) {
        this._CRETIM = CRETIM;
    }

    /**
     * Sets the value of field 'DIRECT'.
     * 
     * @param DIRECT the value of field 'DIRECT'.
     */
    public void setDIRECT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.DIRECTType DIRECT) {
        // Accepts null. Castor only complains when validating or marshalling, if the schema
        // requires the field.
        this._DIRECT = DIRECT;
    }

    /**
     * Sets the value of field 'DOCNUM'.
     * 
     * @param DOCNUM the value of field 'DOCNUM'.
     */
    public void setDOCNUM(java.lang.String DOCNUM) {
        this._DOCNUM = DOCNUM;
    }

    /**
     * Sets the value of field 'DOCREL'.
     * 
     * @param DOCREL the value of field 'DOCREL'.
     */
    public void setDOCREL(java.lang.String DOCREL) {
        this._DOCREL = DOCREL;
    }

    /**
     * Sets the value of field 'EXPRSS'.
     * 
     * @param EXPRSS the value of field 'EXPRSS'.
     */
    public void setEXPRSS(java.lang.String EXPRSS) {
        this._EXPRSS = EXPRSS;
    }

    /**
     * Sets the value of field 'IDOCTYP'.
     * 
     * @param IDOCTYP the value of field 'IDOCTYP'.
     */
    public void setIDOCTYP(java.lang.String IDOCTYP) {
        // Overwrites the constructor default. Passing null clears it.
        this._IDOCTYP = IDOCTYP;
    }

    /**
     * Sets the value of field 'MANDT'.
     * 
     * @param MANDT the value of field 'MANDT'.
     */
    public void setMANDT(java.lang.String MANDT) {
        this._MANDT = MANDT;
    }

    /**
     * Sets the value of field 'MESCOD'.
     * 
     * @param MESCOD the value of field 'MESCOD'.
     */
    public void setMESCOD(java.lang.String MESCOD) {
        this._MESCOD = MESCOD;
    }

    /**
     * Sets the value of field 'MESFCT'.
     * 
     * @param MESFCT the value of field 'MESFCT'.
     */
    public void setMESFCT(java.lang.String MESFCT) {
        this._MESFCT = MESFCT;
    }

    /**
     * Sets the value of field 'MESTYP'.
     * 
     * @param MESTYP the value of field 'MESTYP'.
     */
    public void setMESTYP(java.lang.String MESTYP) {
        this._MESTYP = MESTYP;
    }

    /**
     * Sets the value of field 'OUTMOD'.
     * 
     * @param OUTMOD the value of field 'OUTMOD'.
     */
    public void setOUTMOD(java.lang.String OUTMOD) {
        this._OUTMOD = OUTMOD;
    }

    /**
     * Sets the value of field 'RCVLAD'.
     * 
     * @param RCVLAD the value of field 'RCVLAD'.
     */
    public void setRCVLAD(java.lang.String RCVLAD) {
        this._RCVLAD = RCVLAD;
    }

    /**
     * Sets the value of field 'RCVPFC'.
     * 
     * @param RCVPFC the value of field 'RCVPFC'.
     */
    public void setRCVPFC(java.lang.String RCVPFC) {
        this._RCVPFC = RCVPFC;
    }

    /**
     * Sets the value of field 'RCVPOR'.
     * 
     * @param RCVPOR the value of field 'RCVPOR'.
     */
    public void setRCVPOR(java.lang.String RCVPOR) {
        this._RCVPOR = RCVPOR;
    }

    /**
     * Sets the value of field 'RCVPRN'.
     * 
     * @param RCVPRN the value of field 'RCVPRN'.
     */
    public void setRCVPRN(java.lang.String RCVPRN) {
        this._RCVPRN = RCVPRN;
    }

    /**
     * Sets the value of field 'RCVPRT'.
     * 
     * @param RCVPRT the value of field 'RCVPRT'.
     */
    public void setRCVPRT(java.lang.String RCVPRT) {
        this._RCVPRT = RCVPRT;
    }

    /**
     * Sets the value of field 'RCVSAD'.
     * 
     * @param RCVSAD the value of field 'RCVSAD'.
     */
    public void setRCVSAD(java.lang.String RCVSAD) {
        this._RCVSAD = RCVSAD;
    }

    /**
     * Sets the value of field 'REFGRP'.
     * 
     * @param REFGRP the value of field 'REFGRP'.
     */
    public void setREFGRP(java.lang.String REFGRP) {
        this._REFGRP = REFGRP;
    }

    /**
     * Sets the value of field 'REFINT'.
     * 
     * @param REFINT the value of field 'REFINT'.
     */
    public void setREFINT(java.lang.String REFINT) {
        this._REFINT = REFINT;
    }

    /**
     * Sets the value of field 'REFMES'.
     * 
     * @param REFMES the value of field 'REFMES'.
     */
    public void setREFMES(java.lang.String REFMES) {
        this._REFMES = REFMES;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.EDI_DC40SEGMENTType SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'SERIAL'.
     * 
     * @param SERIAL the value of field 'SERIAL'.
     */
    public void setSERIAL(java.lang.String SERIAL) {
        this._SERIAL = SERIAL;
    }

    /**
     * Sets the value of field 'SNDLAD'.
     * 
     * @param SNDLAD the value of field 'SNDLAD'.
     */
    public void setSNDLAD(java.lang.String SNDLAD) {
        this._SNDLAD = SNDLAD;
    }

    /**
     * Sets the value of field 'SNDPFC'.
     * 
     * @param SNDPFC the value of field 'SNDPFC'.
     */
    public void setSNDPFC(java.lang.String SNDPFC) {
        this._SNDPFC = SNDPFC;
    }

    /**
     * Sets the value of field 'SNDPOR'.
     * 
     * @param SNDPOR the value of field 'SNDPOR'.
     */
    public void setSNDPOR(java.lang.String SNDPOR) {
        this._SNDPOR = SNDPOR;
    }

    /**
     * Sets the value of field 'SNDPRN'.
     * 
     * @param SNDPRN the value of field 'SNDPRN'.
     */
    public void setSNDPRN(java.lang.String SNDPRN) {
        this._SNDPRN = SNDPRN;
    }

    /**
     * Sets the value of field 'SNDPRT'.
     * 
     * @param SNDPRT the value of field 'SNDPRT'.
     */
    public void setSNDPRT(java.lang.String SNDPRT) {
        this._SNDPRT = SNDPRT;
    }

    /**
     * Sets the value of field 'SNDSAD'.
     * 
     * @param SNDSAD the value of field 'SNDSAD'.
     */
    public void setSNDSAD(java.lang.String SNDSAD) {
        this._SNDSAD = SNDSAD;
    }

    /**
     * Sets the value of field 'STATUS'.
     * 
     * @param STATUS the value of field 'STATUS'.
     */
    public void setSTATUS(java.lang.String STATUS) {
        this._STATUS = STATUS;
    }

    /**
     * Sets the value of field 'STD'.
     * 
     * @param STD the value of field 'STD'.
     */
    public void setSTD(java.lang.String STD) {
        this._STD = STD;
    }

    /**
     * Sets the value of field 'STDMES'.
     * 
     * @param STDMES the value of field 'STDMES'.
     */
    public void setSTDMES(java.lang.String STDMES) {
        this._STDMES = STDMES;
    }

    /**
     * Sets the value of field 'STDVRS'.
     * 
     * @param STDVRS the value of field 'STDVRS'.
     */
    public void setSTDVRS(java.lang.String STDVRS) {
        this._STDVRS = STDVRS;
    }

    /**
     * Sets the value of field 'TABNAM'.
     * 
     * @param TABNAM the value of field 'TABNAM'.
     */
    public void setTABNAM(java.lang.String TABNAM) {
        // Overwrites the constructor default "EDI_DC40"; null is stored as is.
        this._TABNAM = TABNAM;
    }

    /**
     * Sets the value of field 'TEST'.
     * 
     * @param TEST the value of field 'TEST'.
     */
    public void setTEST(java.lang.String TEST) {
        this._TEST = TEST;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.EDI_DC40
     */
    public static EDI_DC40 unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshalling creates the instance through the constructor, so the three defaults apply
        // unless the document supplies other values.
        return (EDI_DC40) org.exolab.castor.xml.Unmarshaller.unmarshal(EDI_DC40.class, reader);
    }

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // This validates against the descriptor for this class, not for EDI_DC40Type.
        validator.validate(this);
    }

}
