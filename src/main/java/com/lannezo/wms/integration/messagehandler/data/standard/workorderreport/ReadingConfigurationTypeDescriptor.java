/*
 * Describes to Castor how ReadingConfigurationType maps to XML in the WorkOrderReport namespace.
 * The constructor registers one field descriptor per property in schema sequence order. Each
 * descriptor pairs an element name with an anonymous handler that reads through the getter and
 * writes through the setter. The four enumeration-typed properties wrap their handler in an
 * EnumFieldHandler, ReadingDay is a plain string and ReadingTime is a Castor Time. Because
 * getValidator returns this descriptor, the field validators set up here are the ones applied when
 * an instance is validated.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class ReadingConfigurationTypeDescriptor.
 */
public class ReadingConfigurationTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


	/**
	 * Never assigned, so getNameSpacePrefix returns null for this type.
	 */
	private String nsPrefix;

	private String nsURI;

	private String xmlName;

	private boolean elementDefinition;

	/**
	 * Not assigned anywhere in this class, so getIdentity returns null and the type has no
	 * identity field.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public ReadingConfigurationTypeDescriptor() {
		super();
		this.nsURI = "http://schemas.example/std/WorkOrderReport";
		this.xmlName = "ReadingConfigurationType";
		// false because this describes a schema type rather than a global element; the Service and
		// ServiceList descriptors set it to true.
		this.elementDefinition = false;
		// Sequence compositor: child elements follow the order in which addFieldDescriptor is
		// called below, from MeasureMethod first to ReadingTime last, so moving a block changes
		// the expected element order.
		setCompositorAsSequence();
		// These three locals are reused by every field block, and each block overwrites them
		// before using them.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.mapping.FieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- _measureMethod
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.MeasureMethodType.class,
				"_measureMethod", "MeasureMethod",
				org.exolab.castor.xml.NodeType.Element);
		// MeasureMethod handler: getValue reads through getMeasureMethod and setValue casts the
		// incoming value and stores it through setMeasureMethod.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object)
					throws IllegalStateException {
				// The cast assumes Castor passes a ReadingConfigurationType, the class returned by
				// getJavaClass.
				final ReadingConfigurationType target = (ReadingConfigurationType) object;
				return target.getMeasureMethod();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				// Any failure, such as a ClassCastException when the value is not a
				// MeasureMethodType, is rethrown as IllegalStateException carrying only the
				// original exception's text.
				try {
					final ReadingConfigurationType target = (ReadingConfigurationType) object;
					target.setMeasureMethod((com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.MeasureMethodType) value);
				} catch (final Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				// No object is created here; the enumeration value reaches setValue through the
				// EnumFieldHandler that wraps this handler.
				return null;
			}
		});
		// Wraps the plain handler so Castor converts between the element's text and a
		// MeasureMethodType; the descriptor is given this wrapper, not the raw handler.
		final org.exolab.castor.mapping.FieldHandler pehandler = new org.exolab.castor.xml.handlers.EnumFieldHandler(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.MeasureMethodType.class,
				handler);
		// Immutable: the field's value is replaced as a whole instead of being changed in place.
		desc.setImmutable(true);
		desc.setHandler(pehandler);
		desc.setNameSpaceURI("http://schemas.example/std/WorkOrderReport");
		// Single-valued, so the field holds one MeasureMethod rather than a collection.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _measureMethod
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// A bare FieldValidator: no type validator or occurrence bounds are configured for this
		// field here.
		desc.setValidator(fieldValidator);
		// -- _settlementMethod
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.SettlementMethodType.class,
				"_settlementMethod", "SettlementMethod",
				org.exolab.castor.xml.NodeType.Element);
		// SettlementMethod follows the same pattern as MeasureMethod: a getter and setter handler,
		// an EnumFieldHandler wrapper, immutable and single-valued.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object)
					throws IllegalStateException {
				final ReadingConfigurationType target = (ReadingConfigurationType) object;
				return target.getSettlementMethod();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final ReadingConfigurationType target = (ReadingConfigurationType) object;
					target.setSettlementMethod((com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.SettlementMethodType) value);
				} catch (final Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		// A separate wrapper, pehandler1, is bound to SettlementMethodType, so each enum field
		// converts to its own type.
		final org.exolab.castor.mapping.FieldHandler pehandler1 = new org.exolab.castor.xml.handlers.EnumFieldHandler(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.SettlementMethodType.class,
				handler);
		desc.setImmutable(true);
		desc.setHandler(pehandler1);
		desc.setNameSpaceURI("http://schemas.example/std/WorkOrderReport");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _settlementMethod
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);
		// -- _readingInterval
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingIntervalType.class,
				"_readingInterval", "ReadingInterval",
				org.exolab.castor.xml.NodeType.Element);
		// ReadingInterval uses the same enum pattern, with the handler cast to ReadingIntervalType
		// in setValue.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object)
					throws IllegalStateException {
				final ReadingConfigurationType target = (ReadingConfigurationType) object;
				return target.getReadingInterval();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final ReadingConfigurationType target = (ReadingConfigurationType) object;
					target.setReadingInterval((com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingIntervalType) value);
				} catch (final Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		// pehandler2 performs the text-to-ReadingIntervalType conversion for this field.
		final org.exolab.castor.mapping.FieldHandler pehandler2 = new org.exolab.castor.xml.handlers.EnumFieldHandler(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingIntervalType.class,
				handler);
		desc.setImmutable(true);
		desc.setHandler(pehandler2);
		desc.setNameSpaceURI("http://schemas.example/std/WorkOrderReport");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _readingInterval
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);
		// -- _readingMethod
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingMethodType.class,
				"_readingMethod", "ReadingMethod",
				org.exolab.castor.xml.NodeType.Element);
		// ReadingMethod is the last of the four enumeration fields and is built exactly like the
		// three before it.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object)
					throws IllegalStateException {
				final ReadingConfigurationType target = (ReadingConfigurationType) object;
				return target.getReadingMethod();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final ReadingConfigurationType target = (ReadingConfigurationType) object;
					target.setReadingMethod((com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingMethodType) value);
				} catch (final Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		final org.exolab.castor.mapping.FieldHandler pehandler3 = new org.exolab.castor.xml.handlers.EnumFieldHandler(
				com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingMethodType.class,
				handler);
		desc.setImmutable(true);
		desc.setHandler(pehandler3);
		desc.setNameSpaceURI("http://schemas.example/std/WorkOrderReport");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _readingMethod
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);
		// -- _readingDay
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				java.lang.String.class, "_readingDay", "ReadingDay",
				org.exolab.castor.xml.NodeType.Element);
		// A String is replaced rather than modified, so the field is marked immutable like the
		// enum fields.
		desc.setImmutable(true);
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object)
					throws IllegalStateException {
				final ReadingConfigurationType target = (ReadingConfigurationType) object;
				return target.getReadingDay();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final ReadingConfigurationType target = (ReadingConfigurationType) object;
					// A value that is not a String fails this cast and surfaces as the
					// IllegalStateException below.
					target.setReadingDay((String) value);
				} catch (final Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				return null;
			}
		});
		// The raw handler is installed with no EnumFieldHandler wrapper, because the element text
		// maps directly onto a String.
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.example/std/WorkOrderReport");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _readingDay
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		final org.exolab.castor.xml.validators.StringValidator typeValidator = new org.exolab.castor.xml.validators.StringValidator();
		// Whitespace is kept exactly as written, so leading or trailing spaces in ReadingDay are
		// not collapsed before the value is checked.
		typeValidator.setWhiteSpace("preserve");
		fieldValidator.setValidator(typeValidator);
		desc.setValidator(fieldValidator);
		// -- _readingTime
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				org.exolab.castor.types.Time.class, "_readingTime",
				"ReadingTime", org.exolab.castor.xml.NodeType.Element);
		// ReadingTime handler: it follows the same getter and setter pattern, but newInstance
		// returns a fresh Castor Time instead of null.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public Object getValue(final Object object)
					throws IllegalStateException {
				final ReadingConfigurationType target = (ReadingConfigurationType) object;
				return target.getReadingTime();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final ReadingConfigurationType target = (ReadingConfigurationType) object;
					target.setReadingTime((org.exolab.castor.types.Time) value);
				} catch (final Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				// This is the only handler in the class that creates an object, because Time is
				// not an enumeration.
				return new org.exolab.castor.types.Time();
			}
		});
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://schemas.example/std/WorkOrderReport");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _readingTime
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// The Time value is checked by a DateTimeValidator, with no minimum or maximum configured
		// here.
		final org.exolab.castor.xml.validators.DateTimeValidator dateTimeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
		fieldValidator.setValidator(dateTimeValidator);
		desc.setValidator(fieldValidator);
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// No access mode is specified for this descriptor.
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// null because ReadingConfigurationType is described without a parent descriptor.
		return null;
	}

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Binds this descriptor to ReadingConfigurationType, the class every handler above casts its
	 * target object to.
	 */
	@Override
	public Class getJavaClass() {
		return com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.ReadingConfigurationType.class;
	}

	@Override
	public String getNameSpacePrefix() {
		return nsPrefix;
	}

	@Override
	public String getNameSpaceURI() {
		return nsURI;
	}

	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor is its own TypeValidator, so validating an instance runs the field
		// validators registered in the constructor.
		return this;
	}

	@Override
	public String getXMLName() {
		return xmlName;
	}

	@Override
	public boolean isElementDefinition() {
		return elementDefinition;
	}


}
