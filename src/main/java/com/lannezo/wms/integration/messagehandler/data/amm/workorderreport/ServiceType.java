package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

import java.io.Serializable;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ServiceType.
 * 
 *  
 */
public abstract class ServiceType implements Serializable {

	/** Field _serviceId. */
	private String _serviceId;

	/** Field _serviceName. */
	private String _serviceName;

	/** Field _serviceAvailable. */
	private boolean _serviceAvailable;

	/**
	 * keeps track of state for field: _serviceAvailable
	 */
	private boolean _has_serviceAvailable;

	/** Field _activated. */
	private boolean _activated;

	/**
	 * keeps track of state for field: _activated
	 */
	private boolean _has_activated;

	/**
	 * Constructor. Instantiates a new service type.
	 */
	public ServiceType() {
		// The boolean flags start false with their has flags also false, so the fields count as
		// absent until set.
		super();
	}

	/**
	 * Method deleteActivated.
	 */
	public void deleteActivated() {
		// Only the presence flag is cleared; getActivated still returns the last value set.
		_has_activated = false;
	}

	/**
	 * Method deleteServiceAvailable.
	 */
	public void deleteServiceAvailable() {
		// Only the presence flag is cleared; getServiceAvailable still returns the last value set.
		_has_serviceAvailable = false;
	}

	/**
	 * Method getActivated.
	 * 
	 * @return the value of field 'Activated'.
	 */
	public boolean getActivated() {
		// A primitive cannot show absence, so check hasActivated first; an unset value reads as
		// false.
		return _activated;
	}

	/**
	 * Method getServiceAvailable.
	 * 
	 * @return the value of field 'ServiceAvailable'.
	 */
	public boolean getServiceAvailable() {
		// An unset value reads as false; use hasServiceAvailable to tell it apart from an explicit
		// false.
		return _serviceAvailable;
	}

	/**
	 * Method getServiceId.
	 * 
	 * @return the value of field 'ServiceId'.
	 */
	public String getServiceId() {
		return _serviceId;
	}

	/**
	 * Method getServiceName.
	 * 
	 * @return the value of field 'ServiceName'.
	 */
	public String getServiceName() {
		return _serviceName;
	}

	/**
	 * Method hasActivated.
	 * 
	 * @return true if Activated has been set
	 */
	public boolean hasActivated() {
		return _has_activated;
	}

	/**
	 * Method hasServiceAvailable.
	 * 
	 * @return true if ServiceAvailable has been set
	 */
	public boolean hasServiceAvailable() {
		return _has_serviceAvailable;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;
	}

	/**
	 * Method setActivated.
	 * 
	 * @param activated.
	 *            the value of field 'Activated'.
	 */
	public void setActivated(boolean activated) {
		_activated = activated;
		// Setting marks the field present, even when the value is false.
		_has_activated = true;
	}

	/**
	 * Method setServiceAvailable.
	 * 
	 * @param serviceAvailable.
	 *            the value of field 'ServiceAvailable'.
	 */
	public void setServiceAvailable(boolean serviceAvailable) {
		_serviceAvailable = serviceAvailable;
		// Setting marks the field present, even when the value is false.
		_has_serviceAvailable = true;
	}

	/**
	 * Method setServiceId.
	 * 
	 * @param serviceId.
	 *            the value of field 'ServiceId'.
	 */
	public void setServiceId(String serviceId) {
		_serviceId = serviceId;
	}

	/**
	 * Method setServiceName.
	 * 
	 * @param serviceName.
	 *            the value of field 'ServiceName'.
	 */
	public void setServiceName(String serviceName) {
		_serviceName = serviceName;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema.
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		// Validation uses the descriptor found for the concrete subclass of this object.
		validator.validate(this);
	}

}
