/*
 * Tells Castor how the NewCurrentTrafoList element maps to the NewCurrentTrafoList class,
 * inheriting the field descriptors that TrafoListTypeDescriptor builds in its constructor. This
 * constructor then records the parent descriptor, the element name and the schema namespace, and
 * each getter returns one of these settings to Castor during marshalling, unmarshalling or
 * validation.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class NewCurrentTrafoListDescriptor.
 */
@SuppressWarnings("all")
public class NewCurrentTrafoListDescriptor extends TrafoListTypeDescriptor {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public NewCurrentTrafoListDescriptor() {
		super();
		// Attaches a fresh TrafoListTypeDescriptor as the parent; getExtends returns it through
		// the superclass.
		this.setExtendsWithoutFlatten(new TrafoListTypeDescriptor());
		this.nsURI = "http://schemas.fortum.com/general/WorkOrder";
		this.xmlName = "NewCurrentTrafoList";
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
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		if (this.identity == null) {
			// identity is private and never set in this class, so this branch is always taken and
			// the lookup falls through to the parent descriptor.
			return super.getIdentity();
		}
		return this.identity;
	}

	/**
	 * Method getJavaClass.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 */
	public java.lang.String getNameSpacePrefix() {
		// Always null, because nothing assigns a prefix.
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 */
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// Validation of this type is handled by the descriptor itself.
		return this;
	}

	/**
	 * Method getXMLName.
	 */
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	/**
	 * Method isElementDefinition.
	 */
	public boolean isElementDefinition() {
		return this.elementDefinition;
	}

}
