/*
 * Describes the top-level ResourceAllocation element for Castor by reusing the list mapping of
 * ResourceAllocationListTypeDescriptor. The super() call already installs the repeating
 * ResourceAllocationList field and its minimum of one. Only the element name, the namespace and
 * the element flag change here.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class ResourceAllocationDescriptor extends ResourceAllocationListTypeDescriptor {
	
	private java.lang.String nsPrefix;
	
	private java.lang.String nsURI;
	
	private java.lang.String xmlName;
	
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	private boolean elementDefinition;

	public ResourceAllocationDescriptor() {
		super();
		// Records a separate list type descriptor as parent without copying its fields; getExtends
		// returns it.
		setExtendsWithoutFlatten(new ResourceAllocationListTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "ResourceAllocation";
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
			// identity is never assigned here, so this returns the parent's identity, which is
			// also never assigned and so null.
			return super.getIdentity();
		
        }
		return identity;
	}
	
	@Override
    public java.lang.Class getJavaClass() {
		return ResourceAllocation.class;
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
