package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder;

import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class ResponseReasonListDescriptor.
 * 
 */
public class ResponseReasonListDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

	public ResponseReasonListDescriptor() {
		super();
		// The namespace must match the one set on the field descriptor below or elements will not
		// bind during unmarshalling.
		this.nsURI = "http://schemas.company.example/amm/AcknowledgeWorkOrder";
		this.xmlName = "ResponseReasonList";
		this.elementDefinition = true;
		// Sequence compositor: child elements are expected in the order the field descriptors are
		// added.
		setCompositorAsSequence();

		XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _responseReasonList
		desc = new XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason.class,
				"_responseReasonList",
				"ResponseReason",
				org.exolab.castor.xml.NodeType.Element);
		// The getter hands Castor the whole array; the setter receives one element at a time and
		// appends it.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object) throws IllegalStateException {
				ResponseReasonList target = (ResponseReasonList) object;
				return target.getResponseReason();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					ResponseReasonList target = (ResponseReasonList) object;
					target.addResponseReason((ResponseReason) value);
				} catch (Exception ex) {
					// Any failure, including a wrong element type, is rethrown as
					// IllegalStateException with only its message text kept.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				return new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason();
			}
		};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.company.example/amm/AcknowledgeWorkOrder");
		desc.setRequired(true);
		// Multivalued, so Castor calls setValue once per ResponseReason element instead of
		// replacing the list.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _responseReasonList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// With setRequired above, an empty list fails validation.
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
		// Null means no explicit access mode is declared for this class.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends (if any) for this class.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Null: this type extends no other descriptor.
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
		return com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList.class;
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
		// The descriptor itself acts as the type validator, applying the field validators
		// registered in the constructor.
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
