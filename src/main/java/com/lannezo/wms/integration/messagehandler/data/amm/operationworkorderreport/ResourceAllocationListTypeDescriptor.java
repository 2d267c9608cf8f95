/*
 * Supplies Castor with the mapping for ResourceAllocationListType: a sequence holding one
 * repeating, required ResourceAllocationList element, where each occurrence is a
 * ResourceAllocationListItem. The constructor creates that field descriptor, an anonymous handler
 * that moves items between XML and the list, and a validator with minOccurs of 1. The
 * ResourceAllocationDescriptor and ResourceAllocationListDescriptor subclasses inherit this field
 * through super(). The overrides return fixed names, no parent and null identity.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class ResourceAllocationListTypeDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {
	
	private java.lang.String nsPrefix;
	
	private java.lang.String nsURI;
	
	private java.lang.String xmlName;
	
	/**
	 * Left null, so getIdentity reports no identity field; nsPrefix is also never assigned.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	private boolean elementDefinition;
	
	public ResourceAllocationListTypeDescriptor() {
		super();
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "ResourceAllocationListType";
		elementDefinition = false;
		// Declares that the child elements form an ordered sequence.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		
		// -- _resourceAllocationListItemList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				ResourceAllocationListItem.class, "_resourceAllocationListItemList",
				"ResourceAllocationList", org.exolab.castor.xml.NodeType.Element);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			
			@Override
            public java.lang.Object getValue(final java.lang.Object object)
					throws IllegalStateException {
				final ResourceAllocationListType target = (ResourceAllocationListType) object;
				// Hands Castor an array copy of the entries to marshal, one ResourceAllocationList
				// element each.
				return target.getResourceAllocationListItem();
			}
			
			@Override
            public void setValue(final java.lang.Object object,
					final java.lang.Object value) throws IllegalStateException,
					IllegalArgumentException {
				try {
					final ResourceAllocationListType target = (ResourceAllocationListType) object;
					target.addResourceAllocationListItem((ResourceAllocationListItem) value);
				} catch (final Exception ex) {
					// Casting or add failures become IllegalStateException, keeping only the
					// original exception's toString as the message.
					throw new IllegalStateException(ex.toString());
				}
			}
			
			@Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
				// Gives the unmarshaller a blank item to populate before it is passed to setValue
				// and appended.
				return new ResourceAllocationListItem();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
		desc.setRequired(true);
		// Multivalued makes Castor call setValue once per matching element instead of setting a
		// single value.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);
		
		// -- validation code for: _resourceAllocationListItemList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// Zero entries fail validation, so isValid on a freshly built instance returns false until
		// one item is added.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}
	
	@Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}
	
	@Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// No parent descriptor; subclasses change this by recording a parent of their own.
		return null;
	}
	
	@Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}
	
	@Override
    public java.lang.Class getJavaClass() {
		return ResourceAllocationListType.class;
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
		// The descriptor serves as its own type validator, checking each field against the
		// validator attached to it.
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
