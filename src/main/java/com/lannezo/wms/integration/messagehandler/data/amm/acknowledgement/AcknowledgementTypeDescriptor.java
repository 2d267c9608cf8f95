/*
 * Tells Castor how the AcknowledgementType fields map to the child elements TotalNumber,
 * NumberAccepted, NumberOfErrors and ResponseReasonList, in that sequence. The handlers for the
 * three int fields translate between the primitive plus has-flag pair and a nullable Integer, so
 * an unset count reads as null. A null written back is ignored for the two required counts but
 * clears the flag for the optional NumberOfErrors. TotalNumber, NumberAccepted and
 * ResponseReasonList carry minOccurs 1, while NumberOfErrors is neither required nor given a lower
 * bound. Subclass descriptors reuse these field descriptors by calling this constructor.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

@SuppressWarnings("rawtypes")
public class AcknowledgementTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	private java.lang.String nsPrefix;
	private java.lang.String nsURI = "http://schemas.fortum.com/amm/Acknowledgement";
	private java.lang.String xmlName = "AcknowledgementType";
	private boolean elementDefinition;
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public AcknowledgementTypeDescriptor() {
		super();
		// False because this describes the named complex type; element descriptors built on it,
		// such as DataDescriptor, set their own flag to true.
		this.elementDefinition = false;

		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _totalNumber
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_totalNumber", "TotalNumber",
				org.exolab.castor.xml.NodeType.Element);
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				AcknowledgementType target = (AcknowledgementType) object;
				// Returning null for an unset count lets Castor omit the element instead of
				// writing a default 0; for this required field, validation then reports the value
				// as missing.
				if (!target.hasTotalNumber()) {
					return null;
				}
				return Integer.valueOf(target.getTotalNumber());
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					AcknowledgementType target = (AcknowledgementType) object;
					// ignore null values for non optional primitives
					if (value == null) {
						// The has-flag is left as it was, so a count set earlier survives a null
						// write.
						return;
					}

					// Auto-unboxes the Integer; a non-Integer value raises ClassCastException,
					// which the catch rewraps as IllegalStateException.
					target.setTotalNumber((java.lang.Integer) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				// A primitive int has no child object to create, so nothing is built here and the
				// value reaches setValue as an Integer.
				return null;
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/Acknowledgement");
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// One occurrence is needed, so an unset TotalNumber fails validation while an explicitly
		// set 0 passes.
		fieldValidator.setMinOccurs(1);
		{ // -- local scope
			org.exolab.castor.xml.validators.IntegerValidator typeValidator;
			typeValidator = new org.exolab.castor.xml.validators.IntegerValidator();
			// No minimum or maximum is set on this IntegerValidator, so any int value is accepted,
			// including negatives such as -3.
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);
		// -- _numberAccepted
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_numberAccepted", "NumberAccepted",
				org.exolab.castor.xml.NodeType.Element);
		// Same null handling as TotalNumber, applied to NumberAccepted, which is also required.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				AcknowledgementType target = (AcknowledgementType) object;
				if (!target.hasNumberAccepted()) {
					return null;
				}
				return Integer.valueOf(target.getNumberAccepted());
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					AcknowledgementType target = (AcknowledgementType) object;
					// ignore null values for non optional primitives
					if (value == null) {
						return;
					}

					target.setNumberAccepted((java.lang.Integer) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				return null;
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/Acknowledgement");
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ // -- local scope
			org.exolab.castor.xml.validators.IntegerValidator typeValidator;
			typeValidator = new org.exolab.castor.xml.validators.IntegerValidator();
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);
		// -- _numberOfErrors
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_numberOfErrors", "NumberOfErrors",
				org.exolab.castor.xml.NodeType.Element);
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				AcknowledgementType target = (AcknowledgementType) object;
				if (!target.hasNumberOfErrors()) {
					return null;
				}
				return Integer.valueOf(target.getNumberOfErrors());
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					AcknowledgementType target = (AcknowledgementType) object;
					// if null, use delete method for optional primitives
					if (value == null) {
						// Unlike the two required counts, a null here clears the flag, so a later
						// getValue returns null and the element is left out of the output.
						target.deleteNumberOfErrors();
						return;
					}
					target.setNumberOfErrors((java.lang.Integer) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				return null;
			}
		});
		// There is no setRequired call and no minOccurs on the validator below, so a payload with
		// TotalNumber 5, NumberAccepted 5 and NumberOfErrors unset still validates.
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/Acknowledgement");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		{ // -- local scope
			org.exolab.castor.xml.validators.IntegerValidator typeValidator;
			typeValidator = new org.exolab.castor.xml.validators.IntegerValidator();
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);
		// -- _responseReasonList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReasonList.class,
				"_responseReasonList", "ResponseReasonList", org.exolab.castor.xml.NodeType.Element);
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(Object object) throws IllegalStateException {
				AcknowledgementType target = (AcknowledgementType) object;
				// A null list counts as absent and fails the minOccurs 1 check registered below.
				return target.getResponseReasonList();
			}

			@Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					AcknowledgementType target = (AcknowledgementType) object;
					target.setResponseReasonList(
							(com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReasonList) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(Object parent) {
				// Supplies an empty ResponseReasonList for the unmarshaller to fill before
				// setValue stores it.
				return new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReasonList();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.fortum.com/amm/Acknowledgement");
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.AcknowledgementType.class;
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
		// The descriptor validates instances itself through the field validators registered in the
		// constructor.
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
