package com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder;

import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class CancelWorkOrderDescriptor.
 * 
 */
public class CancelWorkOrderDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	
	/**
	 * Field identity.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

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

	// ----------------/
	// - Constructors -/
	// ----------------/

	public CancelWorkOrderDescriptor() {
		super();
		// The namespace path differs in case from the class name; it must match the field
		// namespaces below exactly.
		this.nsURI = "http://schemas.company.example/amm/CancelWorkorder";
		this.xmlName = "CancelWorkOrder";
		this.elementDefinition = true;
		// Sequence compositor: Header must come before Data, in the order the descriptors are
		// added.
		setCompositorAsSequence();

		XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _header
		desc = new XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Header.class,
				"_header",
				"Header",
				org.exolab.castor.xml.NodeType.Element);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object) throws IllegalStateException {
				CancelWorkOrder target = (CancelWorkOrder) object;
				return target.getHeader();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					CancelWorkOrder target = (CancelWorkOrder) object;
					target.setHeader((Header) value);
				} catch (Exception ex) {
					// Any failure, such as a value of the wrong type, becomes
					// IllegalStateException with only the message text kept.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				return new com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Header();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
		// Required with minOccurs 1, so a CancelWorkOrder without a Header fails validation.
		desc.setRequired(true);
		// Single-valued: a second Header element replaces the first through setHeader.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _header
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);

		// -- _data
		desc = new XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Data.class,
				"_data",
				"Data",
				org.exolab.castor.xml.NodeType.Element);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object) throws IllegalStateException {
				CancelWorkOrder target = (CancelWorkOrder) object;
				return target.getData();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					CancelWorkOrder target = (CancelWorkOrder) object;
					target.setData((Data) value);
				} catch (Exception ex) {
					// Wraps every exception in the same way as the Header setter.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				return new com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Data();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
		// Data is required as well; both children must be present for validation to pass.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _data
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
		// Null means no explicit access mode is declared.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends (if any) for this class.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Null: CancelWorkOrder extends no other described type.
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
	 * @return the Class<?> that this ClassDescriptor describes.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.CancelWorkOrder.class;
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
	 * ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor validates instances itself, using the two field validators above.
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
	 * element or element with anonymous type definition.
	 */
	public boolean isElementDefinition() {
		return elementDefinition;
	}
}
