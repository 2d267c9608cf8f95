package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class ElectricianInformation.
 */
@SuppressWarnings("serial")
public class ElectricianInformation
		extends com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ElectricianInformationType
		implements java.io.Serializable {

	// ----------------/
	// - Constructors -/
	// ----------------/

	public ElectricianInformation() {
		// Castor creates ElectricianInformation through this constructor; all fields come from
		// ElectricianInformationType.
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
	public boolean isValid() {
		try {
			// Calls the subclass validate so validation follows the ElectricianInformation
			// descriptor.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			// The exception is swallowed and its message lost; call validate to see why validation
			// failed.
			return false;
		}
		return true;
	} // -- boolean isValid()

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	@Override
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer)

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	@Override
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler)

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled ElectricianInformationType
	 */
	public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ElectricianInformationType unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor is given the subclass as the target, but the result is declared as
		// ElectricianInformationType.
		return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ElectricianInformationType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ElectricianInformation.class,
						reader);
	} // -- com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ElectricianInformationType
		// unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 */
	@Override
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator per call keeps validation free of shared state.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}
