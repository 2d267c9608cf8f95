package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class InternalUnitDescriptor.
 */
@SuppressWarnings("all")
public class InternalUnitDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnitTypeDescriptor {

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

	public InternalUnitDescriptor() {
		super();
		// The type descriptor is attached as parent without flattening, keeping the InternalUnit
		// element name and namespace separate from the type's.
		this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnitTypeDescriptor());
		// Must match the namespace of incoming documents, or this element will not be recognised
		// when unmarshaling.
		this.nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		this.xmlName = "InternalUnit";
		// True marks InternalUnit as a global element rather than a reusable type.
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
		// The local identity is never set, so the parent descriptor's identity is always returned.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnit.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		// Left null, so the marshaler picks the prefix.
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
		// The descriptor is its own validator, so its registered field rules drive validation.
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
