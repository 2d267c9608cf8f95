package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ActionListTypeDescriptor.
 *
 */
public class ActionListTypeDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {


	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field elementDefinition.
	 */
	private boolean elementDefinition;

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

	// ----------------/
	// - Constructors -
	// ----------------/

	public ActionListTypeDescriptor() {
		super();
		nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
		xmlName = "ActionListType";
		// false means this describes a named type rather than a global element.
		elementDefinition = false;

		// -- set grouping compositor
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _actionInfoList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				ActionInfo.class, "_actionInfoList", "ActionInfo",
				org.exolab.castor.xml.NodeType.Element);
		// Bridges Castor to the list. getValue hands out the array snapshot for marshalling.
		// setValue is called once per ActionInfo element while unmarshalling and appends it, so
		// entries keep document order.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue(java.lang.Object object)
					throws java.lang.IllegalStateException {
				ActionListType target = (ActionListType) object;
				return target.getActionInfo();
			}

			public void setValue(java.lang.Object object,
					java.lang.Object value) throws java.lang.IllegalStateException,
					java.lang.IllegalArgumentException {
				try {
					ActionListType target = (ActionListType) object;
					target.addActionInfo((ActionInfo) value);
				} catch (java.lang.Exception ex) {
					// Any failure, including a ClassCastException from a wrong value type, is
					// rethrown as IllegalStateException carrying only the message text; the
					// original cause is not chained.
					throw new java.lang.IllegalStateException(ex.toString());
				}
			}

			public java.lang.Object newInstance(java.lang.Object parent) {
				// A fresh ActionInfo is created for each element; the parent argument is not used.
				return new ActionInfo();
			}
		};
		desc.setHandler(handler);
		// This must match the namespace set in the constructor, or ActionInfo child elements in
		// that namespace will not be matched to this field.
		desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
		// Required, multivalued and minOccurs 1 together mean at least one ActionInfo element.
		// With zero elements, validate() throws.
		desc.setRequired(true);
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _actionInfoList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 *
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// null means no explicit access mode is declared for this class.
		return null;
	}

	/**
	 * Method getExtends.
	 *
	 * @return the extends element defined in the XML Schema for this class.
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// null means this type has no base type to inherit fields from.
		return null;
	}

	/**
	 * Method getIdentity.
	 *
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned, so this always returns null.
		return identity;
	}

	/**
	 * Method getJavaClass.
	 *
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionListType.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 *
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		// nsPrefix is never assigned, so this returns null and the marshaller chooses the prefix.
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 *
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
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
		// The descriptor serves as its own type validator.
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
	 * @return true if XML schema definition of this Class is that of a global
	 *         element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
