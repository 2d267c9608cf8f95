/*
 * Maps OperationWorkOrder to its root XML element for Castor, with two required child elements,
 * Header then Data, in sequence. The constructor builds one field descriptor per child. Each has
 * an anonymous handler that reads or writes the matching property on an OperationWorkOrder and
 * creates an empty child object while unmarshalling, plus a validator demanding at least one
 * occurrence. The getters return the fixed element name and namespace and report no parent
 * descriptor, access mode or identity.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class OperationWorkOrderDescriptor.
 */
@SuppressWarnings("all")
public class OperationWorkOrderDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private boolean elementDefinition;

	private java.lang.String nsPrefix;

	/**
	 * Each child field descriptor below repeats this namespace URI, so a change must be made in
	 * all three places.
	 */
	private java.lang.String nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";

	private java.lang.String xmlName = "OperationWorkOrder";

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	//----------------/
	//- Constructors -/
	//----------------/

	public OperationWorkOrderDescriptor() {
		super();
		elementDefinition = true;
		// Sequence means Header and Data are expected in the order their descriptors are added
		// below.
		this.setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		//-- initialize element descriptors
		//-- _header
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Header.class,
																		"_header", "Header",
																		org.exolab.castor.xml.NodeType.Element);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {

			/**
			 * @see org.exolab.castor.xml.XMLFieldHandler#getValue(java.lang.Object)
			 */
			public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
				// The cast throws ClassCastException if Castor passes an object of another type;
				// only OperationWorkOrder instances are expected.
				OperationWorkOrder target = (OperationWorkOrder) object;
				return target.getHeader();
			}

			/**
			 * @see org.exolab.castor.xml.XMLFieldHandler#setValue(java.lang.Object, java.lang.Object)
			 */
			public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
				// Any failure, such as a value that is not a Header, is rethrown as
				// IllegalStateException carrying only the original exception's text; the cause
				// itself is not attached.
				try {
					OperationWorkOrder target = (OperationWorkOrder) object;
					target.setHeader((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Header) value);
				}
				catch (java.lang.Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			/**
			 * @see org.exolab.castor.xml.XMLFieldHandler#newInstance(java.lang.Object)
			 */
			public java.lang.Object newInstance(java.lang.Object parent) {
				// Gives the unmarshaller an empty Header to fill from the child element before
				// setValue stores it.
				return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Header();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
		// Required and single-valued together mean exactly one Header element; the validator below
		// enforces the minimum of one.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		//-- validation code for: _header
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// With minOccurs 1, validation fails when getHeader returns null.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);

		//-- _data
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Data.class, "_data",
																		"Data", org.exolab.castor.xml.NodeType.Element);
		// Same pattern as the header handler, but bound to getData and setData with Data values.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {

			/**
			 * @see org.exolab.castor.xml.XMLFieldHandler#getValue(java.lang.Object)
			 */
			public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
				OperationWorkOrder target = (OperationWorkOrder) object;
				return target.getData();
			}

			/**
			 * @see org.exolab.castor.xml.XMLFieldHandler#setValue(java.lang.Object, java.lang.Object)
			 */
			public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					OperationWorkOrder target = (OperationWorkOrder) object;
					target.setData((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Data) value);
				}
				catch (java.lang.Exception ex) {
					// Wraps failures, including a non-Data value, the same way as the header
					// setter.
					throw new IllegalStateException(ex.toString());
				}
			}

			/**
			 * @see org.exolab.castor.xml.XMLFieldHandler#newInstance(java.lang.Object)
			 */
			public java.lang.Object newInstance(java.lang.Object parent) {
				return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Data();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		//-- validation code for: _data
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// A missing Data child fails validation just as a missing Header does.
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getAccessMode.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Returns null: the root element inherits no mappings from a parent descriptor.
		return null;
	}

	/**
	 * Method getIdentity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned, so this is null.
		return identity;
	}

	/**
	 * Method getJavaClass.
	 */
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.OperationWorkOrder.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 */
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 */
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor validates instances itself, using the field validators added in the
		// constructor.
		return this;
	}

	/**
	 * Method getXMLName.
	 */
	public java.lang.String getXMLName() {
		return xmlName;
	}

	/**
	 * Gets the value of the elementDefinition field. This value indicates whether or not this class is an element.
	 * 
	 * @return the value of the elementDefinition field
	 */
	public boolean isElementDefinition() {
		return elementDefinition;
	}

}
