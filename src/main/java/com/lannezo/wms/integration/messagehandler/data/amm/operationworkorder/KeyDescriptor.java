package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class KeyDescriptor.
 */
@SuppressWarnings("all")
public class KeyDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.KeyTypeDescriptor {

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

	public KeyDescriptor() {
		super();
		// The key type descriptor is the unflattened parent, so fields come from it while this
		// class supplies the Key element name.
		this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.KeyTypeDescriptor());
		// Documents must use this namespace for Key elements to bind here.
		this.nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		this.xmlName = "Key";
		// True marks Key as a global element, not a named type.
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
		// The identity field is never assigned, so the parent's identity is always used.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		// Null prefix lets the marshaler choose one.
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
		// This descriptor serves as its own validator.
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
