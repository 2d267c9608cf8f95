/*
 * Describes the XML form of ResourceAllocationListItem by inheriting the field mapping that the
 * ResourceAllocationTypeDescriptor constructor sets up. Only the element name, the namespace and
 * the element flag are overridden here. Its XML name matches the element name under which
 * ResourceAllocationListTypeDescriptor stores each list entry.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class ResourceAllocationListItemDescriptor extends ResourceAllocationTypeDescriptor {
	
	private java.lang.String nsPrefix;
	
	private java.lang.String nsURI;
	
	private java.lang.String xmlName;
	
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	private boolean elementDefinition;

	public ResourceAllocationListItemDescriptor() {
		super();
		// A separate ResourceAllocationTypeDescriptor becomes the recorded parent; fields come
		// from the super() call, not from this object.
		setExtendsWithoutFlatten(new ResourceAllocationTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		// Same name as the list wrapper element, because each entry in that list is written as a
		// ResourceAllocationList element.
		xmlName = "ResourceAllocationList";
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
	
	@Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		if (identity == null) {
			// Nothing assigns identity in this class, so the parent descriptor's identity is
			// always what callers get.
			return super.getIdentity();
		
        }
		return identity;
	}
	
	@Override
    public java.lang.Class getJavaClass() {
		return ResourceAllocationListItem.class;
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
		return this;
	}
	
	@Override
    public java.lang.String getXMLName() {
		return xmlName;
	}
	
	@Override
    public boolean isElementDefinition() {
		return elementDefinition;
	}

}
