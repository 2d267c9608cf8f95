/*
 * Describes to Castor's XML binding how NewDeliverySiteConfig maps to a top-level XML element. The
 * constructor fixes the element name and namespace URI and links a
 * DeliverySiteConfigTypeDescriptor as the parent type. The getters hand those values back when the
 * framework marshals or unmarshals. No field mappings are declared here; any come from what the
 * superclass constructor registers.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class NewDeliverySiteConfigDescriptor.
 */
@SuppressWarnings("all")
public class NewDeliverySiteConfigDescriptor extends DeliverySiteConfigTypeDescriptor {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private boolean elementDefinition;

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	/**
	 * No code here assigns identity, so getIdentity falls through to the superclass.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	//----------------/
	//- Constructors -/
	//----------------/

	public NewDeliverySiteConfigDescriptor() {
		super();
		// A separate base descriptor instance is linked as the parent type, and getExtends returns
		// it through the superclass.
		setExtendsWithoutFlatten(new DeliverySiteConfigTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		xmlName = "NewDeliverySiteConfig";
		elementDefinition = true;
	}

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getAccessMode.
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
		return identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewDeliverySiteConfig.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 */
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 */
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor itself serves as the type validator.
		return this;
	}

	/**
	 * Method getXMLName.
	 */
	public java.lang.String getXMLName() {
		return xmlName;
	}

	/**
	 * Indicates whether or not this class is an element.
	 */
	public boolean isElementDefinition() {
		// True, so the class is written and read as its own named element.
		return elementDefinition;
	}

}
