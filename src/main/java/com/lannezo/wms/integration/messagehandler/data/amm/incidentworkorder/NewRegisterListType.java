/*
 * Keeps an ordered, growable list of NewRegister entries and exposes it through add, indexed get
 * and set, remove, clear, count, array and Enumeration accessors. The list is created empty in the
 * constructor and no method replaces it, so it is never null. The array setter replaces the whole
 * content, and the array getter builds a new array on each call. isValid and validate pass the
 * object to Castor's Validator.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class NewRegisterListType.
 */
public abstract class NewRegisterListType implements Serializable {
	
	private ArrayList<NewRegister> _newRegisterList;
	
	public NewRegisterListType() {
		super();
		this._newRegisterList= new ArrayList<NewRegister>();
		}
	
	public void addNewRegister(
			final NewRegister vNewRegister
			)
			throws IndexOutOfBoundsException {
		// Appends at the end; ArrayList accepts null and duplicate entries, so both can end up in
		// the list.
		this._newRegisterList.add(vNewRegister);
	}
	
	public void addNewRegister(
			final int index,
			final NewRegister vNewRegister
			)
			throws IndexOutOfBoundsException {
		// Inserts before the current entry at index and shifts later ones right; index may equal
		// the size, which appends, while anything outside 0..size makes ArrayList throw.
		this._newRegisterList.add(index, vNewRegister);
	}
	
	public void clearNewRegister(
	) {
		this._newRegisterList.clear();
	}
	
	public Enumeration enumerateNewRegister(
	) {
		return new IteratorEnumeration(this._newRegisterList.iterator());
	}
	
	public NewRegister getNewRegister(
			final int index
			)
			throws IndexOutOfBoundsException {
		//check bounds for index
		if (index < 0 || index >= this._newRegisterList.size()) {
			// The bounds are checked here, so the exception carries no message; with three
			// entries, -1 or 3 both land here.
			throw new IndexOutOfBoundsException();
		}
		
		return _newRegisterList.get(index);
	}
	
	public NewRegister[] getNewRegister(
	) {
		// Passing a zero-length array makes toArray allocate one of exactly the list's size, so
		// changing the returned array does not change the list.
		NewRegister[] array = new NewRegister[0];
		return this._newRegisterList.toArray(array);
	}
	
	public int getNewRegisterCount(
	) {
		return this._newRegisterList.size();
	}
	
	public boolean isValid(
	) {
		try {
			validate();
		}
		catch (ValidationException vex) {
			return false;
		}
		return true;
	}
	
	public boolean removeNewRegister(
			final NewRegister vNewRegister
			) {
		// Removes only the first entry equal to the argument and returns false when nothing
		// matched.
		boolean removed = _newRegisterList.remove(vNewRegister);
		return removed;
	}
	
	public void setNewRegister(
			final int index,
			final NewRegister vNewRegister
			)
			throws IndexOutOfBoundsException {
		//check bounds for index
		if (index < 0 || index >= this._newRegisterList.size()) {
			throw new IndexOutOfBoundsException();
		}
		
		// set replaces and cannot grow the list, which is why index equal to the size is refused
		// above while the two-argument add accepts it.
		this._newRegisterList.set(index, vNewRegister);
	}
	
	public void setNewRegister(
			final NewRegister[] newRegisterArray
			) {
		//-- copy array
		_newRegisterList.clear();
		
		// The array must not be null: the clear has already run before length is read. An empty
		// array leaves the list empty.
		for (int i = 0; i < newRegisterArray.length; i++) {
			this._newRegisterList.add(newRegisterArray[i]);
		}
	}
	
	public void validate(
	) throws ValidationException {
		Validator validator= new Validator();
		validator.validate(this);
	}
	
}
