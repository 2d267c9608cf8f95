/*
 * Holds one task record for Castor XML binding: four text fields, a segment value and two ordered
 * child lists, one of task texts and one of task statuses. Callers fill it through setters and the
 * add, set and clear list methods, then write it with marshal; unmarshal builds an instance from
 * XML. Each list has its own size cap, enforced by the add and indexed set methods. Validation is
 * handed to Castor's Validator, and isValid reduces its outcome to a boolean.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_TASKSEGMENTType;

import java.util.ArrayList;

public class E1ISU_NOT_TASK implements java.io.Serializable {
	/**
	 * Typed segment value from the types package; it stays null until setSEGMENT is called or XML
	 * supplies it.
	 */
	private E1ISU_NOT_TASKSEGMENTType _SEGMENT;

	private String _MATXT;

	private String _MNKAT;

	private String _MNGRP;

	private String _MNCOD;

	/**
	 * Both lists are created with the object and never replaced, so they are never null, only
	 * emptied. They are raw ArrayLists, but every add and set method takes the typed element,
	 * which keeps the casts in the getters valid.
	 */
	private java.util.ArrayList _z1ISU_NOT_TASK_STATList = new ArrayList();

	private java.util.ArrayList _e1ISU_NOT_TASK_TEXTList = new ArrayList();

	public E1ISU_NOT_TASK() {
	}

	public void addE1ISU_NOT_TASK_TEXT(E1ISU_NOT_TASK_TEXT vE1ISU_NOT_TASK_TEXT)
			throws IndexOutOfBoundsException {
		// The size is checked before adding, so the list can reach 999 entries but no more. With
		// 998 texts the call succeeds and leaves 999; with 999 it throws.
		if (_e1ISU_NOT_TASK_TEXTList.size() < 999) {
			_e1ISU_NOT_TASK_TEXTList.add(vE1ISU_NOT_TASK_TEXT);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	public void addE1ISU_NOT_TASK_TEXT(int index,
			E1ISU_NOT_TASK_TEXT vE1ISU_NOT_TASK_TEXT)
			throws IndexOutOfBoundsException {
		if (_e1ISU_NOT_TASK_TEXTList.size() < 999) {
			// Passing the cap check does not make the index valid: ArrayList.add(index, ...)
			// accepts 0 through size (size appends) and throws IndexOutOfBoundsException
			// otherwise.
			_e1ISU_NOT_TASK_TEXTList.add(index, vE1ISU_NOT_TASK_TEXT);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	public void addZ1ISU_NOT_TASK_STAT(Z1ISU_NOT_TASK_STAT vZ1ISU_NOT_TASK_STAT)
			throws IndexOutOfBoundsException {
		// Same rule as the text list, with a cap of 99999: at 99998 statuses one more is accepted,
		// and at 99999 the call throws.
		if (_z1ISU_NOT_TASK_STATList.size() < 99999) {
			_z1ISU_NOT_TASK_STATList.add(vZ1ISU_NOT_TASK_STAT);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	public void addZ1ISU_NOT_TASK_STAT(int index,
			Z1ISU_NOT_TASK_STAT vZ1ISU_NOT_TASK_STAT)
			throws IndexOutOfBoundsException {
		if (_z1ISU_NOT_TASK_STATList.size() < 99999) {
			_z1ISU_NOT_TASK_STATList.add(index, vZ1ISU_NOT_TASK_STAT);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	public void clearE1ISU_NOT_TASK_TEXT() {
		_e1ISU_NOT_TASK_TEXTList.clear();
	}

	public void clearZ1ISU_NOT_TASK_STAT() {
		_z1ISU_NOT_TASK_STATList.clear();
	}

	/**
	 * The Enumeration wraps the live list iterator. Adding or removing entries while enumerating
	 * makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public java.util.Enumeration enumerateE1ISU_NOT_TASK_TEXT() {
		return new org.exolab.castor.util.IteratorEnumeration(
				_e1ISU_NOT_TASK_TEXTList.iterator());
	}

	public java.util.Enumeration enumerateZ1ISU_NOT_TASK_STAT() {
		return new org.exolab.castor.util.IteratorEnumeration(
				_z1ISU_NOT_TASK_STATList.iterator());
	}

	public E1ISU_NOT_TASK_TEXT getE1ISU_NOT_TASK_TEXT(int index)
			throws IndexOutOfBoundsException {
		// The explicit range check throws the same exception type ArrayList would. With three
		// texts, indexes 0 to 2 are valid and 3 throws.
		if (index < 0 || index >= _e1ISU_NOT_TASK_TEXTList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (E1ISU_NOT_TASK_TEXT) _e1ISU_NOT_TASK_TEXTList.get(index);
	}

	/**
	 * Builds a new array, so reordering or replacing its slots does not touch the list, though the
	 * element objects are shared. An empty list gives a zero-length array, never null.
	 */
	public E1ISU_NOT_TASK_TEXT[] getE1ISU_NOT_TASK_TEXT() {
		int size = _e1ISU_NOT_TASK_TEXTList.size();
		E1ISU_NOT_TASK_TEXT[] mArray = new E1ISU_NOT_TASK_TEXT[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (E1ISU_NOT_TASK_TEXT) _e1ISU_NOT_TASK_TEXTList
					.get(index);
		}
		return mArray;
	}

	public int getE1ISU_NOT_TASK_TEXTCount() {
		return _e1ISU_NOT_TASK_TEXTList.size();
	}

	public java.lang.String getMATXT() {
		return this._MATXT;
	}

	public java.lang.String getMNCOD() {
		return this._MNCOD;
	}

	public java.lang.String getMNGRP() {
		return this._MNGRP;
	}

	public java.lang.String getMNKAT() {
		return this._MNKAT;
	}

	public E1ISU_NOT_TASKSEGMENTType getSEGMENT() {
		return this._SEGMENT;
	}

	public Z1ISU_NOT_TASK_STAT getZ1ISU_NOT_TASK_STAT(int index)
			throws IndexOutOfBoundsException {
		if (index < 0 || index >= _z1ISU_NOT_TASK_STATList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Z1ISU_NOT_TASK_STAT) _z1ISU_NOT_TASK_STATList.get(index);
	}

	public Z1ISU_NOT_TASK_STAT[] getZ1ISU_NOT_TASK_STAT() {
		int size = _z1ISU_NOT_TASK_STATList.size();
		Z1ISU_NOT_TASK_STAT[] mArray = new Z1ISU_NOT_TASK_STAT[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (Z1ISU_NOT_TASK_STAT) _z1ISU_NOT_TASK_STATList
					.get(index);
		}
		return mArray;
	}

	public int getZ1ISU_NOT_TASK_STATCount() {
		return _z1ISU_NOT_TASK_STATList.size();
	}

	/**
	 * Only a ValidationException becomes false; any other runtime exception from validation still
	 * propagates to the caller.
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
		// Castor's static Marshaller writes this object as XML to the given writer.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public boolean removeE1ISU_NOT_TASK_TEXT(
			E1ISU_NOT_TASK_TEXT vE1ISU_NOT_TASK_TEXT) {
		// ArrayList.remove(Object) matches with equals and removes only the first match. It
		// returns false, changing nothing, when no entry matches.
		boolean removed = _e1ISU_NOT_TASK_TEXTList
				.remove(vE1ISU_NOT_TASK_TEXT);
		return removed;
	}

	public boolean removeZ1ISU_NOT_TASK_STAT(
			Z1ISU_NOT_TASK_STAT vZ1ISU_NOT_TASK_STAT) {
		boolean removed = _z1ISU_NOT_TASK_STATList
				.remove(vZ1ISU_NOT_TASK_STAT);
		return removed;
	}

	public void setE1ISU_NOT_TASK_TEXT(int index,
			E1ISU_NOT_TASK_TEXT vE1ISU_NOT_TASK_TEXT)
			throws IndexOutOfBoundsException {
		if (index < 0 || index >= _e1ISU_NOT_TASK_TEXTList.size()) {
			throw new IndexOutOfBoundsException();
		}
		if (index < 999) {
			_e1ISU_NOT_TASK_TEXTList.set(index, vE1ISU_NOT_TASK_TEXT);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * Replaces the whole list: it is cleared first, then refilled in array order. A null array
	 * throws NullPointerException after the clear, leaving the list empty.
	 */
	public void setE1ISU_NOT_TASK_TEXT(
			E1ISU_NOT_TASK_TEXT[] vE1ISU_NOT_TASK_TEXTArray) {
		// -- copy array
		_e1ISU_NOT_TASK_TEXTList.clear();

		for (int i = 0; i < vE1ISU_NOT_TASK_TEXTArray.length; i++) {
			_e1ISU_NOT_TASK_TEXTList.add(vE1ISU_NOT_TASK_TEXTArray[i]);
		}
	}

	public void setMATXT(java.lang.String MATXT) {
		this._MATXT = MATXT;
	}

	public void setMNCOD(java.lang.String MNCOD) {
		this._MNCOD = MNCOD;
	}

	public void setMNGRP(java.lang.String MNGRP) {
		this._MNGRP = MNGRP;
	}

	public void setMNKAT(java.lang.String MNKAT) {
		this._MNKAT = MNKAT;
	}

	public void setSEGMENT(E1ISU_NOT_TASKSEGMENTType SEGMENT) {
		this._SEGMENT = SEGMENT;
	}

	public void setZ1ISU_NOT_TASK_STAT(int index,
			Z1ISU_NOT_TASK_STAT vZ1ISU_NOT_TASK_STAT)
			throws IndexOutOfBoundsException {
		if (index < 0 || index >= _z1ISU_NOT_TASK_STATList.size()) {
			throw new IndexOutOfBoundsException();
		}
		if (index < 99999) {
			_z1ISU_NOT_TASK_STATList.set(index, vZ1ISU_NOT_TASK_STAT);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	public void setZ1ISU_NOT_TASK_STAT(
			Z1ISU_NOT_TASK_STAT[] vZ1ISU_NOT_TASK_STATArray) {
		// -- copy array
		_z1ISU_NOT_TASK_STATList.clear();

		for (int i = 0; i < vZ1ISU_NOT_TASK_STATArray.length; i++) {
			_z1ISU_NOT_TASK_STATList.add(vZ1ISU_NOT_TASK_STATArray[i]);
		}
	}

	public static E1ISU_NOT_TASK unmarshal(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast relies on Castor building an instance of the class passed in.
		return (E1ISU_NOT_TASK) org.exolab.castor.xml.Unmarshaller.unmarshal(
				E1ISU_NOT_TASK.class, reader);
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Castor Validator is created on each call; failures surface as ValidationException.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
