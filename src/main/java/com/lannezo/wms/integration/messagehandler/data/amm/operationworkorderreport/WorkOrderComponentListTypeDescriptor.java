package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class WorkOrderComponentListTypeDescriptor.
 *
 */
public class WorkOrderComponentListTypeDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private boolean elementDefinition;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	
	public WorkOrderComponentListTypeDescriptor() {
		super();
		// Elements are matched by this namespace on unmarshal, so it must equal the namespace used
		// in the messages.
		this.nsURI = "http://schemas.utility.example/amm/OperationWorkOrderReport";
		this.xmlName = "WorkOrderComponentListType";
		// False because this describes a named schema type rather than a top-level element.
		elementDefinition = false;
		// -- set grouping compositor
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _workOrderComponentListItemList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentListItem.class,
				"_workOrderComponentListItemList", "WorkOrderComponentList",
				org.exolab.castor.xml.NodeType.Element);
		// Marshalling reads the whole list as one array. Unmarshalling calls setValue once per XML
		// element and appends, so the list keeps document order.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			public Object getValue(Object object)
					throws IllegalStateException {
				WorkOrderComponentListType target = (WorkOrderComponentListType) object;
				return target.getWorkOrderComponentListItem();
			}

			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					WorkOrderComponentListType target = (WorkOrderComponentListType) object;
					target.addWorkOrderComponentListItem((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentListItem) value);
				} catch (Exception ex) {
					// Any failure, including a value of the wrong type, is rethrown as
					// IllegalStateException that carries only the original message text.
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentListItem();
			}
		};
		desc.setHandler(handler);
		desc
				.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrderReport");
		// Multivalued, so each list item becomes a repeated element of the same name.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// Zero occurrences are allowed, so an empty list still validates.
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
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentListType.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor itself serves as the type validator for instances.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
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
