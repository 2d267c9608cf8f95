/*
 * Describes to the Castor XML framework how a DeliverySiteList object maps to a top-level
 * DeliverySiteList element. The child field mappings come from the
 * DeliverySiteInfoListTypeDescriptor superclass. This class adds only the element name, the
 * namespace and the element flag, and it registers a separate type descriptor as its parent.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class DeliverySiteListDescriptor extends DeliverySiteInfoListTypeDescriptor {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	public DeliverySiteListDescriptor() {
		super();
		// Sets the parent descriptor without merging its field descriptors into this one, because
		// the superclass constructor has already built them.
		this.setExtendsWithoutFlatten(new DeliverySiteInfoListTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "DeliverySiteList";
		// True because this descriptor stands for a named element, while its parent type
		// descriptor stands for a type.
		elementDefinition = true;
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * 
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned in this class, so this always falls back to the superclass
		// identity.
		return identity == null ? super.getIdentity() : identity;
	}

	@Override
	public java.lang.Class getJavaClass() {
		return DeliverySiteList.class;
	}

	@Override
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor itself serves as the type validator and checks instances against the
		// field validators it holds.
		return this;
	}

	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	}

	/**
	 * 
	 * 
	 * @return where or not this class is an element definition.
	 */
	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
