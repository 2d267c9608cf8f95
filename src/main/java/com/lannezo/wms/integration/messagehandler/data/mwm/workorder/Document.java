package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class Document.
 */
@SuppressWarnings("serial")
public class Document extends com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentType
		implements java.io.Serializable {

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Document() {
		// Castor creates Document through this constructor for each Document element; all fields
		// live in DocumentType.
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
			// Runs the Document-level validate so the Document descriptor is used.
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
	 * @return the unmarshaled DocumentType
	 */
	public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentType unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor unmarshals a Document, but the result is typed as DocumentType.
		return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Document.class,
						reader);
	} // -- com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentType
		// unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 */
	@Override
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator per call, so repeated validation shares no state.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}
