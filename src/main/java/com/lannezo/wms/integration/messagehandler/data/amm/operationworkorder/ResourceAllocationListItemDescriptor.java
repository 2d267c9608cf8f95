/*
 * Describes ResourceAllocationListItem to Castor as an element named ResourceAllocationList, the
 * same name the list type descriptor uses for its repeated children. It inherits through super()
 * whatever field descriptors the ResourceAllocationTypeDescriptor constructor registers. It sets
 * only the name, the namespace and the element flag, and it points its extends link at a new
 * ResourceAllocationTypeDescriptor.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResourceAllocationListItemDescriptor.
 */
public class ResourceAllocationListItemDescriptor extends
		ResourceAllocationTypeDescriptor {

	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ResourceAllocationListItemDescriptor() {
		super();
		setExtendsWithoutFlatten(new ResourceAllocationTypeDescriptor());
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
		// The local identity is never assigned, so the parent descriptor's identity is returned.
		return identity == null ? super.getIdentity() : identity;
	}

	public Class getJavaClass() {
		return ResourceAllocationListItem.class;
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
