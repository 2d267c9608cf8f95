package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterAddressDescriptor.
 */
@SuppressWarnings("all")
public class MeterAddressDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddressTypeDescriptor {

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

	public MeterAddressDescriptor() {
		super();
		// The address type descriptor is the unflattened parent, supplying fields while this class
		// names the MeterAddress element.
		this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddressTypeDescriptor());
		// Incoming MeterAddress elements must use this namespace to bind.
		this.nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		this.xmlName = "MeterAddress";
		// True marks MeterAddress as a global element.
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
		// The local identity is never set, so the parent's is returned.
		return (identity == null) ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddress.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		// Null prefix leaves the choice to the marshaler.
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
		// The descriptor is used as its own validator.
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
