package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DeliverySiteListDescriptor.
 */
@SuppressWarnings("rawtypes")
public class DeliverySiteListDescriptor extends DeliverySiteInfoListTypeDescriptor {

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

	public DeliverySiteListDescriptor() {
		// The superclass constructor sets up the field descriptors of the list type before this
		// element's own settings are applied.
		super();
		// Links the parent type descriptor without copying its fields into this one, so the fields
		// stay reachable through getExtends().
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteInfoListTypeDescriptor());
		// An element in a different namespace will not match this descriptor.
		nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
		xmlName = "DeliverySiteList";
		// true marks this as an element definition, not only a type.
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
		// No identity is ever assigned in this class, so this always falls back to the parent
		// descriptor's identity.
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
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList.class;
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
		// The descriptor itself serves as the type validator.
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
