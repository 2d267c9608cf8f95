package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class ServiceList.
 */
@SuppressWarnings("serial")
public class ServiceList extends com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceListType
		implements java.io.Serializable {


	/**
	 * Adds no fields; it is the ServiceList element wrapping ServiceListType content.
	 */
	public ServiceList() {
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
		// Writes a ServiceList root element because its descriptor marks it as an element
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
	 * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceList
	 */
	public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceListType unmarshal(
			final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor builds a ServiceList, although the declared return type is ServiceListType; a
		// cast is needed for the subclass.
		return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceListType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ServiceList.class,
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
