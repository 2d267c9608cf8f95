package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class EDI_DC40Type.
 * 
 */
public class EDI_DC40Type implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _SEGMENT;

    private java.lang.String _TABNAM;

    private java.lang.String _MANDT;

    private java.lang.String _DOCNUM;

    private java.lang.String _DOCREL;

    private java.lang.String _STATUS;

    private java.lang.String _DIRECT;

    private java.lang.String _OUTMOD;

    private java.lang.String _IDOCTYP;

    private java.lang.String _CIMTYP;

    private java.lang.String _MESTYP;

    private java.lang.String _SNDPOR;

    private java.lang.String _SNDPRT;

    private java.lang.String _SNDPRN;

    private java.lang.String _SNDSAD;

    private java.lang.String _RCVPOR;

    private java.lang.String _RCVPRT;

    private java.lang.String _RCVPRN;

    private java.lang.String _RCVSAD;

    private java.lang.String _CREDAT;

    private java.lang.String _CRETIM;

    private java.lang.String _SERIAL;


      //----------------/
     //- Constructors -/
    //----------------/

    public EDI_DC40Type() {
        // Every field starts as null, and validation decides which of them are required.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'CIMTYP'.
     * 
     * @return the value of field 'CIMTYP'.
     */
    public java.lang.String getCIMTYP(
    ) {
        return this._CIMTYP;
    }

    /**
     * Returns the value of field 'CREDAT'.
     * 
     * @return the value of field 'CREDAT'.
     */
    public java.lang.String getCREDAT(
    ) {
        return this._CREDAT;
    }

    /**
     * Returns the value of field 'CRETIM'.
     * 
     * @return the value of field 'CRETIM'.
     */
    public java.lang.String getCRETIM(
    ) {
        return this._CRETIM;
    }

    /**
     * Returns the value of field 'DIRECT'.
     * 
     * @return the value of field 'DIRECT'.
     */
    public java.lang.String getDIRECT(
    ) {
        return this._DIRECT;
    }

    /**
     * Returns the value of field 'DOCNUM'.
     * 
     * @return the value of field 'DOCNUM'.
     */
    public java.lang.String getDOCNUM(
    ) {
        return this._DOCNUM;
    }

    /**
     * Returns the value of field 'DOCREL'.
     * 
     * @return the value of field 'DOCREL'.
     */
    public java.lang.String getDOCREL(
    ) {
        return this._DOCREL;
    }

    /**
     * Returns the value of field 'IDOCTYP'.
     * 
     * @return the value of field 'IDOCTYP'.
     */
    public java.lang.String getIDOCTYP(
    ) {
        return this._IDOCTYP;
    }

    /**
     * Returns the value of field 'MANDT'.
     * 
     * @return the value of field 'MANDT'.
     */
    public java.lang.String getMANDT(
    ) {
        return this._MANDT;
    }

    /**
     * Returns the value of field 'MESTYP'.
     * 
     * @return the value of field 'MESTYP'.
     */
    public java.lang.String getMESTYP(
    ) {
        return this._MESTYP;
    }

    /**
     * Returns the value of field 'OUTMOD'.
     * 
     * @return the value of field 'OUTMOD'.
     */
    public java.lang.String getOUTMOD(
    ) {
        return this._OUTMOD;
    }

    /**
     * Returns the value of field 'RCVPOR'.
     * 
     * @return the value of field 'RCVPOR'.
     */
    public java.lang.String getRCVPOR(
    ) {
        return this._RCVPOR;
    }

    /**
     * Returns the value of field 'RCVPRN'.
     * 
     * @return the value of field 'RCVPRN'.
     */
    public java.lang.String getRCVPRN(
    ) {
        return this._RCVPRN;
    }

    /**
     * Returns the value of field 'RCVPRT'.
     * 
     * @return the value of field 'RCVPRT'.
     */
    public java.lang.String getRCVPRT(
    ) {
        return this._RCVPRT;
    }

    /**
     * Returns the value of field 'RCVSAD'.
     * 
     * @return the value of field 'RCVSAD'.
     */
    public java.lang.String getRCVSAD(
    ) {
        return this._RCVSAD;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return the value of field 'SEGMENT'.
     */
    public java.lang.String getSEGMENT(
    ) {
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'SERIAL'.
     * 
     * @return the value of field 'SERIAL'.
     */
    public java.lang.String getSERIAL(
    ) {
        return this._SERIAL;
    }

    /**
     * Returns the value of field 'SNDPOR'.
     * 
     * @return the value of field 'SNDPOR'.
     */
    public java.lang.String getSNDPOR(
    ) {
        return this._SNDPOR;
    }

    /**
     * Returns the value of field 'SNDPRN'.
     * 
     * @return the value of field 'SNDPRN'.
     */
    public java.lang.String getSNDPRN(
    ) {
        return this._SNDPRN;
    }

    /**
     * Returns the value of field 'SNDPRT'.
     * 
     * @return the value of field 'SNDPRT'.
     */
    public java.lang.String getSNDPRT(
    ) {
        return this._SNDPRT;
    }

    /**
     * Returns the value of field 'SNDSAD'.
     * 
     * @return the value of field 'SNDSAD'.
     */
    public java.lang.String getSNDSAD(
    ) {
        return this._SNDSAD;
    }

    /**
     * Returns the value of field 'STATUS'.
     * 
     * @return the value of field 'STATUS'.
     */
    public java.lang.String getSTATUS(
    ) {
        return this._STATUS;
    }

    /**
     * Returns the value of field 'TABNAM'.
     * 
     * @return the value of field 'TABNAM'.
     */
    public java.lang.String getTABNAM(
    ) {
        return this._TABNAM;
    }

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // A schema violation returns false and does not throw.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The element name comes from Castor's descriptor for the runtime class.
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'CIMTYP'.
     * 
     * @param CIMTYP the value of field 'CIMTYP'.
     */
    public void setCIMTYP(
            final java.lang.String CIMTYP) {
        this._CIMTYP = CIMTYP;
    }

    /**
     * Sets the value of field 'CREDAT'.
     * 
     * @param CREDAT the value of field 'CREDAT'.
     */
    public void setCREDAT(
            final java.lang.String CREDAT) {
        this._CREDAT = CREDAT;
    }

    /**
     * Sets the value of field 'CRETIM'.
     * 
     * @param CRETIM the value of field 'CRETIM'.
     */
    public void setCRETIM(
            final java.lang.String CRETIM) {
        this._CRETIM = CRETIM;
    }

    /**
     * Sets the value of field 'DIRECT'.
     * 
     * @param DIRECT the value of field 'DIRECT'.
     */
    public void setDIRECT(
            final java.lang.String DIRECT) {
        this._DIRECT = DIRECT;
    }

    /**
     * Sets the value of field 'DOCNUM'.
     * 
     * @param DOCNUM the value of field 'DOCNUM'.
     */
    public void setDOCNUM(
            final java.lang.String DOCNUM) {
        this._DOCNUM = DOCNUM;
    }

    /**
     * Sets the value of field 'DOCREL'.
     * 
     * @param DOCREL the value of field 'DOCREL'.
     */
    public void setDOCREL(
            final java.lang.String DOCREL) {
        this._DOCREL = DOCREL;
    }

    /**
     * Sets the value of field 'IDOCTYP'.
     * 
     * @param IDOCTYP the value of field 'IDOCTYP'.
     */
    public void setIDOCTYP(
            final java.lang.String IDOCTYP) {
        this._IDOCTYP = IDOCTYP;
    }

    /**
     * Sets the value of field 'MANDT'.
     * 
     * @param MANDT the value of field 'MANDT'.
     */
    public void setMANDT(
            final java.lang.String MANDT) {
        this._MANDT = MANDT;
    }

    /**
     * Sets the value of field 'MESTYP'.
     * 
     * @param MESTYP the value of field 'MESTYP'.
     */
    public void setMESTYP(
            final java.lang.String MESTYP) {
        this._MESTYP = MESTYP;
    }

    /**
     * Sets the value of field 'OUTMOD'.
     * 
     * @param OUTMOD the value of field 'OUTMOD'.
     */
    public void setOUTMOD(
            final java.lang.String OUTMOD) {
        this._OUTMOD = OUTMOD;
    }

    /**
     * Sets the value of field 'RCVPOR'.
     * 
     * @param RCVPOR the value of field 'RCVPOR'.
     */
    public void setRCVPOR(
            final java.lang.String RCVPOR) {
        this._RCVPOR = RCVPOR;
    }

    /**
     * Sets the value of field 'RCVPRN'.
     * 
     * @param RCVPRN the value of field 'RCVPRN'.
     */
    public void setRCVPRN(
            final java.lang.String RCVPRN) {
        this._RCVPRN = RCVPRN;
    }

    /**
     * Sets the value of field 'RCVPRT'.
     * 
     * @param RCVPRT the value of field 'RCVPRT'.
     */
    public void setRCVPRT(
            final java.lang.String RCVPRT) {
        this._RCVPRT = RCVPRT;
    }

    /**
     * Sets the value of field 'RCVSAD'.
     * 
     * @param RCVSAD the value of field 'RCVSAD'.
     */
    public void setRCVSAD(
            final java.lang.String RCVSAD) {
        this._RCVSAD = RCVSAD;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(
            final java.lang.String SEGMENT) {
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'SERIAL'.
     * 
     * @param SERIAL the value of field 'SERIAL'.
     */
    public void setSERIAL(
            final java.lang.String SERIAL) {
        this._SERIAL = SERIAL;
    }

    /**
     * Sets the value of field 'SNDPOR'.
     * 
     * @param SNDPOR the value of field 'SNDPOR'.
     */
    public void setSNDPOR(
            final java.lang.String SNDPOR) {
        this._SNDPOR = SNDPOR;
    }

    /**
     * Sets the value of field 'SNDPRN'.
     * 
     * @param SNDPRN the value of field 'SNDPRN'.
     */
    public void setSNDPRN(
            final java.lang.String SNDPRN) {
        this._SNDPRN = SNDPRN;
    }

    /**
     * Sets the value of field 'SNDPRT'.
     * 
     * @param SNDPRT the value of field 'SNDPRT'.
     */
    public void setSNDPRT(
            final java.lang.String SNDPRT) {
        this._SNDPRT = SNDPRT;
    }

    /**
     * Sets the value of field 'SNDSAD'.
     * 
     * @param SNDSAD the value of field 'SNDSAD'.
     */
    public void setSNDSAD(
            final java.lang.String SNDSAD) {
        this._SNDSAD = SNDSAD;
    }

    /**
     * Sets the value of field 'STATUS'.
     * 
     * @param STATUS the value of field 'STATUS'.
     */
    public void setSTATUS(
            final java.lang.String STATUS) {
        this._STATUS = STATUS;
    }

    /**
     * Sets the value of field 'TABNAM'.
     * 
     * @param TABNAM the value of field 'TABNAM'.
     */
    public void setTABNAM(
            final java.lang.String TABNAM) {
        this._TABNAM = TABNAM;
    }

    /**
     * 
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40Type
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40Type unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Binds to EDI_DC40Type.class and not to the EDI_DC40 element subclass.
        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40Type) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40Type.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Validator is built on each call.
        validator.validate(this);
    }

}
