/*
 * Carries the control header of a message for Castor XML binding. Its string fields and two typed
 * fields, the segment and the direction, are read and written through plain accessors. An instance
 * starts with three preset header values: table name, document type and extension type; every
 * other field starts null. The class offers marshal, unmarshal and validation entry points that
 * delegate to Castor's Marshaller, Unmarshaller and Validator. No setter checks or converts its
 * input, so any string, including null, is stored exactly as given.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.DIRECTType;
import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.EDI_DC40SEGMENTType;

public class EDI_DC40 implements java.io.Serializable {
	/**
	 * Typed segment value. It stays null unless set, because neither the initializer nor the
	 * constructor assigns it.
	 */
	private EDI_DC40SEGMENTType _SEGMENT;

	/**
	 * Preset header value. A new instance carries it without any setter call.
	 */
	private String _TABNAM = "EDI_DC40";

	private String _MANDT;

	private String _DOCNUM;

	private String _DOCREL;

	private String _STATUS;

	/**
	 * Direction is kept as a typed value from the types package, not as a string as in
	 * EDI_DC40Type.
	 */
	private DIRECTType _DIRECT;

	private String _OUTMOD;

	private String _EXPRSS;

	private String _TEST;

	/**
	 * Together with _TABNAM and _CIMTYP, one of only three fields with a starting value.
	 */
	private String _IDOCTYP = "ISU_DL_NOTIF";

	private String _CIMTYP = "ZISU_DL_NOTIF";

	private String _MESTYP;

	private String _MESCOD;

	private String _MESFCT;

	private String _STD;

	private String _STDVRS;

	private String _STDMES;

	private String _SNDPOR;

	private String _SNDPRT;

	private String _SNDPFC;

	private String _SNDPRN;

	private String _SNDSAD;

	private String _SNDLAD;

	private String _RCVPOR;

	private String _RCVPRT;

	private String _RCVPFC;

	private String _RCVPRN;

	private String _RCVSAD;

	private String _RCVLAD;

	/**
	 * Creation date and time are kept as unparsed strings. No format is checked here, so whatever
	 * the caller or the XML supplies is stored unchanged.
	 */
	private String _CREDAT;

	private String _CRETIM;

	private String _REFINT;

	private String _REFGRP;

	private String _REFMES;

	private String _ARCKEY;

	private String _SERIAL;

	/**
	 * Reassigns the same three values the field initializers give, so every instance built with
	 * this constructor starts with them. Later setter calls, including ones made while XML is
	 * read, replace them, and null is accepted.
	 */
	public EDI_DC40() {
		setTABNAM("EDI_DC40");
		setIDOCTYP("ISU_DL_NOTIF");
		setCIMTYP("ZISU_DL_NOTIF");
	}

	public java.lang.String getARCKEY() {
		return this._ARCKEY;
	}

	public java.lang.String getCIMTYP() {
		return this._CIMTYP;
	}

	public java.lang.String getCREDAT() {
		return this._CREDAT;
	}

	public java.lang.String getCRETIM() {
		return this._CRETIM;
	}

	public DIRECTType getDIRECT() {
		return this._DIRECT;
	}

	public java.lang.String getDOCNUM() {
		return this._DOCNUM;
	}

	public java.lang.String getDOCREL() {
		return this._DOCREL;
	}

	public java.lang.String getEXPRSS() {
		return this._EXPRSS;
	}

	public java.lang.String getIDOCTYP() {
		return this._IDOCTYP;
	}

	public java.lang.String getMANDT() {
		return this._MANDT;
	}

	public java.lang.String getMESCOD() {
		return this._MESCOD;
	}

	public java.lang.String getMESFCT() {
		return this._MESFCT;
	}

	public java.lang.String getMESTYP() {
		return this._MESTYP;
	}

	public java.lang.String getOUTMOD() {
		return this._OUTMOD;
	}

	public java.lang.String getRCVLAD() {
		return this._RCVLAD;
	}

	public java.lang.String getRCVPFC() {
		return this._RCVPFC;
	}

	public java.lang.String getRCVPOR() {
		return this._RCVPOR;
	}

	public java.lang.String getRCVPRN() {
		return this._RCVPRN;
	}

	public java.lang.String getRCVPRT() {
		return this._RCVPRT;
	}

	public java.lang.String getRCVSAD() {
		return this._RCVSAD;
	}

	public java.lang.String getREFGRP() {
		return this._REFGRP;
	}

	public java.lang.String getREFINT() {
		return this._REFINT;
	}

	public java.lang.String getREFMES() {
		return this._REFMES;
	}

	public EDI_DC40SEGMENTType getSEGMENT() {
		return this._SEGMENT;
	}

	public java.lang.String getSERIAL() {
		return this._SERIAL;
	}

	public java.lang.String getSNDLAD() {
		return this._SNDLAD;
	}

	public java.lang.String getSNDPFC() {
		return this._SNDPFC;
	}

	public java.lang.String getSNDPOR() {
		return this._SNDPOR;
	}

	public java.lang.String getSNDPRN() {
		return this._SNDPRN;
	}

	public java.lang.String getSNDPRT() {
		return this._SNDPRT;
	}

	public java.lang.String getSNDSAD() {
		return this._SNDSAD;
	}

	public java.lang.String getSTATUS() {
		return this._STATUS;
	}

	public java.lang.String getSTD() {
		return this._STD;
	}

	public java.lang.String getSTDMES() {
		return this._STDMES;
	}

	public java.lang.String getSTDVRS() {
		return this._STDVRS;
	}

	public java.lang.String getTABNAM() {
		return this._TABNAM;
	}

	public java.lang.String getTEST() {
		return this._TEST;
	}

	/**
	 * Only a ValidationException becomes false; any other runtime exception from validation
	 * propagates.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor's static Marshaller writes this header as XML to the given writer.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Same as the writer form, but Castor emits SAX events to the handler, which is why
		// IOException is declared as well.
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void setARCKEY(java.lang.String ARCKEY) {
		this._ARCKEY = ARCKEY;
	}

	public void setCIMTYP(java.lang.String CIMTYP) {
		this._CIMTYP = CIMTYP;
	}

	public void setCREDAT(java.lang.String CREDAT) {
		this._CREDAT = CREDAT;
	}

	public void setCRETIM(java.lang.String CRETIM) {
		this._CRETIM = CRETIM;
	}

	public void setDIRECT(DIRECTType DIRECT) {
		this._DIRECT = DIRECT;
	}

	public void setDOCNUM(java.lang.String DOCNUM) {
		this._DOCNUM = DOCNUM;
	}

	public void setDOCREL(java.lang.String DOCREL) {
		this._DOCREL = DOCREL;
	}

	public void setEXPRSS(java.lang.String EXPRSS) {
		this._EXPRSS = EXPRSS;
	}

	/**
	 * Overwrites the preset value with no check, so passing null removes it.
	 */
	public void setIDOCTYP(java.lang.String IDOCTYP) {
		this._IDOCTYP = IDOCTYP;
	}

	public void setMANDT(java.lang.String MANDT) {
		this._MANDT = MANDT;
	}

	public void setMESCOD(java.lang.String MESCOD) {
		this._MESCOD = MESCOD;
	}

	public void setMESFCT(java.lang.String MESFCT) {
		this._MESFCT = MESFCT;
	}

	public void setMESTYP(java.lang.String MESTYP) {
		this._MESTYP = MESTYP;
	}

	public void setOUTMOD(java.lang.String OUTMOD) {
		this._OUTMOD = OUTMOD;
	}

	public void setRCVLAD(java.lang.String RCVLAD) {
		this._RCVLAD = RCVLAD;
	}

	public void setRCVPFC(java.lang.String RCVPFC) {
		this._RCVPFC = RCVPFC;
	}

	public void setRCVPOR(java.lang.String RCVPOR) {
		this._RCVPOR = RCVPOR;
	}

	public void setRCVPRN(java.lang.String RCVPRN) {
		this._RCVPRN = RCVPRN;
	}

	public void setRCVPRT(java.lang.String RCVPRT) {
		this._RCVPRT = RCVPRT;
	}

	public void setRCVSAD(java.lang.String RCVSAD) {
		this._RCVSAD = RCVSAD;
	}

	public void setREFGRP(java.lang.String REFGRP) {
		this._REFGRP = REFGRP;
	}

	public void setREFINT(java.lang.String REFINT) {
		this._REFINT = REFINT;
	}

	public void setREFMES(java.lang.String REFMES) {
		this._REFMES = REFMES;
	}

	public void setSEGMENT(EDI_DC40SEGMENTType SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setSERIAL(java.lang.String SERIAL) {
		this._SERIAL = SERIAL;
	}

	public void setSNDLAD(java.lang.String SNDLAD) {
		this._SNDLAD = SNDLAD;
	}

	public void setSNDPFC(java.lang.String SNDPFC) {
		this._SNDPFC = SNDPFC;
	}

	public void setSNDPOR(java.lang.String SNDPOR) {
		this._SNDPOR = SNDPOR;
	}

	public void setSNDPRN(java.lang.String SNDPRN) {
		this._SNDPRN = SNDPRN;
	}

	public void setSNDPRT(java.lang.String SNDPRT) {
		this._SNDPRT = SNDPRT;
	}

	public void setSNDSAD(java.lang.String SNDSAD) {
		this._SNDSAD = SNDSAD;
	}

	public void setSTATUS(java.lang.String STATUS) {
		this._STATUS = STATUS;
	}

	public void setSTD(java.lang.String STD) {
		this._STD = STD;
	}

	public void setSTDMES(java.lang.String STDMES) {
		this._STDMES = STDMES;
	}

	public void setSTDVRS(java.lang.String STDVRS) {
		this._STDVRS = STDVRS;
	}

	/**
	 * Like setIDOCTYP and setCIMTYP, this can clear a preset value by passing null.
	 */
	public void setTABNAM(java.lang.String TABNAM) {
		this._TABNAM = TABNAM;
	}

	public void setTEST(java.lang.String TEST) {
		this._TEST = TEST;
	}

	public static EDI_DC40 unmarshal(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast relies on Castor returning an instance of the class it is given.
		return (EDI_DC40) org.exolab.castor.xml.Unmarshaller.unmarshal(
				EDI_DC40.class, reader);
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Castor Validator is created on each call; a failed check surfaces as
		// ValidationException.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
