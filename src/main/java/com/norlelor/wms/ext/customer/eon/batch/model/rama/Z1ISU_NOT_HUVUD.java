/*
 * Carries one record of plain text fields plus a typed SEGMENT value, and moves it to and from XML
 * through the Castor library. Callers either fill an instance with the setters and write it with
 * one of the marshal methods, or get a filled one from the static unmarshal method. The getters
 * then return the stored values unchanged. Nothing in the class checks the values except validate
 * and isValid, which run Castor's Validator over the current fields. A caller that needs a checked
 * record should therefore call one of them after the last setter and before relying on the data.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.Z1ISU_NOT_HUVUDSEGMENTType;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Implements Serializable, so instances can travel by Java serialization. An instance whose
 * SEGMENT is set can only be written that way if that segment value is serializable too.
 */
public class Z1ISU_NOT_HUVUD implements Serializable {
	/**
	 * This is the only field that is not a String. It stays null until setSEGMENT or unmarshal
	 * supplies it, and the getter hands back the same reference rather than a copy.
	 */
	private Z1ISU_NOT_HUVUDSEGMENTType _SEGMENT;

	/**
	 * Every String field from here on is stored exactly as given. The setters accept null, empty
	 * text or any length, and values that look like dates or amounts stay text with no parsing.
	 * Any format rule is left to validate or to whatever reads the values later.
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

	public String getAUFNR() {
		return _AUFNR;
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
		return _RESP_TEL;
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
	 * Turns validation into a boolean by catching only ValidationException. Any other exception
	 * thrown while validating still propagates to the caller.
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;
	}

	/**
	 * Writes this object as XML to the given writer through Castor's static Marshaller. A
	 * ValidationException means the current field values broke a constraint Castor knows for this
	 * class, and a MarshalException covers failures while producing the output.
	 */
	public void marshal(final Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * Produces the same content as SAX events sent to the handler instead of text, so the XML can
	 * feed another SAX consumer without an intermediate string. IOException is declared for this
	 * path as well.
	 */
	public void marshal(final ContentHandler handler)
			throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void setAUFNR(final String AUFNR) {
		_AUFNR = AUFNR;
	}

	public void setBESOKKOSTNAD(final String BESOKKOSTNAD) {
		this._BESOKKOSTNAD = BESOKKOSTNAD;
	}

	public void setBLOCK_DON_MONT(final String BLOCK_DON_MONT) {
		this._BLOCK_DON_MONT = BLOCK_DON_MONT;
	}

	public void setBRYTORDER(final String BRYTORDER) {
		this._BRYTORDER = BRYTORDER;
	}

	public void setDATUM_FRANKOPPLING(final String DATUM_FRANKOPPLING) {
		this._DATUM_FRANKOPPLING = DATUM_FRANKOPPLING;
	}

	public void setFAKTURADATUM(final String FAKTURADATUM) {
		this._FAKTURADATUM = FAKTURADATUM;
	}

	public void setFAKTURANR(final String FAKTURANR) {
		this._FAKTURANR = FAKTURANR;
	}

	public void setFORFALLODATUM(final String FORFALLODATUM) {
		this._FORFALLODATUM = FORFALLODATUM;
	}

	public void setFRANKOPPLAD(final String FRANKOPPLAD) {
		this._FRANKOPPLAD = FRANKOPPLAD;
	}

	public void setGEWRK(final String GEWRK) {
		this._GEWRK = GEWRK;
	}

	public void setKODGRUPP(final String KODGRUPP) {
		this._KODGRUPP = KODGRUPP;
	}

	public void setMEDDTYP(final String MEDDTYP) {
		this._MEDDTYP = MEDDTYP;
	}

	public void setMEDD_T_KC(final String MEDD_T_KC) {
		this._MEDD_T_KC = MEDD_T_KC;
	}

	public void setMEDD_T_MONT(final String MEDD_T_MONT) {
		this._MEDD_T_MONT = MEDD_T_MONT;
	}

	public void setMST_FRANKOPPLING_V1(final String MST_FRANKOPPLING_V1) {
		this._MST_FRANKOPPLING_V1 = MST_FRANKOPPLING_V1;
	}

	public void setMST_FRANKOPPLING_V2(final String MST_FRANKOPPLING_V2) {
		this._MST_FRANKOPPLING_V2 = MST_FRANKOPPLING_V2;
	}

	public void setPRINT_DATE(final String PRINT_DATE) {
		this._PRINT_DATE = PRINT_DATE;
	}

	public void setQMCOD(final String QMCOD) {
		this._QMCOD = QMCOD;
	}

	public void setQMGRP(final String QMGRP) {
		this._QMGRP = QMGRP;
	}

	public void setRESP_PERSON(final String RESP_PERSON) {
		this._RESP_PERSON = RESP_PERSON;
	}

	public void setRESP_TEL(final String RESP_TEL) {
		_RESP_TEL = RESP_TEL;
	}

	public void setREST_BELOPP(final String REST_BELOPP) {
		this._REST_BELOPP = REST_BELOPP;
	}

	/**
	 * Stores the reference as given; null is accepted and simply clears the segment.
	 */
	public void setSEGMENT(final Z1ISU_NOT_HUVUDSEGMENTType SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setSERVIS_KABEL_LANGD(final String SERVIS_KABEL_LANGD) {
		this._SERVIS_KABEL_LANGD = SERVIS_KABEL_LANGD;
	}

	public void setSERVIS_MONT_NOTERING(final String SERVIS_MONT_NOTERING) {
		this._SERVIS_MONT_NOTERING = SERVIS_MONT_NOTERING;
	}

	/**
	 * Builds a new instance from the XML on the reader. The cast matches the class passed to
	 * Castor as the target. Problems reading or mapping the input arrive as MarshalException or
	 * ValidationException.
	 */
	public static Z1ISU_NOT_HUVUD unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		return (Z1ISU_NOT_HUVUD) Unmarshaller.unmarshal(Z1ISU_NOT_HUVUD.class,
				reader);
	}

	/**
	 * Creates a new Validator on each call, so no state carries over between checks. Any broken
	 * constraint is reported by throwing ValidationException rather than by a return value.
	 */
	public void validate() throws ValidationException {
		final Validator validator = new Validator();
		validator.validate(this);
	}

}
