package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class District.
 */
@SuppressWarnings("serial")
public class District extends com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DistrictType
		implements java.io.Serializable {

	// ----------------/
	// - Constructors -/
	// ----------------/

	public District() {
		// Castor creates District through this constructor when it meets a District element; all
		// state lives in DistrictType.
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
			// Delegates to the overridden validate so the District descriptor, not the
			// DistrictType one, drives validation.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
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
	 * @return the unmarshaled DistrictType
	 */
	public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DistrictType unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor is asked for a District but the result is typed as DistrictType, so callers
		// needing the subclass must cast.
		return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DistrictType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.mwm.workorder.District.class,
						reader);
	} // -- com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DistrictType
		// unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 */
	@Override
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A fresh Validator per call keeps validation free of shared state.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}
