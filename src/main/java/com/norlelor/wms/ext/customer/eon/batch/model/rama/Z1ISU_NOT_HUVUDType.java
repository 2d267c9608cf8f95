/*
 * Holds a subset of the text fields found in Z1ISU_NOT_HUVUD, keeping SEGMENT as a plain String,
 * and maps the record to and from XML through Castor. The setters store values unchanged, and the
 * static unmarshal method builds a filled instance from a reader. validate and isValid apply
 * Castor's Validator to whatever has been set, and they are the only checks on the data.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.rama;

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

public class Z1ISU_NOT_HUVUDType implements Serializable {
	/**
	 * SEGMENT is a String here, so any text or null is accepted on set, unlike the typed segment
	 * in Z1ISU_NOT_HUVUD.
	 */
	private String _SEGMENT;

	private String _MEDDTYP;

	private String _QMGRP;

	private String _QMCOD;

	private String _KODGRUPP;

	private String _RESP_PERSON;

	private String _PRINT_DATE;

	private String _GEWRK;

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
	 * Catches only ValidationException and reports it as false. Other exceptions raised during
	 * validation propagate unchanged.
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
	 * Castor writes the current field values as XML to the writer and may reject them with
	 * ValidationException before or during output.
	 */
	public void marshal(final Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(final ContentHandler handler)
			throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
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

	public void setSEGMENT(final String SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	/**
	 * Creates a new instance from the reader's XML. Read or mapping failures arrive as
	 * MarshalException, and constraint failures as ValidationException.
	 */
	public static Z1ISU_NOT_HUVUDType unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		return (Z1ISU_NOT_HUVUDType) Unmarshaller.unmarshal(
				Z1ISU_NOT_HUVUDType.class, reader);
	}

	/**
	 * A fresh Validator per call means repeated checks share no state. A failure is signalled only
	 * by the thrown ValidationException.
	 */
	public void validate() throws ValidationException {
		final Validator validator = new Validator();
		validator.validate(this);
	}
}
