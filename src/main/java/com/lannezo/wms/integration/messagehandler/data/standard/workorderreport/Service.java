package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class Service.
 */
@SuppressWarnings("serial")
public class Service extends com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceType implements java.io.Serializable {


	/**
	 * Adds no fields; the Service element is ServiceType's content under its own element name, as
	 * set in ServiceDescriptor.
	 */
	public Service() {
		super();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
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
	@Override
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Marshals as a Service element because ServiceDescriptor marks it as an element
		// definition.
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
	@Override
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown
	 *             during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service
	 */
	public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceType unmarshal(
			final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Declared to return ServiceType, but the object Castor builds is a Service; cast down if
		// Service-specific handling is needed.
		return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service.class,
						reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to
	 *             the schema
	 */
	@Override
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
