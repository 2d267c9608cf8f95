/*
 * Describes the top-level ResourceAllocationList element to Castor and maps it to the
 * ResourceAllocationList class. The repeated child field comes from the
 * ResourceAllocationListTypeDescriptor constructor, which runs through super(). This class only
 * overrides the name, the namespace and the element flag.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResourceAllocationListDescriptor.
 */
public class ResourceAllocationListDescriptor extends
		ResourceAllocationListTypeDescriptor {

	/**
	 * These private fields shadow the superclass's fields, which is why each getter below is
	 * overridden to read them. nsPrefix stays null.
	 */
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ResourceAllocationListDescriptor() {
		super();
		setExtendsWithoutFlatten(new ResourceAllocationListTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		xmlName = "ResourceAllocationList";
		elementDefinition = true;
	}

	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// The local identity is never assigned, so this returns the parent's identity, which is
		// null as well.
		return identity == null ? super.getIdentity() : identity;
	}

	public Class getJavaClass() {
		return ResourceAllocationList.class;
	}

	public String getNameSpacePrefix() {
		return nsPrefix;
	}

	public String getNameSpaceURI() {
		return nsURI;
	}

	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	public String getXMLName() {
		return xmlName;
	}

	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
