/*
 * Describes the top-level ResourceAllocationList element, binding it to ResourceAllocationList
 * with the same repeating-item field that the ResourceAllocationListTypeDescriptor constructor
 * adds through super(). Only the XML name, the namespace and the element-definition flag are set
 * here.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class ResourceAllocationListDescriptor extends ResourceAllocationListTypeDescriptor {
	
	private java.lang.String nsPrefix;
	
	private java.lang.String nsURI;
	
	private java.lang.String xmlName;
	
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	private boolean elementDefinition;

	public ResourceAllocationListDescriptor() {
		super();
		// The parent is recorded without flattening, since the inherited constructor has already
		// added the field descriptors.
		setExtendsWithoutFlatten(new ResourceAllocationListTypeDescriptor());
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "ResourceAllocationList";
		// True marks this as the descriptor for a top-level element rather than for a reusable
		// type.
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
			// Falls through to the parent because this class's own identity field is never set;
			// the parent's is null too.
			return super.getIdentity();
		
        }
		return identity;
	}
	
	@Override
    public java.lang.Class getJavaClass() {
		return ResourceAllocationList.class;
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
