package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class HeaderDescriptor.
 */
@SuppressWarnings("all")
public class HeaderDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.HeaderTypeDescriptor {

	/** Field nsURI. */
	private java.lang.String nsURI;

	/** Field xmlName. */
	private java.lang.String xmlName;

	/** Field elementDefinition. */
	private boolean elementDefinition;

	/** Field nsPrefix. */
	private java.lang.String nsPrefix;

	/** Field identity. */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public HeaderDescriptor() {
		super();
		// The type descriptor becomes the parent without copying its fields in, so the Header
		// element keeps its own name and namespace while field handling comes from the type.
		this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.HeaderTypeDescriptor());
		// Marshaled elements use this namespace; unmarshaling a document with a different
		// namespace will not match this descriptor.
		this.nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		this.xmlName = "Header";
		// True marks Header as a global element rather than a named type, which controls how it is
		// looked up when unmarshaling.
		this.elementDefinition = true;
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// Null means no access mode is specified for this class.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends value specified for this class.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// The local identity is never assigned, so this always falls through to the parent
		// descriptor's identity.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Header.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		// The prefix is never assigned, so it stays null and the marshaler chooses any prefix.
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this ClassDescriptor.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor itself acts as the type validator, so field rules registered on it are
		// what validation enforces.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 *         of a global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return this.elementDefinition;
	}

}
