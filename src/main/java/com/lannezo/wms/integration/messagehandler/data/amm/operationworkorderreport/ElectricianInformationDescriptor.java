/*
 * Maps ElectricianInformation to a top-level ElectricianInformation element in Castor XML. It adds
 * the element name, the namespace and the element flag on top of the field mappings built by the
 * ElectricianInformationTypeDescriptor constructor.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class ElectricianInformationDescriptor extends
		ElectricianInformationTypeDescriptor {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	public ElectricianInformationDescriptor() {
		super();
		this
				.setExtendsWithoutFlatten(new ElectricianInformationTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "ElectricianInformation";
		elementDefinition = true;
	}

	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * 
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned, so this always falls back to the superclass identity.
		return identity == null ? super.getIdentity() : identity;
	}

	public java.lang.Class getJavaClass() {
		return ElectricianInformation.class;
	}

	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor acts as its own type validator and applies the field validators it holds.
		return this;
	}

	public java.lang.String getXMLName() {
		return xmlName;
	}

	/**
	 * 
	 * 
	 * @return where or not this class is an element definition.
	 */
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
