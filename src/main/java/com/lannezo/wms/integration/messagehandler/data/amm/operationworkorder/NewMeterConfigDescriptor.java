/*
 * Tells Castor's XML binding how NewMeterConfig maps to a named element in the work order
 * namespace. The constructor sets the element name and URI and links a MeterTypeDescriptor as the
 * parent type. The overridden getters return those values during marshalling and unmarshalling.
 * Field mappings are not declared here; the superclass constructor run by super() supplies
 * whatever there are.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class NewMeterConfigDescriptor.
 */
@SuppressWarnings("all")
public class NewMeterConfigDescriptor extends MeterTypeDescriptor {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private boolean elementDefinition;

	/**
	 * Never assigned here, so getNameSpacePrefix returns null.
	 */
	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	//----------------/
	//- Constructors -/
	//----------------/

	public NewMeterConfigDescriptor() {
		super();
		// A fresh MeterTypeDescriptor is recorded as the parent, which getExtends later returns.
		setExtendsWithoutFlatten(new MeterTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		xmlName = "NewMeterConfig";
		elementDefinition = true;
	}

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getAccessMode.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// No access mode is declared for this class.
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
		// identity stays null, so the superclass identity is returned.
		return identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewMeterConfig.class;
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
