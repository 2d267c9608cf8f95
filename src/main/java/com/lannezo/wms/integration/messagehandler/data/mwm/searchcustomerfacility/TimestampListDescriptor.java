package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class TimestampListDescriptor.
 */
@SuppressWarnings("all")
public class TimestampListDescriptor extends
		com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampListTypeDescriptor {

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

	public TimestampListDescriptor() {
		super();
		// Links to the list type descriptor without flattening, so the TimestampInfo field
		// descriptor is reached through getExtends.
		setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampListTypeDescriptor());
		// Element names are only matched in this namespace, so it must agree with the schema
		// namespace.
		this.nsURI = "http://schemas.fortum.com/mwm/SearchCustomerFacility";
		this.xmlName = "TimestampList";
		// True because TimestampList is an element declaration, while its type descriptor sets
		// false.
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
		// The identity field is never assigned here, so the parent's identity is always returned.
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
		return com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.TimestampList.class;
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
