/*
 * Holds a subset of EDI_DC40's header fields, all as plain strings, for Castor XML binding. Unlike
 * EDI_DC40, it has no preset values, and the segment and direction are strings rather than typed
 * values. Callers fill it with setters and then marshal it, or build it with unmarshal. Validation
 * is delegated to Castor's Validator, and isValid turns its result into a boolean.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.rama;

public class EDI_DC40Type implements java.io.Serializable {
	/**
	 * The segment is stored as free text, so no typed-value check applies to it in this class.
	 */
	private String _SEGMENT;

	private String _TABNAM;

	private String _MANDT;

	private String _DOCNUM;

	private String _DOCREL;

	private String _STATUS;

	/**
	 * The direction is a plain string here, while EDI_DC40 holds it as a DIRECTType.
	 */
	private String _DIRECT;

	private String _OUTMOD;

	private String _IDOCTYP;

	private String _CIMTYP;

	private String _MESTYP;

	private String _SNDPOR;

	private String _SNDPRT;

	private String _SNDPRN;

	private String _SNDSAD;

	private String _RCVPOR;

	private String _RCVPRT;

	private String _RCVPRN;

	private String _RCVSAD;

	private String _CREDAT;

	private String _CRETIM;

	private String _SERIAL;

	/**
	 * Leaves every field null, including the table name, document type and extension type that
	 * EDI_DC40 presets.
	 */
	public EDI_DC40Type() {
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

	public java.lang.String getDIRECT() {
		return this._DIRECT;
	}

	public java.lang.String getDOCNUM() {
		return this._DOCNUM;
	}

	public java.lang.String getDOCREL() {
		return this._DOCREL;
	}

	public java.lang.String getIDOCTYP() {
		return this._IDOCTYP;
	}

	public java.lang.String getMANDT() {
		return this._MANDT;
	}

	public java.lang.String getMESTYP() {
		return this._MESTYP;
	}

	public java.lang.String getOUTMOD() {
		return this._OUTMOD;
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

	public java.lang.String getSEGMENT() {
		return this._SEGMENT;
	}

	public java.lang.String getSERIAL() {
		return this._SERIAL;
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

	public java.lang.String getTABNAM() {
		return this._TABNAM;
	}

	/**
	 * Only a ValidationException becomes false; other runtime exceptions reach the caller.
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
		// Castor's static Marshaller writes the current field values as XML to the writer.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The SAX form sends the same content to a ContentHandler instead of a writer.
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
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

	public void setDIRECT(java.lang.String DIRECT) {
		this._DIRECT = DIRECT;
	}

	public void setDOCNUM(java.lang.String DOCNUM) {
		this._DOCNUM = DOCNUM;
	}

	public void setDOCREL(java.lang.String DOCREL) {
		this._DOCREL = DOCREL;
	}

	public void setIDOCTYP(java.lang.String IDOCTYP) {
		this._IDOCTYP = IDOCTYP;
	}

	public void setMANDT(java.lang.String MANDT) {
		this._MANDT = MANDT;
	}

	public void setMESTYP(java.lang.String MESTYP) {
		this._MESTYP = MESTYP;
	}

	public void setOUTMOD(java.lang.String OUTMOD) {
		this._OUTMOD = OUTMOD;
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

	public void setSEGMENT(java.lang.String SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setSERIAL(java.lang.String SERIAL) {
		this._SERIAL = SERIAL;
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

	public void setTABNAM(java.lang.String TABNAM) {
		this._TABNAM = TABNAM;
	}

	public static EDI_DC40Type unmarshal(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast relies on Castor returning an instance of the requested class.
		return (EDI_DC40Type) org.exolab.castor.xml.Unmarshaller.unmarshal(
				EDI_DC40Type.class, reader);
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Castor Validator is made on each call; a failed check is reported as
		// ValidationException.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
