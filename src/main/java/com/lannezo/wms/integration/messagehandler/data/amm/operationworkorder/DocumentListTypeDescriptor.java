package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DocumentListTypeDescriptor.
 */
@SuppressWarnings("rawtypes")
public class DocumentListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field nsPrefix.
	 */
	private java.lang.String nsPrefix;

	/**
	 * Field nsURI.
	 */
	private java.lang.String nsURI;

	/**
	 * Field xmlName.
	 */
	private java.lang.String xmlName;

	/**
	 * Field identity.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * Field elementDefinition.
	 */
	private boolean elementDefinition;

	// ----------------/
	// - Constructors -
	// ----------------/

	public DocumentListTypeDescriptor() {
		super();
		nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
		xmlName = "DocumentListType";
		// false means this describes a named type, not an element. The DocumentListDescriptor
		// subclass supplies the element form with true.
		elementDefinition = false;
		// -- set grouping compositor
		setCompositorAsSequence();
		// Reused for each field in turn below.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _documentListItemList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem.class, "_documentListItemList", "DocumentList",
				org.exolab.castor.xml.NodeType.Element);
		// This handler is how Castor reads and fills the item list when marshalling and
		// unmarshalling.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
				final DocumentListType target = (DocumentListType) object;
				// Marshalling reads the items as a fresh array copy.
				return target.getDocumentListItem();
			}

			@Override
			public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					final DocumentListType target = (DocumentListType) object;
					// Unmarshalling calls this once per DocumentList element, appending items in
					// document order.
					target.addDocumentListItem((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem) value);
				} catch (final java.lang.Exception ex) {
					// Any failure, including a ClassCastException from a value of the wrong type,
					// is rethrown as IllegalStateException. Its message is ex.toString(), and no
					// cause is attached.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public java.lang.Object newInstance(final java.lang.Object parent) {
				// Gives Castor an empty item to fill for each element it reads.
				return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
		// Multivalued, so repeated elements map onto the list instead of overwriting one value.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// Zero items are allowed. No maximum is set, so any item count passes validation.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends from this class
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// This type extends no other descriptor.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 *         identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned, so this always returns null.
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class being described
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListType.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 *         unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	}

	/**
	 * Method isElementDefinition.
	 * 
	 * @return true if XML schema definition of this Class is that
	 *         of a global
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
