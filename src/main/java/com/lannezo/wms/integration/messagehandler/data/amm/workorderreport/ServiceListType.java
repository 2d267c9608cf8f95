package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ServiceListType.
 * 
 *  
 */
public abstract class ServiceListType implements Serializable {

	/** Field _serviceList. */
	private ArrayList _serviceList;

	/**
	 * Constructor. Instantiates a new serviceList type.
	 */
	public ServiceListType() {
		super();
		// The list is created eagerly, so accessors never see null and an empty list means no
		// services.
		_serviceList = new ArrayList();
	}

	/**
	 * Method addService.
	 * 
	 * @param vService.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addService(Service vService) throws IndexOutOfBoundsException {
		// Appends at the end; null and duplicate services are stored without any check.
		_serviceList.add(vService);
	}

	/**
	 * Method addService.
	 * 
	 * @param index.
	 * @param vService.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection.
	 */
	public void addService(int index, Service vService)
			throws IndexOutOfBoundsException {
		// Inserting shifts later entries; an index below 0 or above the size throws
		// IndexOutOfBoundsException.
		_serviceList.add(index, vService);
	}

	/**
	 * Method clearService.
	 */
	public void clearService() {
		_serviceList.clear();
	}

	/**
	 * Method enumerateService.
	 * 
	 * @return an Enumeration over all possible elements of this collection.
	 */
	public Enumeration enumerateService() {
		// The enumeration is backed by a live iterator, so changing the list during enumeration
		// can fail.
		return new IteratorEnumeration(
				_serviceList.iterator());
	}

	/**
	 * Method getService.
	 * 
	 * @param index.
	 * @return the value of the Service at the given index.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public Service getService(int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _serviceList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// The bounds check above throws a bare IndexOutOfBoundsException before get is reached.
		return (Service) _serviceList.get(index);
	}

	/**
	 * Method getService.
	 * 
	 * @return this collection as an Array.
	 */
	public Service[] getService() {
		int size = _serviceList.size();
		// Each call returns a new array; the Service objects in it are shared with the list.
		Service[] mArray = new Service[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (Service) _serviceList.get(index);
		}

		return mArray;
	}

	/**
	 * Method getServiceCount.
	 * 
	 * @return the size of this collection.
	 */
	public int getServiceCount() {
		return _serviceList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema.
	 */
	public boolean isValid() {
		// Any validation failure is reduced to false; call validate directly to get the reason.
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;
	}

	/**
	 * Method removeService.
	 * 
	 * @param vService.
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeService(Service vService) {
		// Uses equals, so only the first matching entry is removed.
		boolean removed = _serviceList.remove(vService);
		return removed;
	}

	/**
	 * Method setService.
	 * 
	 * @param index.
	 * @param vService.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection.
	 */
	public void setService(int index, Service vService)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= _serviceList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Only replaces an existing entry; it never grows the list.
		_serviceList.set(index, vService);
	}

	/**
	 * Method setService.
	 * 
	 * @param serviceArray.
	 */
	public void setService(Service[] serviceArray) {
		// -- copy array
		_serviceList.clear();

		// A null array throws NullPointerException after the list has already been cleared.
		for (int i = 0; i < serviceArray.length; i++) {
			_serviceList.add(serviceArray[i]);
		}
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema.
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
