package com.lannezo.edms.integration.xml.hourlyconsumption;

/**
 * Castor descriptor for ConsumptionType.
 */
public class ConsumptionTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ConsumptionTypeDescriptor() {
        super();
        // Every field below repeats this URI. Change them together so TaskId and its siblings stay
        // in the ConsumptionType namespace.
        _nsURI = "http://schemas.fortum.com/amm/HourlyConsumptionPrognosis";
        _xmlName = "ConsumptionType";
        // False because this describes the named type ConsumptionType, not an element. Data
        // extends ConsumptionType to form the element.
        _elementDefinition = false;

        // The sequence follows registration order: TaskId, DeliverySiteEANCode, DeliveryFormat,
        // StartDate, EndDate, Resolution, Values. A new field must be inserted at its position in
        // the message, not just appended.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _taskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_taskId", "TaskId", org.exolab.castor.xml.NodeType.Element);
        // String fields are immutable values, so a new value is set rather than the existing one
        // being updated.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ConsumptionType target = (ConsumptionType) object;
                return target.getTaskId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ConsumptionType target = (ConsumptionType) object;
                    target.setTaskId((String) value);
                } catch (final java.lang.Exception ex) {
                    // Failures become IllegalStateException with only the cause's text. A value of
                    // the wrong type shows up here as the ClassCastException message.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // No factory is needed for String content. Of all the fields in this type, only
                // Values returns a new object.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        // At most one TaskId. The same single-occurrence rule is set on every field of this type.
        desc.setValidator(fieldValidator);

        //-- _deliverySiteEANCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_deliverySiteEANCode", "DeliverySiteEANCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ConsumptionType target = (ConsumptionType) object;
                return target.getDeliverySiteEANCode();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ConsumptionType target = (ConsumptionType) object;
                    target.setDeliverySiteEANCode((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _deliveryFormat
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_deliveryFormat", "DeliveryFormat", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ConsumptionType target = (ConsumptionType) object;
                return target.getDeliveryFormat();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ConsumptionType target = (ConsumptionType) object;
                    target.setDeliveryFormat((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _startDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_startDate", "StartDate", org.exolab.castor.xml.NodeType.Element);
        // This inner handler reads and writes java.util.Date. The DateFieldHandler wrapped around
        // it below converts to and from the XML date text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ConsumptionType target = (ConsumptionType) object;
                return target.getStartDate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ConsumptionType target = (ConsumptionType) object;
                    target.setStartDate((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Wrap before setHandler; otherwise the raw handler, which only casts to Date, would be
        // registered without the date conversion.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Set after wrapping. Immutability belongs to the descriptor, so its order relative to the
        // wrapper makes no difference.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _endDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_endDate", "EndDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ConsumptionType target = (ConsumptionType) object;
                return target.getEndDate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ConsumptionType target = (ConsumptionType) object;
                    target.setEndDate((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // EndDate is wrapped the same way as StartDate. Any new Date field needs this wrapper too.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _resolution
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(org.exolab.castor.types.Duration.class, "_resolution", "Resolution", org.exolab.castor.xml.NodeType.Element);
        // Resolution is held as a Castor Duration and passed through without a wrapping handler,
        // unlike the two dates.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ConsumptionType target = (ConsumptionType) object;
                return target.getResolution();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ConsumptionType target = (ConsumptionType) object;
                    target.setResolution((org.exolab.castor.types.Duration) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _values
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Values.class, "_values", "Values", org.exolab.castor.xml.NodeType.Element);
        // Values is a nested complex element, handled as a whole object rather than as text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ConsumptionType target = (ConsumptionType) object;
                return target.getValues();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ConsumptionType target = (ConsumptionType) object;
                    target.setValues((Values) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Unlike the other fields, a fresh Values is supplied so the unmarshaller has an
                // object to fill with the nested content before setValue stores it.
                return new Values();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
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
        // _identity is never assigned, so ConsumptionType has no identity field and this is always
        // null.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // This must agree with the ConsumptionType casts in every handler above, or each get and
        // set fails with ClassCastException. Data objects pass these casts as a subclass.
        return com.lannezo.edms.integration.xml.hourlyconsumption.ConsumptionType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no fixed prefix is declared.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor validates its own content through the field validators registered above.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
