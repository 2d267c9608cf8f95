package com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder;

/**
 * Class HeaderDescriptor.
 * 
 */
public class HeaderDescriptor extends
		com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.HeaderTypeDescriptor {

	// --------------------------/
	// - Class/Member Variables -/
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
	// - Constructors -/
	// ----------------/

	public HeaderDescriptor() {
		super();
		// Header fields come from HeaderTypeDescriptor by extension, not by copying them into this
		// descriptor.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.HeaderTypeDescriptor());
		// Must match the CancelWorkOrder field namespace for Header or the element will not bind.
		this.nsURI = "http://schemas.company.example/amm/CancelWorkorder";
		this.xmlName = "Header";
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
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends (if any) for this class.
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// The local identity is never set, so the parent's identity is always used.
		return this.identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Class<?> that this ClassDescriptor describes.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Header.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		// Never assigned, so this returns null.
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 * ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that of a global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return this.elementDefinition;
	}
}
