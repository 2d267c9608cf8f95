package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class DocumentList.
 */
@SuppressWarnings("serial")
public class DocumentList extends com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType
		implements java.io.Serializable {

	// ----------------/
	// - Constructors -/
	// ----------------/

	public DocumentList() {
		// Castor builds DocumentList through this constructor; the list itself is created by
		// DocumentListType.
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
			// Calls the DocumentList validate so its own descriptor applies.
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
	 * @return the unmarshaled DocumentListType
	 */
	public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType unmarshal(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Unmarshals as DocumentList, but the declared return type is DocumentListType.
		return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentList.class,
						reader);
	} // -- com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType
		// unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 */
	@Override
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A fresh Validator each call, with nothing shared between calls.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}
