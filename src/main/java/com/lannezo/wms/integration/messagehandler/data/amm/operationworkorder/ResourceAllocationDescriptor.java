/*
 * Describes the top-level ResourceAllocation element to Castor and maps it to the
 * ResourceAllocation class. It reuses every field descriptor that the
 * ResourceAllocationListTypeDescriptor constructor registers through super(). It changes only the
 * name, the namespace and the element flag.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResourceAllocationDescriptor.
 */
public class ResourceAllocationDescriptor extends
		ResourceAllocationListTypeDescriptor {

	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ResourceAllocationDescriptor() {
		super();
		// Records a separate parent descriptor as the extended type without copying its fields
		// again. getExtends then reports that descriptor through the inherited implementation.
		setExtendsWithoutFlatten(new ResourceAllocationListTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		xmlName = "ResourceAllocation";
		elementDefinition = true;
	}

	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity == null ? super.getIdentity() : identity;
	}

	public Class getJavaClass() {
		return ResourceAllocation.class;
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
