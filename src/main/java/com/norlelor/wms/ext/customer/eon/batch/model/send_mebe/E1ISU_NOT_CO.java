/*
 * Holds one record with a segment value, three strings, an optional address object, an optional
 * E1ISU_NOT_DL object and an ordered list of up to 999 note children, and converts it to and from
 * XML with Castor. The note methods share one ArrayList and keep the same rules as the text list
 * in E1ISU_NOT_ACT. The add methods enforce the 999 cap, indexed get and set check bounds first,
 * and the array setter replaces the whole list. The address and E1ISU_NOT_DL objects are stored by
 * reference and are null until set.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_COSEGMENTType;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

@SuppressWarnings("serial")
public class E1ISU_NOT_CO implements Serializable {
	private E1ISU_NOT_COSEGMENTType _SEGMENT;
	private String _TPLNR;
	private String _PLTXT;
	private String _REF_OBJ;
	/**
	 * Stored by reference, so later changes to the passed address object show through this record.
	 */
	private E1ISU_NOT_CO_ADR _e1ISU_NOT_CO_ADR;
	/**
	 * Starts empty and is never null, so the count getter returns 0 for a new record.
	 */
	private ArrayList<E1ISU_NOT_CO_NOTE> _e1ISU_NOT_CO_NOTEList = new ArrayList<E1ISU_NOT_CO_NOTE>();
	private E1ISU_NOT_DL _e1ISU_NOT_DL;

	public E1ISU_NOT_CO() {
		super();
	}

	public void addE1ISU_NOT_CO_NOTE(E1ISU_NOT_CO_NOTE vE1ISU_NOT_CO_NOTE)
			throws IndexOutOfBoundsException {
		// With 999 notes present the call throws before touching the list.
		if (_e1ISU_NOT_CO_NOTEList.size() >= 999) {
			throw new IndexOutOfBoundsException();
		}

		_e1ISU_NOT_CO_NOTEList.add(vE1ISU_NOT_CO_NOTE);
	}

	public void addE1ISU_NOT_CO_NOTE(int index,
			E1ISU_NOT_CO_NOTE vE1ISU_NOT_CO_NOTE)
			throws IndexOutOfBoundsException {
		if (_e1ISU_NOT_CO_NOTEList.size() >= 999) {
			throw new IndexOutOfBoundsException();
		}

		// ArrayList shifts later notes one place right. An index below 0 or above the size throws
		// from ArrayList itself.
		_e1ISU_NOT_CO_NOTEList.add(index, vE1ISU_NOT_CO_NOTE);
	}

	public void clearE1ISU_NOT_CO_NOTE() {
		_e1ISU_NOT_CO_NOTEList.clear();
	}

	public Enumeration enumerateE1ISU_NOT_CO_NOTE() {
		// Live iterator wrapper, so changing the notes while enumerating fails fast.
		return new IteratorEnumeration(
				_e1ISU_NOT_CO_NOTEList.iterator());
	}

	public E1ISU_NOT_CO_ADR getE1ISU_NOT_CO_ADR() {
		return this._e1ISU_NOT_CO_ADR;
	}

	public E1ISU_NOT_CO_NOTE getE1ISU_NOT_CO_NOTE(int index)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _e1ISU_NOT_CO_NOTEList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return _e1ISU_NOT_CO_NOTEList.get(index);
	}

	public E1ISU_NOT_CO_NOTE[] getE1ISU_NOT_CO_NOTE() {
		int size = _e1ISU_NOT_CO_NOTEList.size();
		// Copies the list into a new array of the current size; the note objects themselves are
		// shared.
		E1ISU_NOT_CO_NOTE[] mArray = new E1ISU_NOT_CO_NOTE[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = _e1ISU_NOT_CO_NOTEList
					.get(index);
		}

		return mArray;
	}

	public int getE1ISU_NOT_CO_NOTECount() {
		return _e1ISU_NOT_CO_NOTEList.size();
	}

	public E1ISU_NOT_DL getE1ISU_NOT_DL() {
		return this._e1ISU_NOT_DL;
	}

	public String getPLTXT() {
		return this._PLTXT;
	}

	public String getREF_OBJ() {
		return this._REF_OBJ;
	}

	public E1ISU_NOT_COSEGMENTType getSEGMENT() {
		return this._SEGMENT;
	}

	public String getTPLNR() {
		return this._TPLNR;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// Any failure reported by Castor's validator becomes false; other exceptions pass
			// through.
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

	public boolean removeE1ISU_NOT_CO_NOTE(E1ISU_NOT_CO_NOTE vE1ISU_NOT_CO_NOTE) {
		// Matches by equals and removes only the first match.
		boolean removed = _e1ISU_NOT_CO_NOTEList.remove(vE1ISU_NOT_CO_NOTE);
		return removed;
	}

	public void setE1ISU_NOT_CO_ADR(E1ISU_NOT_CO_ADR e1ISU_NOT_CO_ADR) {
		this._e1ISU_NOT_CO_ADR = e1ISU_NOT_CO_ADR;
	}

	public void setE1ISU_NOT_CO_NOTE(int index,
			E1ISU_NOT_CO_NOTE vE1ISU_NOT_CO_NOTE)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _e1ISU_NOT_CO_NOTEList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Reached only when index is already within the current size, and it also refuses indexes
		// of 999 and above.
		if (index >= 999) {
			throw new IndexOutOfBoundsException();
		}

		_e1ISU_NOT_CO_NOTEList.set(index, vE1ISU_NOT_CO_NOTE);
	}

	public void setE1ISU_NOT_CO_NOTE(E1ISU_NOT_CO_NOTE[] e1ISU_NOT_CO_NOTEArray) {
		// -- copy array
		_e1ISU_NOT_CO_NOTEList.clear();

		// Clearing runs first, so the old notes are lost even if the array is null and this loop
		// then throws.
		for (int i = 0; i < e1ISU_NOT_CO_NOTEArray.length; i++) {
			_e1ISU_NOT_CO_NOTEList.add(e1ISU_NOT_CO_NOTEArray[i]);
		}
	}

	public void setE1ISU_NOT_DL(E1ISU_NOT_DL e1ISU_NOT_DL) {
		this._e1ISU_NOT_DL = e1ISU_NOT_DL;
	}

	public void setPLTXT(String PLTXT) {
		this._PLTXT = PLTXT;
	}

	public void setREF_OBJ(String REF_OBJ) {
		this._REF_OBJ = REF_OBJ;
	}

	public void setSEGMENT(E1ISU_NOT_COSEGMENTType SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setTPLNR(String TPLNR) {
		this._TPLNR = TPLNR;
	}

	public static E1ISU_NOT_CO unmarshal(Reader reader)
			throws MarshalException, ValidationException {
		// Reads the XML from the reader into a new instance, which is cast to this class.
		return (E1ISU_NOT_CO) Unmarshaller.unmarshal(E1ISU_NOT_CO.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
