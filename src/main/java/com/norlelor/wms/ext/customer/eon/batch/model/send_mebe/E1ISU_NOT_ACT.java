/*
 * Holds one record of five strings, a segment value of its own type and an ordered list of up to
 * 999 text child objects, and converts it to and from XML with Castor's Marshaller, Unmarshaller
 * and Validator. Callers fill it through the setters and add methods and then call marshal, or
 * build it from a reader with the static unmarshal. validate and isValid run Castor's checks on
 * the current state. Every list method works on one shared ArrayList, so they all see the same
 * entries in the same order.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_ACTSEGMENTType;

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
public class E1ISU_NOT_ACT implements Serializable {
	private E1ISU_NOT_ACTSEGMENTType _SEGMENT;
	private String _MATXT;
	private String _MNKAT;
	private String _MNGRP;
	private String _MNCOD;
	private String _MNGFA;
	/**
	 * Child texts in insertion order. The list starts empty rather than null, so before anything
	 * is added the count getter returns 0 and the array getter returns an empty array. Null
	 * entries are accepted because ArrayList allows them.
	 */
	private ArrayList<E1ISU_NOT_ACT_TEXT> _e1ISU_NOT_ACT_TEXTList = new ArrayList<E1ISU_NOT_ACT_TEXT>();

	public E1ISU_NOT_ACT() {
		super();
	}

	public void addE1ISU_NOT_ACT_TEXT(E1ISU_NOT_ACT_TEXT vE1ISU_NOT_ACT_TEXT)
			throws IndexOutOfBoundsException {
		// The cap is checked before adding. With 998 entries the call succeeds and leaves 999;
		// with 999 it throws and the list is unchanged.
		if (_e1ISU_NOT_ACT_TEXTList.size() >= 999) {
			throw new IndexOutOfBoundsException();
		}

		_e1ISU_NOT_ACT_TEXTList.add(vE1ISU_NOT_ACT_TEXT);
	}

	public void addE1ISU_NOT_ACT_TEXT(int index,
			E1ISU_NOT_ACT_TEXT vE1ISU_NOT_ACT_TEXT)
			throws IndexOutOfBoundsException {
		if (_e1ISU_NOT_ACT_TEXTList.size() >= 999) {
			throw new IndexOutOfBoundsException();
		}

		// Besides the cap, ArrayList itself throws IndexOutOfBoundsException when index is below 0
		// or above the current size. An index equal to the size appends.
		_e1ISU_NOT_ACT_TEXTList.add(index, vE1ISU_NOT_ACT_TEXT);
	}

	public void clearE1ISU_NOT_ACT_TEXT() {
		_e1ISU_NOT_ACT_TEXTList.clear();
	}

	/**
	 * Method enumerateE1ISU_NOT_ACT_TEXT.
	 *
	 * @return an Enumeration over all E1ISU_NOT_ACT_TEXT elements
	 */
	public Enumeration enumerateE1ISU_NOT_ACT_TEXT() {
		// Wraps a live iterator over the list. Adding or removing entries while the enumeration is
		// in use makes ArrayList's iterator throw ConcurrentModificationException.
		return new IteratorEnumeration(
				_e1ISU_NOT_ACT_TEXTList.iterator());
	}

	public E1ISU_NOT_ACT_TEXT getE1ISU_NOT_ACT_TEXT(int index)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _e1ISU_NOT_ACT_TEXTList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return _e1ISU_NOT_ACT_TEXTList.get(index);
	}

	public E1ISU_NOT_ACT_TEXT[] getE1ISU_NOT_ACT_TEXT() {
		int size = _e1ISU_NOT_ACT_TEXTList.size();
		// Returns a new array sized to the current count, so changing the array does not touch the
		// list. Its elements are the same objects the list holds.
		E1ISU_NOT_ACT_TEXT[] mArray = new E1ISU_NOT_ACT_TEXT[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = _e1ISU_NOT_ACT_TEXTList
					.get(index);
		}

		return mArray;
	}

	public int getE1ISU_NOT_ACT_TEXTCount() {
		return _e1ISU_NOT_ACT_TEXTList.size();
	}

	public String getMATXT() {
		return this._MATXT;
	}

	public String getMNCOD() {
		return this._MNCOD;
	}

	public String getMNGFA() {
		return this._MNGFA;
	}

	public String getMNGRP() {
		return this._MNGRP;
	}

	public String getMNKAT() {
		return this._MNKAT;
	}

	public E1ISU_NOT_ACTSEGMENTType getSEGMENT() {
		return this._SEGMENT;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// Only a ValidationException becomes false; any other exception thrown during
			// validation still reaches the caller.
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

	public boolean removeE1ISU_NOT_ACT_TEXT(
			E1ISU_NOT_ACT_TEXT vE1ISU_NOT_ACT_TEXT) {
		// Removes the first entry equal to the argument by equals. If none matches it returns
		// false and leaves the list unchanged.
		boolean removed = _e1ISU_NOT_ACT_TEXTList.remove(vE1ISU_NOT_ACT_TEXT);
		return removed;
	}

	/**
	 * Method setE1ISU_NOT_ACT_TEXT.
	 *
	 * @param index
	 * @param vE1ISU_NOT_ACT_TEXT
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setE1ISU_NOT_ACT_TEXT(int index,
			E1ISU_NOT_ACT_TEXT vE1ISU_NOT_ACT_TEXT)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _e1ISU_NOT_ACT_TEXTList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Set only replaces an existing slot, so with three entries index 3 already fails the size
		// check above. This second check also refuses any index from 999 up.
		if (index >= 999) {
			throw new IndexOutOfBoundsException();
		}

		_e1ISU_NOT_ACT_TEXTList.set(index, vE1ISU_NOT_ACT_TEXT);
	}

	public void setE1ISU_NOT_ACT_TEXT(
			E1ISU_NOT_ACT_TEXT[] e1ISU_NOT_ACT_TEXTArray) {
		// -- copy array
		_e1ISU_NOT_ACT_TEXTList.clear();

		// The list was cleared before this loop, so a null array throws NullPointerException after
		// the old entries are already gone. The array's elements are added in order without being
		// copied.
		for (int i = 0; i < e1ISU_NOT_ACT_TEXTArray.length; i++) {
			_e1ISU_NOT_ACT_TEXTList.add(e1ISU_NOT_ACT_TEXTArray[i]);
		}
	}

	public void setMATXT(String MATXT) {
		this._MATXT = MATXT;
	}

	public void setMNCOD(String MNCOD) {
		this._MNCOD = MNCOD;
	}

	public void setMNGFA(String MNGFA) {
		this._MNGFA = MNGFA;
	}

	public void setMNGRP(String MNGRP) {
		this._MNGRP = MNGRP;
	}

	public void setMNKAT(String MNKAT) {
		this._MNKAT = MNKAT;
	}

	public void setSEGMENT(E1ISU_NOT_ACTSEGMENTType SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public static E1ISU_NOT_ACT unmarshal(Reader reader)
			throws MarshalException, ValidationException {
		// Castor builds a new instance from the XML in the reader, and the cast narrows it to this
		// class.
		return (E1ISU_NOT_ACT) Unmarshaller.unmarshal(E1ISU_NOT_ACT.class,
				reader);
	}

	public void validate() throws ValidationException {
		// A new Castor Validator is created on each call to check this object, and failures
		// surface as ValidationException.
		Validator validator = new Validator();
		validator.validate(this);
	}

}
