package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class MeterAddressDescriptor.
 */
@SuppressWarnings("all")
public class MeterAddressDescriptor extends MeterAddressTypeDescriptor {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field nsPrefix
	 */
	private java.lang.String nsPrefix;

	/**
	 * Field nsURI
	 */
	private java.lang.String nsURI;

	/**
	 * Field xmlName
	 */
	private java.lang.String xmlName;

	/**
	 * Field elementDefinition
	 */
	private boolean elementDefinition;

	/**
	 * Field identity
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public MeterAddressDescriptor() {
		super();
		// The MeterAddressType descriptor is registered as the parent without flattening, so the
		// inherited fields are resolved through getExtends and are not copied into this
		// descriptor.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddressTypeDescriptor());
		nsURI = "http://schemas.utility.example/amm/OperationWorkOrderReport";
		xmlName = "MeterAddress";
		// True marks this as a global element. The type descriptor it extends is named after the
		// schema type.
		elementDefinition = true;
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
	 * @return the extended ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// This returns the parent set in the constructor, so the type's field descriptors stay
		// reachable.
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if there is no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// The identity field here is never assigned, so in effect the lookup always falls through
		// to the parent's identity.
		return identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as
	 *         XML.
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
	 * @return true if XML schema definition of this Class is that of a
	 *         global
	 * element or element with anonymous type definition.
	 */
	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
