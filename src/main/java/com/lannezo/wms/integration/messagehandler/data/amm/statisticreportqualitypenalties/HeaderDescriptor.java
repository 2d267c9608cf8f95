package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class HeaderDescriptor.
 */
public class HeaderDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public HeaderDescriptor() {
        super();
        // Elements named Header in this namespace are bound to the Header class. Every field below
        // uses the same namespace, so child elements in another namespace do not match.
        _nsURI = "http://schemas.fortum.com/amm/StatisticReportQualityPenalties";
        _xmlName = "Header";
        _elementDefinition = true;
        // These three locals are reused for every field in turn. Each field's validator must be
        // attached before desc is reassigned to the next field. Attaching it after
        // addFieldDescriptor still works because the registered object is the same one desc points
        // to.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _messageId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_messageId", "MessageId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getMessageId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setMessageId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter, including a ClassCastException from a value of
                    // the wrong type, is rethrown with only its text. The original exception is
                    // not attached as the cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A string value comes straight from element text, so there is no object to create
                // in advance and null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        // This field holds at most one element, so a repeated element is not collected into a
        // list.
        desc.setMultivalued(false);
        // Elements are marshalled in the order their descriptors are added here, so reordering
        // these blocks changes the element order in the output.
        addFieldDescriptor(desc);

        //-- validation code for: _messageId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No minimum occurrence and no type validator are set on this FieldValidator, so
        // validation accepts the field whether it is absent or holds any value.
        desc.setValidator(fieldValidator);

        //-- _messageType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_messageType", "MessageType", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getMessageType();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setMessageType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _messageType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _messageVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_messageVersion", "MessageVersion", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getMessageVersion();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setMessageVersion((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _messageVersion
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _countryCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_countryCode", "CountryCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getCountryCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setCountryCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _countryCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _languageCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_languageCode", "LanguageCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getLanguageCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setLanguageCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _languageCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _requestingSystem
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_requestingSystem", "RequestingSystem", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getRequestingSystem();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setRequestingSystem((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _requestingSystem
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _requestingUser
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_requestingUser", "RequestingUser", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getRequestingUser();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setRequestingUser((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _requestingUser
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _messageCreatedTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_messageCreatedTimestamp", "MessageCreatedTimestamp", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getMessageCreatedTimestamp();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setMessageCreatedTimestamp((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new Date is supplied only as an empty instance when one is asked for. The
                // actual value is set through setValue.
                return new java.util.Date();
            }
        };
        // The plain handler casts its value straight to Date. Wrapping it lets DateFieldHandler
        // convert between XML date text and Date. If the unwrapped handler were set, a text value
        // would fail the cast and surface as an IllegalStateException.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _messageCreatedTimestamp
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _messageReceivedTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_messageReceivedTimestamp", "MessageReceivedTimestamp", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                return target.getMessageReceivedTimestamp();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    target.setMessageReceivedTimestamp((java.util.Date) value);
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _messageReceivedTimestamp
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _recordCount
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_recordCount", "RecordCount", org.exolab.castor.xml.NodeType.Element);
        // The field type is the primitive int, so this handler maps the absence of a value to and
        // from the hasRecordCount flag instead of storing null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Header target = (Header) object;
                // Returning null for an unset count lets the marshaller leave out the RecordCount
                // element. A count explicitly set to 0 is still written.
                if (!target.hasRecordCount()) {
                    return null;
                }
                return new java.lang.Integer(target.getRecordCount());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Header target = (Header) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the flag instead of being unboxed. Unboxing null
                        // would throw, and that would surface as an IllegalStateException.
                        target.deleteRecordCount();
                        return;
                    }
                    target.setRecordCount(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/StatisticReportQualityPenalties");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _recordCount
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
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this always returns null and Header has no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return Header.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned here, so this returns null and no prefix is chosen by this
        // descriptor.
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
        // The descriptor serves as its own type validator, so Header.validate runs the field
        // validators registered in the constructor.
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
        // This is set to true in the constructor, marking Header as a top-level element rather
        // than a named type.
        return _elementDefinition;
    }

}
