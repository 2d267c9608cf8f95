package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class ServiceType.
 */
@SuppressWarnings("serial")
public class ServiceType implements java.io.Serializable {


	/**
	 * The string fields use null for absent; the boolean fields cannot, so each one pairs with a
	 * _has_ flag.
	 */
	private String _serviceId;

	private String _serviceName;

	private boolean _serviceAvailable;

	/**
	 * Tells a false that was set apart from one that was never set; Castor reads it to decide
	 * whether to write ServiceAvailable.
	 */
	private boolean _has_serviceAvailable;

	private boolean _activated;

	private boolean _has_activated;

	public ServiceType() {
		super();
	}

	/**
	 * Method deleteActivated.
	 */
	public void deleteActivated() {
		// Only the flag is cleared; _activated keeps its old value, so getActivated() still
		// returns it after the delete.
		_has_activated = false;
	}

	/**
	 * Method deleteServiceAvailable.
	 */
	public void deleteServiceAvailable() {
		_has_serviceAvailable = false;
	}

	/**
	 * Returns the value of field 'activated'.
	 * 
	 * @return the value of field 'Activated'.
	 */
	public boolean getActivated() {
		// Returns false when unset; check hasActivated() to tell that case from a real false.
		return _activated;
	}

	/**
	 * Returns the value of field 'serviceAvailable'.
	 * 
	 * @return the value of field 'ServiceAvailable'.
	 */
	public boolean getServiceAvailable() {
		// False when unset; only hasServiceAvailable() shows whether the value was supplied.
		return _serviceAvailable;
	}

	/**
	 * Returns the value of field 'serviceId'.
	 * 
	 * @return the value of field 'ServiceId'.
	 */
	public String getServiceId() {
		return _serviceId;
	}

	/**
	 * Returns the value of field 'serviceName'.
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
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown
	 *             during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown
	 *             during marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'activated'.
	 * 
	 * @param activated the value of field 'Activated'.
	 */
	public void setActivated(final boolean activated) {
		_activated = activated;
		// Setting either value, even false, marks the field as present.
		_has_activated = true;
	}

	/**
	 * Sets the value of field 'serviceAvailable'.
	 * 
	 * @param serviceAvailable the value of field 'ServiceAvailable'
	 */
	public void setServiceAvailable(final boolean serviceAvailable) {
		_serviceAvailable = serviceAvailable;
		// After this call hasServiceAvailable() is true until deleteServiceAvailable() clears it.
		_has_serviceAvailable = true;
	}

	/**
	 * Sets the value of field 'serviceId'.
	 * 
	 * @param serviceId the value of field 'ServiceId'.
	 */
	public void setServiceId(final String serviceId) {
		_serviceId = serviceId;
	}

	/**
	 * Sets the value of field 'serviceName'.
	 * 
	 * @param serviceName the value of field 'ServiceName'.
	 */
	public void setServiceName(final String serviceName) {
		_serviceName = serviceName;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown
	 *             during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.
	 *         ServiceType
	 */
	public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceType unmarshal(
			final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Returns a plain ServiceType, described by its own type descriptor, not a Service
		// element.
		return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceType.class,
						reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
