package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class DocumentListTypeDescriptor.
 */
@SuppressWarnings("serial")
public class DocumentListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	// --------------------------------/
	// - Class/Member Variables -/
	// --------------------------------/

	/**
	 * Field elementDefinition.
	 */
	private boolean elementDefinition;

	/**
	 * Field nsPrefix.
	 */
	private String nsPrefix;

	/**
	 * Field nsURI.
	 */
	private String nsURI;

	/**
	 * Field xmlName.
	 */
	private String xmlName;

	/**
	 * Field identity.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public DocumentListTypeDescriptor() {
		super();
		nsURI = "http://schemas.fortum.com/mwm/WorkOrder";
		xmlName = "DocumentListType";
		// False marks this as a named type, not an element; the DocumentList descriptor supplies
		// the element.
		elementDefinition = false;
		// The sequence compositor makes Castor keep the declared child order when marshalling and
		// validating.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _documentList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Document.class,
				"_documentList", "Document", org.exolab.castor.xml.NodeType.Element);
		// Castor reads the whole array through getValue and adds one element at a time through
		// setValue, once per Document element read.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				DocumentListType target = (DocumentListType) object;
				// Returns a fresh array copy, so Castor never iterates the live list.
				return target.getDocument();
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException,
					IllegalArgumentException {
				try {
					DocumentListType target = (DocumentListType) object;
					target.addDocument((Document) value);
				} catch (Exception ex) {
					// Any failure, such as a non-Document value, is rethrown as
					// IllegalStateException with only the original message kept.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				// Castor calls this to create each child before filling it in and passing it to
				// setValue.
				return new Document();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
		// Multivalued makes Castor call setValue for each occurrence instead of replacing a single
		// value.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _documentList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// A minimum of zero lets a DocumentList with no Document children pass validation; no
		// maximum is set.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	} // -- org.exolab.castor.mapping.AccessMode getAccessMode()

	/**
	 * Method getExtends.
	 * 
	 * @return the extended "ClassDescriptor".
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// DocumentListType extends nothing in the schema, so there is no parent descriptor.
		return null;
	} // -- org.exolab.castor.mapping.ClassDescriptor getExtends()

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 *         identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// No identity is ever set, so this returns null.
		return identity;
	} // -- org.exolab.castor.mapping.FieldDescriptor getIdentity()

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentListType.class;
	} // -- java.lang.Class getJavaClass()

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	} // -- java.lang.String getNameSpacePrefix()

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	} // -- java.lang.String getNameSpaceURI()

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor validates using the field validator registered in the constructor.
		return this;
	} // -- org.exolab.castor.xml.TypeValidator getValidator()

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	} // -- java.lang.String getXMLName()

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 *         of a global
	 * element or element with anonymous type definition.
	 */
	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	} // -- boolean isElementDefinition()

}
