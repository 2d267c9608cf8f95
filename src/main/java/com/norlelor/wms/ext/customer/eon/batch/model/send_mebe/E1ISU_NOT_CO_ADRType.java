/*
 * Holds a smaller address record than E1ISU_NOT_CO_ADR: eight strings, including the segment as a
 * plain string, with getters, setters and Castor XML conversion. E1ISU_NOT_COType uses
 * E1ISU_NOT_CO_ADR rather than this type for its address. Values are stored as given, and the
 * class performs no checks beyond Castor's validator.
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
public class E1ISU_NOT_CO_ADRType implements Serializable {
	/**
	 * A plain string here, where E1ISU_NOT_CO_ADR uses a separate segment type.
	 */
	private String _SEGMENT;
	private String _POST_CODE;
	private String _CITY1;
	private String _STREET;
	private String _HOUSE_NUM1;
	private String _REGION;
	private String _TIME_ZONE;
	private String _HOUSE_NUM2;

	public E1ISU_NOT_CO_ADRType() {
		super();
	}

	public String getCITY1() {
		return this._CITY1;
	}

	public String getHOUSE_NUM1() {
		return this._HOUSE_NUM1;
	}

	public String getHOUSE_NUM2() {
		return this._HOUSE_NUM2;
	}

	public String getPOST_CODE() {
		return this._POST_CODE;
	}

	public String getREGION() {
		return this._REGION;
	}

	public String getSEGMENT() {
		return this._SEGMENT;
	}

	public String getSTREET() {
		return this._STREET;
	}

	public String getTIME_ZONE() {
		return this._TIME_ZONE;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// Turns a validation failure into false, so callers can test validity without a try
			// block.
			return false;
		}

		return true;
	}

	public void marshal(Writer out) throws MarshalException,
			ValidationException {
		// Castor writes the object to the writer as XML.
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler)
			throws IOException, MarshalException, ValidationException {
		// Works like the writer overload but emits SAX events to the handler, and it may also
		// throw IOException.
		Marshaller.marshal(this, handler);
	}

	public void setCITY1(String CITY1) {
		this._CITY1 = CITY1;
	}

	public void setHOUSE_NUM1(String HOUSE_NUM1) {
		this._HOUSE_NUM1 = HOUSE_NUM1;
	}

	public void setHOUSE_NUM2(String HOUSE_NUM2) {
		this._HOUSE_NUM2 = HOUSE_NUM2;
	}

	public void setPOST_CODE(String POST_CODE) {
		this._POST_CODE = POST_CODE;
	}

	public void setREGION(String REGION) {
		this._REGION = REGION;
	}

	public void setSEGMENT(String SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setSTREET(String STREET) {
		this._STREET = STREET;
	}

	public void setTIME_ZONE(String TIME_ZONE) {
		this._TIME_ZONE = TIME_ZONE;
	}

	public static E1ISU_NOT_CO_ADRType unmarshal(Reader reader)
			throws MarshalException, ValidationException {
		// Creates a new instance from the reader's XML and casts it to this class.
		return (E1ISU_NOT_CO_ADRType) Unmarshaller.unmarshal(
				E1ISU_NOT_CO_ADRType.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		// Checks the object with a new Castor Validator; a failure throws ValidationException.
		validator.validate(this);
	}

}
