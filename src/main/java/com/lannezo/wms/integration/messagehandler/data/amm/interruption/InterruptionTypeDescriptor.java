package com.lannezo.wms.integration.messagehandler.data.amm.interruption;

/**
 * Class InterruptionTypeDescriptor.
 */
public class InterruptionTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix.
     */
    private java.lang.String _nsPrefix;

    /**
     * Field _nsURI.
     */
    private java.lang.String _nsURI;

    /**
     * Field _xmlName.
     */
    private java.lang.String _xmlName;

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public InterruptionTypeDescriptor() {
        super();
        // Every field below sets this same namespace URI again through setNameSpaceURI. A change
        // of namespace has to be made at each of those calls and in InterruptionDescriptor too.
        _nsURI = "http://schemas.utility.example/amm/Interruption";
        _xmlName = "InterruptionType";
        // This is false because InterruptionType is a type, not an element of its own.
        // Interruption supplies the element name.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // Because the compositor is a sequence, the order of the addFieldDescriptor calls below is
        // the element order read and written. That order is InterruptionId, StatusRequestId,
        // StatusId, StatusText, StatusDate, ReasonTypeId, ReasonTypeText,
        // InterruptionStartDateTime, InterruptionEndDateTime, DeliverySiteId, DeliverySiteEANCode,
        // GridArea, ConcessionCode, TerminalType, MeterType, MeterDesc, MeterId. Moving a block
        // changes the XML. These three locals are reused for each field in turn.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _interruptionId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_interruptionId", "InterruptionId", org.exolab.castor.xml.NodeType.Element);
        // The field is a primitive int, so absence is tracked by a separate has-flag instead of by
        // null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                // An id that was never set, or was deleted, yields null rather than 0. This keeps
                // a real value of 0 distinct from a missing element.
                if (!target.hasInterruptionId()) {
                    return null;
                }
                // The value is boxed afresh on each call because the getter returns a primitive.
                return new java.lang.Integer(target.getInterruptionId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the has-flag through deleteInterruptionId instead of
                        // storing 0. Afterwards hasInterruptionId() is false.
                        target.deleteInterruptionId();
                        return;
                    }
                    // A value that is not an Integer throws ClassCastException here. The catch
                    // below turns it into an IllegalStateException carrying only the original's
                    // text.
                    target.setInterruptionId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null because an int has no instance to fill. The Integer built from the
                // element text arrives through setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _interruptionId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Each field gets its own FieldValidator, so settings on one do not carry over to another.
        desc.setValidator(fieldValidator);

        //-- _statusRequestId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_statusRequestId", "StatusRequestId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                // StatusRequestId follows the same has-flag rule as InterruptionId: when unset it
                // yields null, not 0.
                if (!target.hasStatusRequestId()) {
                    return null;
                }
                return new java.lang.Integer(target.getStatusRequestId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the flag, so hasStatusRequestId() is false
                        // afterwards.
                        target.deleteStatusRequestId();
                        return;
                    }
                    target.setStatusRequestId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusRequestId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_statusId", "StatusId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                // StatusId follows the same has-flag rule: when unset it yields null, not 0.
                if (!target.hasStatusId()) {
                    return null;
                }
                return new java.lang.Integer(target.getStatusId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the flag instead of setting StatusId to 0.
                        target.deleteStatusId();
                        return;
                    }
                    target.setStatusId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_statusText", "StatusText", org.exolab.castor.xml.NodeType.Element);
        // Immutable means a new String is built from the element text rather than an existing
        // object being filled. That is why newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                // String fields have no has-flag. Null is the only sign of absence, and an empty
                // string counts as a present value.
                return target.getStatusText();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setStatusText((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_statusDate", "StatusDate", org.exolab.castor.xml.NodeType.Element);
        // The plain handler built here is wrapped a few lines below and is reached only through
        // that wrapper.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getStatusDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setStatusDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // new Date() holds the current time. The value that ends up stored is the one
                // passed to setValue.
                return new java.util.Date();
            }
        };
        // The wrapper converts between element text and java.util.Date. It replaces the plain
        // handler, so setHandler below attaches the wrapper, not the anonymous handler.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Date fields set this after wrapping, while string fields set it before building their
        // handler. The order does not matter, since it only marks the descriptor.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _reasonTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_reasonTypeId", "ReasonTypeId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                // ReasonTypeId follows the same has-flag rule: when unset it yields null, not 0.
                if (!target.hasReasonTypeId()) {
                    return null;
                }
                return new java.lang.Integer(target.getReasonTypeId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the flag instead of setting ReasonTypeId to 0.
                        target.deleteReasonTypeId();
                        return;
                    }
                    target.setReasonTypeId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _reasonTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _reasonTypeText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_reasonTypeText", "ReasonTypeText", org.exolab.castor.xml.NodeType.Element);
        // This is an immutable String built from element text, and newInstance returns null, as
        // with StatusText.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getReasonTypeText();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setReasonTypeText((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _reasonTypeText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _interruptionStartDateTime
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_interruptionStartDateTime", "InterruptionStartDateTime", org.exolab.castor.xml.NodeType.Element);
        // This follows the same Date pattern as StatusDate: the handler is wrapped in a
        // DateFieldHandler before it is attached.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getInterruptionStartDateTime();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setInterruptionStartDateTime((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _interruptionStartDateTime
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _interruptionEndDateTime
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_interruptionEndDateTime", "InterruptionEndDateTime", org.exolab.castor.xml.NodeType.Element);
        // This follows the same Date pattern. Nothing here checks that the end time comes after
        // the start time.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getInterruptionEndDateTime();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setInterruptionEndDateTime((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _interruptionEndDateTime
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteId", "DeliverySiteId", org.exolab.castor.xml.NodeType.Element);
        // Identifiers such as DeliverySiteId are kept as String, so leading zeros and non-digit
        // characters survive the round trip.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getDeliverySiteId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setDeliverySiteId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteEANCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteEANCode", "DeliverySiteEANCode", org.exolab.castor.xml.NodeType.Element);
        // DeliverySiteEANCode is held as text as well. No length or format rule is applied here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getDeliverySiteEANCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setDeliverySiteEANCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteEANCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _gridArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_gridArea", "GridArea", org.exolab.castor.xml.NodeType.Element);
        // GridArea through MeterId follow the StatusText pattern: an immutable String, null
        // meaning absent, and newInstance returning null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getGridArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setGridArea((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _gridArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _concessionCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_concessionCode", "ConcessionCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getConcessionCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setConcessionCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _concessionCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _terminalType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_terminalType", "TerminalType", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getTerminalType();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setTerminalType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _terminalType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterType", "MeterType", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getMeterType();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setMeterType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterDesc
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterDesc", "MeterDesc", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getMeterDesc();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setMeterDesc((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterDesc
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterId", "MeterId", org.exolab.castor.xml.NodeType.Element);
        // MeterId is the last descriptor added, so it is the last element of the sequence. An
        // element placed after it in the schema belongs after this block.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                InterruptionType target = (InterruptionType) object;
                return target.getMeterId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    InterruptionType target = (InterruptionType) object;
                    target.setMeterId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/Interruption");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null sets no access mode, which leaves the choice to Castor.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned here, so this always returns null. InterruptionDescriptor's
        // fallback to this method therefore returns null as well.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // InterruptionDescriptor returns Interruption while reusing these field descriptors
        // through its extends link. The handlers above cast to InterruptionType, which an
        // Interruption also is.
        return InterruptionType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so this returns null and no prefix is requested.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own TypeValidator, running the field validators added in the
        // constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
