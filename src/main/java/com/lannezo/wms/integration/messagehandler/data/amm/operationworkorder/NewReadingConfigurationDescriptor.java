/*
 * Supplies Castor with the XML mapping for NewReadingConfiguration as a top-level element. The
 * constructor records the element name, namespace URI and a ReadingConfigurationTypeDescriptor
 * parent. The getters expose those values to the framework when it reads or writes the element.
 * Its fields are whatever the superclass constructor registered, since nothing here adds field
 * descriptors.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class NewReadingConfigurationDescriptor.
 */
@SuppressWarnings("all")
public class NewReadingConfigurationDescriptor extends ReadingConfigurationTypeDescriptor {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private boolean elementDefinition;

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	//----------------/
	//- Constructors -/
	//----------------/

	public NewReadingConfigurationDescriptor() {
		super();
		setExtendsWithoutFlatten(new ReadingConfigurationTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		xmlName = "NewReadingConfiguration";
		// Marks the class as an element of its own, so isElementDefinition reports true.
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
		// Castor creates and fills instances of this class when it meets the element.
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewReadingConfiguration.class;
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
		// Returning the descriptor lets Castor validate instances with it directly.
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
		return elementDefinition;
	}

}
