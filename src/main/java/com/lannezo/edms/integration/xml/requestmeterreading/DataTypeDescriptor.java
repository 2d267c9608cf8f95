package com.lannezo.edms.integration.xml.requestmeterreading;

/**
 * Castor descriptor for DataType.
 */
public class DataTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Fields are added in this order: TaskTypeId, TaskId, SupplierTaskId, DeliverySiteId,
     * DeliverySiteEANCode, GridArea, SvkCode, MeterId, Type, DeliveryFormat, DeliveryRequirement,
     * ReadingStartDate, ReadingEndDate, Resolution. Moving a block changes both the XML written
     * and the XML accepted on read.
     */
    public DataTypeDescriptor() {
        super();
        // Every field below repeats this namespace. Changing it in one place only leaves that
        // element in a different namespace from the type.
        _nsURI = "http://schemas.power.example/edms/RequestMeterReading";
        _xmlName = "DataType";
        // False because this describes a named complex type, not a top-level element. _nsPrefix is
        // never assigned, so no prefix is fixed here.
        _elementDefinition = false;

        // Sequence means child elements must appear in the order the fields are added below, so
        // order is checked and not only presence.
        setCompositorAsSequence();
        // These three locals are reused by every field block. Each block must assign a new desc
        // before configuring it, or it would overwrite the settings of the previous field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _taskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_taskTypeId", "TaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // Int fields keep a separate has-flag, so an unset value can be told apart from 0.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                // Unset returns null, which makes the marshaller leave TaskTypeId out instead of
                // writing 0.
                if (!target.hasTaskTypeId()) {
                    return null;
                }
                // Boxed only when set; getTaskTypeId alone cannot tell unset from 0.
                return Integer.valueOf(target.getTaskTypeId());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    // A null value clears the has-flag; unboxing it would throw instead.
                    if (value == null) {
                        // deleteTaskTypeId resets the has-flag, so getValue above returns null
                        // again.
                        target.deleteTaskTypeId();
                        return;
                    }
                    // A value that is not an Integer fails the cast here and is rethrown below as
                    // IllegalStateException.
                    target.setTaskTypeId(((Integer) value).intValue());
                } catch (final java.lang.Exception ex) {
                    // Only the message text of the cause is kept; its type and stack trace are
                    // lost.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null: the value is a simple type, so there is no child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        // Each element is qualified with the same namespace as the type; an element in another
        // namespace does not match this field.
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        // Single value, not a collection; paired with maxOccurs 1 below.
        desc.setMultivalued(false);
        // This field is added first, so TaskTypeId must be the first child element.
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Only the upper bound is set, so the element may appear at most once.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _taskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_taskId", "TaskId", org.exolab.castor.xml.NodeType.Element);
        // Same has-flag handling as TaskTypeId: null when unset, delete on null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                if (!target.hasTaskId()) {
                    return null;
                }
                return Integer.valueOf(target.getTaskId());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    if (value == null) {
                        target.deleteTaskId();
                        return;
                    }
                    target.setTaskId(((Integer) value).intValue());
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _supplierTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_supplierTaskId", "SupplierTaskId", org.exolab.castor.xml.NodeType.Element);
        // Same has-flag handling as TaskTypeId.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                if (!target.hasSupplierTaskId()) {
                    return null;
                }
                return Integer.valueOf(target.getSupplierTaskId());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    if (value == null) {
                        target.deleteSupplierTaskId();
                        return;
                    }
                    target.setSupplierTaskId(((Integer) value).intValue());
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _deliverySiteId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_deliverySiteId", "DeliverySiteId", org.exolab.castor.xml.NodeType.Element);
        // String fields have no has-flag. Null means the value is absent.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                // No has-check: a null string is returned as it is, and the element is left out.
                return target.getDeliverySiteId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    // Null is passed straight through and clears DeliverySiteId.
                    target.setDeliverySiteId((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _deliverySiteEANCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_deliverySiteEANCode", "DeliverySiteEANCode", org.exolab.castor.xml.NodeType.Element);
        // Same string handling as DeliverySiteId: immutable, no has-flag, null means absent.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getDeliverySiteEANCode();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _gridArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_gridArea", "GridArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getGridArea();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    target.setGridArea((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _svkCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_svkCode", "SvkCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getSvkCode();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    target.setSvkCode((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _meterId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_meterId", "MeterId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getMeterId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    target.setMeterId((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_type", "Type", org.exolab.castor.xml.NodeType.Element);
        // Type is an int like TaskTypeId, with the same has-flag handling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                if (!target.hasType()) {
                    return null;
                }
                return Integer.valueOf(target.getType());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    if (value == null) {
                        target.deleteType();
                        return;
                    }
                    target.setType(((Integer) value).intValue());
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _deliveryFormat
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryFormatType.class, "_deliveryFormat", "DeliveryFormat", org.exolab.castor.xml.NodeType.Element);
        // This inner handler only casts. Conversion between element text and DeliveryFormatType
        // comes from the wrapper set below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getDeliveryFormat();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    target.setDeliveryFormat((com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryFormatType) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // The plain handler is wrapped so element text is converted to and from
        // DeliveryFormatType. Because of this, setValue above receives the enum type, not raw
        // text.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryFormatType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _deliveryRequirement
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryRequirementType.class, "_deliveryRequirement", "DeliveryRequirement", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getDeliveryRequirement();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    target.setDeliveryRequirement((com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryRequirementType) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Same enum wrapping as DeliveryFormat, for DeliveryRequirementType.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryRequirementType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _readingStartDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_readingStartDate", "ReadingStartDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getReadingStartDate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    target.setReadingStartDate((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Wrapped so XML date text is parsed into java.util.Date and formatted back; the inner
        // handler only handles Date objects.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _readingEndDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_readingEndDate", "ReadingEndDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getReadingEndDate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    target.setReadingEndDate((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Same date wrapping as ReadingStartDate.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _resolution
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_resolution", "Resolution", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataType target = (DataType) object;
                return target.getResolution();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataType target = (DataType) object;
                    target.setResolution((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/edms/RequestMeterReading");
        desc.setMultivalued(false);
        // This is the last field added, so Resolution must be the final child element.
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    /**
     * Null: no access mode is declared for this type.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Null: there is no parent descriptor, so every field of DataType is declared in this
     * constructor.
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * _identity is never assigned, so this is always null and the type has no identity field.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    /**
     * The described class is DataType. Handlers cast to it, so an instance of a subclass such as
     * Data also passes through them.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.requestmeterreading.DataType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // Always null, since _nsPrefix is never assigned in this class.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * The descriptor is its own type validator and applies the field validators set in the
     * constructor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // Always false: it is set in the constructor and never changed.
        return _elementDefinition;
    }
}
