package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DocumentListDescriptor.
 */
@SuppressWarnings("rawtypes")
public class DocumentListDescriptor extends DocumentListTypeDescriptor {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field nsPrefix.
	 */
	private java.lang.String nsPrefix;

	/**
	 * Field nsURI.
	 */
	private java.lang.String nsURI;

	/**
	 * Field xmlName.
	 */
	private java.lang.String xmlName;

	/**
	 * Field identity.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * Field elementDefinition.
	 */
	private boolean elementDefinition;

	// ----------------/
	// - Constructors -
	// ----------------/

	public DocumentListDescriptor() {
		// The superclass constructor sets up the item field descriptors before this element's own
		// settings are applied.
		super();
		// Links the type descriptor without flattening its fields into this one; they stay
		// reachable through getExtends().
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListTypeDescriptor());
		// Must match the namespace of incoming documents, or this element will not be recognised.
		nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
		xmlName = "DocumentList";
		// true marks this as an element definition, unlike its type descriptor, which uses false.
		elementDefinition = true;
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// null leaves the access mode to the Castor default.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends from this class
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 *         identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never set here, so the parent's identity is always returned.
		if (identity == null) {
			return super.getIdentity();
		}
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class being described
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentList.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		// nsPrefix is never assigned, so this always returns null.
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor acts as its own type validator.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	}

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
	}

}
