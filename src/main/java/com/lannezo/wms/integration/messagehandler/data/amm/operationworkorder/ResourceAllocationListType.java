package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ResourceAllocationListType.
 */
public abstract class ResourceAllocationListType implements Serializable {

	/**
	 * Holds items in insertion order; null and duplicate items are accepted because no add method
	 * checks its argument.
	 */
	private ArrayList _resourceAllocationListItemList = new ArrayList();

	public ResourceAllocationListType() {
		super();
	}

	/**
	 * Appends at the end; ArrayList add never throws the declared IndexOutOfBoundsException for
	 * this overload.
	 */
	public void addResourceAllocationListItem(
			ResourceAllocationListItem vResourceAllocationListItem)
			throws IndexOutOfBoundsException {
		_resourceAllocationListItemList.add(vResourceAllocationListItem);
	}

	/**
	 * Method addResourceAllocationListItem.
	 * 
	 * @param index
	 * @param vResourceAllocationListItem
	 * @throws IndexOutOfBoundsException
	 */
	public void addResourceAllocationListItem(int index,
			ResourceAllocationListItem vResourceAllocationListItem)
			throws IndexOutOfBoundsException {
		// An index equal to the size appends; below 0 or above size, ArrayList throws
		// IndexOutOfBoundsException.
		_resourceAllocationListItemList.add(index,
				vResourceAllocationListItem);
	}

	/**
	 * Method clearResourceAllocationListItem.
	 */
	public void clearResourceAllocationListItem() {
		_resourceAllocationListItemList.clear();
	}

	/**
	 * Method enumerateResourceAllocationListItem.Returns an enumeration of all
	 * the ResourceAllocationListItem elements
	 * 
	 * @return Enumeration
	 */
	public Enumeration enumerateResourceAllocationListItem() {
		// Backed by a live iterator, so changing the list mid-enumeration fails on the next step.
		return new IteratorEnumeration(_resourceAllocationListItemList
				.iterator());
	}

	/**
	 * Method getResourceAllocationListItem.
	 * 
	 * @param index
	 * @return ResourceAllocationListItem
	 * @throws IndexOutOfBoundsException
	 */
	public ResourceAllocationListItem getResourceAllocationListItem(int index)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _resourceAllocationListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// The cast fails only if a non-item object somehow reached the list.
		return (ResourceAllocationListItem) _resourceAllocationListItemList
				.get(index);
	}

	/**
	 * Method getResourceAllocationListItem.Returns the contents of the
	 * collection in an Array.
	 * 
	 * @return ResourceAllocationListItem
	 */
	public ResourceAllocationListItem[] getResourceAllocationListItem() {
		// Returns a new array each time, but the items are shared, so changes to an item are
		// visible through the list. An empty list gives a zero-length array.
		int size = _resourceAllocationListItemList.size();
		ResourceAllocationListItem[] mArray = new ResourceAllocationListItem[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (ResourceAllocationListItem) _resourceAllocationListItemList
					.get(index);
		}
		return mArray;
	}

	/**
	 * Method getResourceAllocationListItemCount.
	 * 
	 * @return int
	 */
	public int getResourceAllocationListItemCount() {
		return _resourceAllocationListItemList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Only ValidationException is turned into false; other runtime errors still escape.
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method removeResourceAllocationListItem.
	 * 
	 * @param vResourceAllocationListItem
	 * @return boolean
	 */
	public boolean removeResourceAllocationListItem(
			ResourceAllocationListItem vResourceAllocationListItem) {
		// Removes just the first equal item; false means no match was found.
		boolean removed = _resourceAllocationListItemList
				.remove(vResourceAllocationListItem);
		return removed;
	}

	/**
	 * Method setResourceAllocationListItem.
	 * 
	 * @param index
	 * @param vResourceAllocationListItem
	 * @throws IndexOutOfBoundsException
	 */
	public void setResourceAllocationListItem(int index,
			ResourceAllocationListItem vResourceAllocationListItem)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _resourceAllocationListItemList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Replaces an existing slot only; the bounds check forbids growing the list through set.
		_resourceAllocationListItemList.set(index,
				vResourceAllocationListItem);
	}

	/**
	 * Method setResourceAllocationListItem.
	 * 
	 * @param resourceAllocationListItemArray
	 */
	public void setResourceAllocationListItem(
			ResourceAllocationListItem[] resourceAllocationListItemArray) {
		// -- copy array
		_resourceAllocationListItemList.clear();

		// Clears first, so a null array throws NullPointerException and leaves the list empty.
		for (int i = 0; i < resourceAllocationListItemArray.length; i++) {
			_resourceAllocationListItemList
					.add(resourceAllocationListItemArray[i]);
		}
	}

	/**
	 * Method validate.
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema.
	 */
	public void validate() throws ValidationException {
		// Applies the descriptor rules, including the minimum of one item.
		Validator validator = new Validator();
		validator.validate(this);
	}

}
