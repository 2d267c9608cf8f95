package com.lannezo.edms.integration.xml.meterreading;

/**
 * Castor descriptor for ValueType.
 */
public class ValueTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ValueTypeDescriptor() {
        super();
        // Each field descriptor below repeats this URI with setNameSpaceURI; changing one without
        // the others puts that element in a different namespace from the type.
        _nsURI = "http://schemas.fortum.com/wms/MeterReading";
        _xmlName = "ValueType";
        // False because this describes the complex type, not a top-level element; Value is the
        // element class that carries it.
        _elementDefinition = false;

        // Sequence compositor: child elements are expected in the order the fields are added
        // below, so reordering the addFieldDescriptor calls changes the expected document order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _position
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_position", "Position", org.exolab.castor.xml.NodeType.Element);
        // Position is held as a primitive int with a has-flag, so the handler converts between int
        // and Integer.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                // Returning null while the flag is clear lets the element be left out instead of
                // being written as 0.
                if (!target.hasPosition()) {
                    return null;
                }
                return Integer.valueOf(target.getPosition());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    // A null value clears the has-flag through deletePosition rather than storing
                    // 0.
                    if (value == null) {
                        target.deletePosition();
                        return;
                    }
                    target.setPosition(((Integer) value).intValue());
                } catch (final java.lang.Exception ex) {
                    // Any failure, including a ClassCastException when the value is not an
                    // Integer, is rethrown with only its text; the original exception is not
                    // attached as the cause.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null because the value is built by type conversion from the element text, not
                // created as a child object.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At most one Position element per Value; no minimum is set here.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _registrationDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_registrationDate", "RegistrationDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getRegistrationDate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setRegistrationDate((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Wraps the plain handler so Castor converts between Date and the XML date text. This must
        // come before setHandler, or the descriptor would keep the unwrapped handler.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Immutable: a parsed Date is passed to the setter as a whole new value and never filled
        // in place.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _readingDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_readingDate", "ReadingDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getReadingDate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setReadingDate((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Same Date wrapping and ordering as RegistrationDate.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _reading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_reading", "Reading", org.exolab.castor.xml.NodeType.Element);
        // Strings cannot be changed in place, so each value is replaced through setReading.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getReading();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setReading((String) value);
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
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_status", "Status", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getStatus();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setStatus((String) value);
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
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _annualConsumption
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Double.class, "_annualConsumption", "AnnualConsumption", org.exolab.castor.xml.NodeType.Element);
        // Same has-flag handling as Position, but for a primitive double boxed as Double.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                // An unset consumption is left out of the output instead of being written as 0.0.
                if (!target.hasAnnualConsumption()) {
                    return null;
                }
                return Double.valueOf(target.getAnnualConsumption());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    // Null clears the has-flag through deleteAnnualConsumption.
                    if (value == null) {
                        target.deleteAnnualConsumption();
                        return;
                    }
                    target.setAnnualConsumption(((Double) value).doubleValue());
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
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _meterReadingId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_meterReadingId", "MeterReadingId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getMeterReadingId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setMeterReadingId((String) value);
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
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _requestedReadingDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_requestedReadingDate", "RequestedReadingDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getRequestedReadingDate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setRequestedReadingDate((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Same Date wrapping and ordering as RegistrationDate; the wrap must precede setHandler.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _XValueReferencedTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_XValueReferencedTaskId", "xValueReferencedTaskId", org.exolab.castor.xml.NodeType.Element);
        // The XML name starts with a lowercase x while the field and accessors use an uppercase X.
        // The element name must match the document exactly, so keep the two spellings as they are.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getXValueReferencedTaskId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setXValueReferencedTaskId((String) value);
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
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null: no access mode is declared for this type.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // No parent descriptor, so every field of ValueType must be declared in this constructor.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this returns null and ValueType has no
        // identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.meterreading.ValueType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no preferred prefix is given for the namespace.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor also acts as the type validator, applying the per-field validators set in
        // the constructor.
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
