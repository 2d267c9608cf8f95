/*
 * Holds an address record of thirteen strings and a segment value of its own type, with plain
 * getters and setters and Castor-based XML conversion. E1ISU_NOT_CO and E1ISU_NOT_COType both
 * reference this type as their address. Setters store values as given, with no trimming, length or
 * null checks. Castor's validator, run through validate or isValid, is the only check this class
 * performs.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CO_ADRSEGMENTType;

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
public class E1ISU_NOT_CO_ADR implements Serializable {
	/**
	 * A typed segment value, unlike the plain string in E1ISU_NOT_CO_ADRType; it stays null until
	 * set.
	 */
	private E1ISU_NOT_CO_ADRSEGMENTType _SEGMENT;
	private String _POST_CODE;
	private String _CITY1;
	private String _CITY2;
	private String _STREET;
	private String _HOUSE_NUM1;
	private String _REGION;
	private String _LOCATION;
	private String _TIME_ZONE;
	private String _NAME_CO;
	private String _HOUSE_NUM2;
	private String _STR_SUPPL1;
	private String _STR_SUPPL2;
	private String _BUILDING;

	public E1ISU_NOT_CO_ADR() {
		super();
	}

	public String getBUILDING() {
		return this._BUILDING;
	}

	public String getCITY1() {
		return this._CITY1;
	}

	public String getCITY2() {
		return this._CITY2;
	}

	public String getHOUSE_NUM1() {
		return this._HOUSE_NUM1;
	}

	public String getHOUSE_NUM2() {
		return this._HOUSE_NUM2;
	}

	public String getLOCATION() {
		return this._LOCATION;
	}

	public String getNAME_CO() {
		return this._NAME_CO;
	}

	public String getPOST_CODE() {
		return this._POST_CODE;
	}

	public String getREGION() {
		return this._REGION;
	}

	public E1ISU_NOT_CO_ADRSEGMENTType getSEGMENT() {
		return this._SEGMENT;
	}

	public String getSTREET() {
		return this._STREET;
	}

	public String getSTR_SUPPL1() {
		return this._STR_SUPPL1;
	}

	public String getSTR_SUPPL2() {
		return this._STR_SUPPL2;
	}

	public String getTIME_ZONE() {
		return this._TIME_ZONE;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// Returns false on any ValidationException and true otherwise, without changing the
			// object.
			return false;
		}

		return true;
	}

	public void marshal(Writer out) throws MarshalException,
			ValidationException {
		// Castor's static Marshaller writes this object to the writer. Marshalling problems
		// surface as MarshalException and validation problems as ValidationException.
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler)
			throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void setBUILDING(String BUILDING) {
		this._BUILDING = BUILDING;
	}

	public void setCITY1(String CITY1) {
		this._CITY1 = CITY1;
	}

	public void setCITY2(String CITY2) {
		this._CITY2 = CITY2;
	}

	public void setHOUSE_NUM1(String HOUSE_NUM1) {
		this._HOUSE_NUM1 = HOUSE_NUM1;
	}

	public void setHOUSE_NUM2(String HOUSE_NUM2) {
		this._HOUSE_NUM2 = HOUSE_NUM2;
	}

	public void setLOCATION(String LOCATION) {
		this._LOCATION = LOCATION;
	}

	public void setNAME_CO(String NAME_CO) {
		this._NAME_CO = NAME_CO;
	}

	public void setPOST_CODE(String POST_CODE) {
		this._POST_CODE = POST_CODE;
	}

	public void setREGION(String REGION) {
		this._REGION = REGION;
	}

	public void setSEGMENT(E1ISU_NOT_CO_ADRSEGMENTType SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setSTREET(String STREET) {
		this._STREET = STREET;
	}

	public void setSTR_SUPPL1(String STR_SUPPL1) {
		this._STR_SUPPL1 = STR_SUPPL1;
	}

	public void setSTR_SUPPL2(String STR_SUPPL2) {
		this._STR_SUPPL2 = STR_SUPPL2;
	}

	public void setTIME_ZONE(String TIME_ZONE) {
		this._TIME_ZONE = TIME_ZONE;
	}

	public static E1ISU_NOT_CO_ADR unmarshal(Reader reader)
			throws MarshalException, ValidationException {
		// Builds a new address from the XML text in the reader.
		return (E1ISU_NOT_CO_ADR) Unmarshaller.unmarshal(
				E1ISU_NOT_CO_ADR.class, reader);
	}

	public void validate() throws ValidationException {
		// A new Validator is created on each call, so no validation state is kept between calls.
		Validator validator = new Validator();
		validator.validate(this);
	}

}
