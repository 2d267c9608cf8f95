/*
 * Tells Castor XML how to marshal and unmarshal a DocumentListType. It is a named type, not an
 * element, and its content is a sequence of zero or more DocumentList child elements, each bound
 * to a DocumentListItem. The constructor builds the single field descriptor and wires in an
 * anonymous handler that reads the whole list as an array and adds items one at a time. Subclass
 * descriptors that call super() inherit this mapping.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

public class DocumentListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	public DocumentListTypeDescriptor() {
		super();
		nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
		xmlName = "DocumentListType";
		elementDefinition = false;

		// -- set grouping compositor
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _documentListItemList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DocumentListItem.class,
				"_documentListItemList", "DocumentList",
				org.exolab.castor.xml.NodeType.Element);
		// getValue returns a copied array of all items for marshalling. setValue is called once
		// for each unmarshalled element and appends it, so the items keep their document order.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
				DocumentListType target = (DocumentListType) object;
				return target.getDocumentListItem();
			}

			@Override
			public void setValue(java.lang.Object object, java.lang.Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					DocumentListType target = (DocumentListType) object;
					target.addDocumentListItem((DocumentListItem) value);
				} catch (java.lang.Exception ex) {
					// Any failure, including a ClassCastException for a value that is not a
					// DocumentListItem, is rethrown as an IllegalStateException that carries only
					// the original exception's text.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public java.lang.Object newInstance(java.lang.Object parent) {
				// Gives the unmarshaller an empty item to populate before setValue appends it.
				return new DocumentListItem();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
		// Marks the field as a collection, so Castor calls setValue once per repeated element
		// instead of once in total.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// A minOccurs of 0 lets a list with no items pass validation, and no maximum is set.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Returning null marks this type as having no parent descriptor.
		return null;
	}

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * 
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned, so this returns null.
		return identity;
	}

	@Override
	public java.lang.Class getJavaClass() {
		return DocumentListType.class;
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
