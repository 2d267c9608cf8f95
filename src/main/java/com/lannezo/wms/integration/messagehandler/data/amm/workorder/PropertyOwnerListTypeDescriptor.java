package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class PropertyOwnerListTypeDescriptor.
 */
public class PropertyOwnerListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field identity
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * Field nsPrefix
	 */
	private java.lang.String nsPrefix;
	/**
	 * Field nsURI
	 */
	private java.lang.String nsURI;
	/**
	 * Field xmlName
	 */
	private java.lang.String xmlName;
	/**
	 * Field elementDefinition
	 */
	private boolean elementDefinition;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public PropertyOwnerListTypeDescriptor() {
		super();
		this.nsURI = "http://schemas.fortum.com/amm/WorkOrder";
		this.xmlName = "PropertyOwnerListType";
		this.elementDefinition = false;
		// Child elements are read and written in the order their descriptors are added.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- _propertyOwnerList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwner.class, "_propertyOwnerList", "PropertyOwner",
				org.exolab.castor.xml.NodeType.Element);
		// getValue returns the whole list as an array for marshalling; setValue is called per
		// element while unmarshalling and appends.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public Object getValue(final Object object) throws IllegalStateException {
				PropertyOwnerListType target = (PropertyOwnerListType) object;
				return target.getPropertyOwner();
			}

			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					PropertyOwnerListType target = (PropertyOwnerListType) object;
					target.addPropertyOwner((PropertyOwner) value);
				} catch (Exception ex) {
					// Any failure, including a wrong value type, becomes IllegalStateException
					// with only the message text.
					throw new IllegalStateException(ex.toString());
				}
			}

			// Supplies an empty PropertyOwner for the unmarshaller to fill.
			public Object newInstance(final Object parent) {
				return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwner();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
		// Not marked required, so a list with no PropertyOwner is accepted.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _propertyOwnerList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// Zero occurrences allowed, unlike the NewRegister list which needs at least one.
		fieldValidator.setMinOccurs(0);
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
		// No access mode is declared.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// This type extends no other described type.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerListType.class;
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
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor validates instances itself.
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
	 * @return true if XML schema definition of this Class is that of a global element or element with anonymous type
	 *         definition.
	 */
	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
