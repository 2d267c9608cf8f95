/*
 * Tells Castor how a ResourceAllocationListType maps to a complex type in the OperationWorkOrder
 * namespace. In that type, each child element named ResourceAllocationList becomes one
 * ResourceAllocationListItem. The constructor registers that single required, multivalued field
 * with a handler and a minimum count of one. The subclass descriptors for the list element inherit
 * this setup through super().
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResourceAllocationListTypeDescriptor.
 */
public class ResourceAllocationListTypeDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	/**
	 * nsPrefix and identity are never assigned here, so getNameSpacePrefix and getIdentity return
	 * null.
	 */
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ResourceAllocationListTypeDescriptor() {
		super();
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
		xmlName = "ResourceAllocationListType";
		elementDefinition = false;

		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				ResourceAllocationListItem.class,
				"_resourceAllocationListItemList",
				"ResourceAllocationList", org.exolab.castor.xml.NodeType.Element);
		// The handler goes through the public list methods, not through reflection on the field
		// name passed above, so those method signatures and this code must change together.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public Object getValue(Object object)
					throws IllegalStateException {
				ResourceAllocationListType target = (ResourceAllocationListType) object;
				// Returns a fresh array copy of the items. An empty list yields a zero-length
				// array.
				return target.getResourceAllocationListItem();
			}

			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					ResourceAllocationListType target = (ResourceAllocationListType) object;
					// Appends one item per child element, in document order. A value of another
					// type raises ClassCastException, which is rethrown as IllegalStateException
					// holding only its text.
					target
							.addResourceAllocationListItem((ResourceAllocationListItem) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				// Creates the blank item that Castor fills from the element before calling
				// setValue.
				return new ResourceAllocationListItem();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
		desc.setRequired(true);
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _resourceAllocationListItemList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// An instance with no items therefore fails validate, and isValid returns false for it.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}

	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}

	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	public Class getJavaClass() {
		return ResourceAllocationListType.class;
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
