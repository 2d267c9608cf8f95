/*
 * Holds a record shaped like E1ISU_NOT_CO but with the segment as a plain string and with no
 * REF_OBJ or note list. It keeps three strings plus optional address and E1ISU_NOT_DL objects and
 * is read and written as XML through Castor. With no collections, its only rules are Castor's:
 * marshal writes the current fields, unmarshal builds a new instance, and validate checks it.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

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

@SuppressWarnings("serial")
public class E1ISU_NOT_COType implements Serializable {
	/**
	 * Unlike E1ISU_NOT_CO, a free string whose content this class does not restrict.
	 */
	private String _SEGMENT;
	private String _TPLNR;
	private String _PLTXT;
	private E1ISU_NOT_CO_ADR _e1ISU_NOT_CO_ADR;
	private E1ISU_NOT_DL _e1ISU_NOT_DL;

	public E1ISU_NOT_COType() {
		super();
	}

	public E1ISU_NOT_CO_ADR getE1ISU_NOT_CO_ADR() {
		return this._e1ISU_NOT_CO_ADR;
	}

	public E1ISU_NOT_DL getE1ISU_NOT_DL() {
		return this._e1ISU_NOT_DL;
	}

	public String getPLTXT() {
		return this._PLTXT;
	}

	public String getSEGMENT() {
		return this._SEGMENT;
	}

	public String getTPLNR() {
		return this._TPLNR;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// Validation errors become false; other runtime exceptions propagate.
			return false;
		}

		return true;
	}

	public void marshal(Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler)
			throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void setE1ISU_NOT_CO_ADR(E1ISU_NOT_CO_ADR e1ISU_NOT_CO_ADR) {
		this._e1ISU_NOT_CO_ADR = e1ISU_NOT_CO_ADR;
	}

	public void setE1ISU_NOT_DL(E1ISU_NOT_DL e1ISU_NOT_DL) {
		this._e1ISU_NOT_DL = e1ISU_NOT_DL;
	}

	public void setPLTXT(String PLTXT) {
		this._PLTXT = PLTXT;
	}

	public void setSEGMENT(String SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setTPLNR(String TPLNR) {
		this._TPLNR = TPLNR;
	}

	public static E1ISU_NOT_COType unmarshal(Reader reader)
			throws MarshalException, ValidationException {
		// Returns a new instance built from the reader's XML, so each call creates a separate
		// object.
		return (E1ISU_NOT_COType) Unmarshaller.unmarshal(E1ISU_NOT_COType.class,
				reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
