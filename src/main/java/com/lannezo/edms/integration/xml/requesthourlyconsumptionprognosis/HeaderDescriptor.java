package com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis;

/**
 * Castor descriptor for Header.
 */
public class HeaderDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    /**
     * Never assigned, so getNameSpacePrefix() always returns null.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * Never assigned, so getIdentity() always returns null, even though Header carries a
     * MessageId.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Builds one field descriptor per Header property. The compositor is a sequence, so the order
     * of the addFieldDescriptor calls is the element order the sequence requires: CountryCode,
     * LanguageCode, MessageId, MessageType, RequestingSystem, RequestingUser,
     * MessageCreatedTimestamp. Moving a block changes that order.
     */
    public HeaderDescriptor() {
        super();
        // Repeated on each field descriptor below; Header and its children share this one
        // namespace, so a change here must be made in every block.
        _nsURI = "http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis";
        _xmlName = "Header";
        _elementDefinition = true;

        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _countryCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_countryCode", "CountryCode", org.exolab.castor.xml.NodeType.Element);
        // Marked immutable because a String is replaced through setValue, never changed in place;
        // the same holds for every String field here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Header target = (Header) object;
                return target.getCountryCode();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Header target = (Header) object;
                    target.setCountryCode((String) value);
                } catch (final java.lang.Exception ex) {
                    // A failed cast or setter call becomes an IllegalStateException with only the
                    // original's text; the cause is not kept.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null because the value is built from element text; Header's fields never need a
                // container object.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At most one CountryCode; a repeated element fails validation. Every Header field carries
        // the same limit.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _languageCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_languageCode", "LanguageCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Header target = (Header) object;
                return target.getLanguageCode();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Header target = (Header) object;
                    target.setLanguageCode((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _messageId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_messageId", "MessageId", org.exolab.castor.xml.NodeType.Element);
        // MessageId is mapped as plain text; nothing here checks its format or uniqueness.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Header target = (Header) object;
                return target.getMessageId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Header target = (Header) object;
                    target.setMessageId((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _messageType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_messageType", "MessageType", org.exolab.castor.xml.NodeType.Element);
        // MessageType is free text here; no fixed set of values is enforced by this descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Header target = (Header) object;
                return target.getMessageType();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Header target = (Header) object;
                    target.setMessageType((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _requestingSystem
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_requestingSystem", "RequestingSystem", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Header target = (Header) object;
                return target.getRequestingSystem();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Header target = (Header) object;
                    target.setRequestingSystem((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _requestingUser
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_requestingUser", "RequestingUser", org.exolab.castor.xml.NodeType.Element);
        // RequestingUser follows RequestingSystem and precedes the timestamp; it has no
        // counterpart in the consumption request's Header.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Header target = (Header) object;
                return target.getRequestingUser();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Header target = (Header) object;
                    target.setRequestingUser((String) value);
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
        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _messageCreatedTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_messageCreatedTimestamp", "MessageCreatedTimestamp", org.exolab.castor.xml.NodeType.Element);
        // The handler itself stays Date-typed; conversion is added by the wrap below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Header target = (Header) object;
                return target.getMessageCreatedTimestamp();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Header target = (Header) object;
                    target.setMessageCreatedTimestamp((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Wraps the plain handler so the timestamp is converted between Date and its XML date
        // text; the inner handler only sees Date objects.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Set on the descriptor rather than the handler, so it covers the wrapped Date field too.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // MessageCreatedTimestamp is the last element in the sequence and, like the others, may
        // appear at most once.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null: no access mode is declared for Header.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null: no parent class descriptor, so only the fields added in the constructor describe
        // Header.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis.Header.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own type validator, applying the field validators registered
        // in the constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // Always true, as set in the constructor.
        return _elementDefinition;
    }
}
