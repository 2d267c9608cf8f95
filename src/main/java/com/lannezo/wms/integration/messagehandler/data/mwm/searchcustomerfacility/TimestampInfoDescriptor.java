package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class TimestampInfoDescriptor.
 */
@SuppressWarnings("all")
public class TimestampInfoDescriptor extends
		com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampTypeDescriptor {

	// --------------------------/
	// - Class/Member Variables -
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
	private XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -
	// ----------------/

	public TimestampInfoDescriptor() {
		super();
		// Links to the type descriptor without flattening its fields into this descriptor, so the
		// field list is still found through getExtends.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampTypeDescriptor());
		// The element name is only resolved inside this namespace, so the URI must match the
		// incoming XML exactly.
		this.nsURI = "http://schemas.fortum.com/mwm/SearchCustomerFacility";
		this.xmlName = "TimestampInfo";
		// True because TimestampInfo is a top-level element, while its type descriptor sets false.
		this.elementDefinition = true;
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method getAccessMode
	 * 
	 * 
	 * 
	 * @return AccessMode
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// Null leaves the access mode to the Castor default.
		return null;
	}

	/**
	 * Method getExtends
	 * 
	 * 
	 * 
	 * @return ClassDescriptor
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity
	 * 
	 * 
	 * 
	 * @return FieldDescriptor
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// The identity field is never set in this class, so the identity always comes from the
		// parent descriptor.
		return this.identity == null ? super.getIdentity() : this.identity;
	}

	/**
	 * Method getJavaClass
	 * 
	 * 
	 * 
	 * @return Class
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampInfo.class;
	}

	/**
	 * Method getNameSpacePrefix
	 * 
	 * 
	 * 
	 * @return String
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI
	 * 
	 * 
	 * 
	 * @return String
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator
	 * 
	 * 
	 * 
	 * @return TypeValidator
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// Returning this lets the descriptor act as its own type validator.
		return this;
	}

	/**
	 * Method getXMLName
	 * 
	 * 
	 * 
	 * @return String
	 */
	@Override
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	/**
	 * Method isElementDefinition
	 * 
	 * 
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isElementDefinition() {
		return this.elementDefinition;
	}

}
