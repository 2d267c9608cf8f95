package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

import java.io.Serializable;
import java.util.ArrayList;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class PropertyOwnerListType.
 */
@SuppressWarnings("serial")
public abstract class PropertyOwnerListType implements Serializable {

	// ----------------/
	// - Variables -/
	// ----------------/

	private ArrayList _propertyOwnerList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public PropertyOwnerListType() {
		super();
		// The list is created once here, so accessors never check for null.
		this._propertyOwnerList = new ArrayList<PropertyOwner>();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 *
	 *
	 * @param vPropertyOwner
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addPropertyOwner(final PropertyOwner vPropertyOwner) throws IndexOutOfBoundsException {
		// Appends without checks; null and repeated entries are kept.
		this._propertyOwnerList.add(vPropertyOwner);
	}

	/**
	 *
	 *
	 * @param index
	 * @param vPropertyOwner
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addPropertyOwner(final int index, final PropertyOwner vPropertyOwner) throws IndexOutOfBoundsException {
		// Index may equal the current size to append; larger values throw from the ArrayList.
		this._propertyOwnerList.add(index, vPropertyOwner);
	}

	/**
	 * Method clearPropertyOwner.
	 */
	public void clearPropertyOwner() {
		this._propertyOwnerList.clear();
	}

	/**
	 * Method enumeratePropertyOwner.
	 *
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumeratePropertyOwner() {
		// Backed by the live list, so changing the list during enumeration fails.
		return new IteratorEnumeration(this._propertyOwnerList.iterator());
	}

	/**
	 * Method getPropertyOwner.
	 *
	 * @param index
	 * @return the value of the PropertyOwner at the given index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public PropertyOwner getPropertyOwner(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._propertyOwnerList.size()) {
			// Checked up front so every out-of-range index yields the same bare exception.
			throw new IndexOutOfBoundsException();
		}

		return (PropertyOwner) _propertyOwnerList.get(index);
	}

	/**
	 * Method getPropertyOwner.Returns the contents of the collection in an Array.
	 *
	 * @return this collection as an Array
	 */
	public PropertyOwner[] getPropertyOwner() {
		// The copy is a fresh array over shared elements; an empty list gives a zero-length array.
		PropertyOwner[] mArray = new PropertyOwner[_propertyOwnerList.size()];
		for (int index = 0; index < mArray.length; index++) {
			mArray[index] = (PropertyOwner) _propertyOwnerList.get(index);
		}
		return mArray;
	}

	/**
	 * Method getPropertyOwnerCount.
	 *
	 * @return the size of this collection
	 */
	public int getPropertyOwnerCount() {
		return this._propertyOwnerList.size();
	}

	/**
	 * Method isValid.
	 *
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// The reason for failure is dropped; call validate to see it.
			return false;
		}
		return true;
	}

	/**
	 *
	 *
	 * @param vPropertyOwner
	 * @return true if the object is removed from the collection.
	 */
	public boolean removePropertyOwner(final PropertyOwner vPropertyOwner) {
		// Removes only the first equal entry, returning false if none matched.
		boolean removed = _propertyOwnerList.remove(vPropertyOwner);
		return removed;
	}

	/**
	 *
	 *
	 * @param index
	 * @param vPropertyOwner
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setPropertyOwner(final int index, final PropertyOwner vPropertyOwner) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._propertyOwnerList.size()) {
			// Replaces an existing slot only; it never grows the list.
			throw new IndexOutOfBoundsException();
		}

		this._propertyOwnerList.set(index, vPropertyOwner);
	}

	/**
	 *
	 *
	 * @param propertyOwnerArray
	 */
	public void setPropertyOwner(final PropertyOwner[] propertyOwnerArray) {
		// -- copy array
		_propertyOwnerList.clear();

		// The list is already cleared, so a null array leaves it empty before throwing.
		for (int i = 0; i < propertyOwnerArray.length; i++) {
			this._propertyOwnerList.add(propertyOwnerArray[i]);
		}
	}

	/**
	 *
	 *
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		// Checks this object against its descriptor; an empty list passes since minimum occurrence
		// is 0.
		validator.validate(this);
	}
}
