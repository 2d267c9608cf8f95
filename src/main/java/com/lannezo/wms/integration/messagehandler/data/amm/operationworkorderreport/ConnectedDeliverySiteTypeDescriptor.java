package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ConnectedDeliverySiteTypeDescriptor.
 */
public class ConnectedDeliverySiteTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ConnectedDeliverySiteTypeDescriptor() {
        super();
        // Each of the seven field descriptors below repeats this URI; change them all together.
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        _xmlName = "ConnectedDeliverySiteType";
        // False: describes the named type ConnectedDeliverySiteType, not a global element.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for each field in turn. Elements are marshalled in the order the fields are
        // added: DeliverySiteEANCode, SiteStatusId, SiteStatus, DeliverySiteTypeId,
        // DeliverySiteType, DeliverySiteSubTypeId, DeliverySiteSubType,
        // DeliverySiteVerificationStatusId.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _deliverySiteEANCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteEANCode", "DeliverySiteEANCode", org.exolab.castor.xml.NodeType.Element);
        // All seven fields are Strings, so each is immutable and set whole through setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // The object must be a ConnectedDeliverySiteType or a subclass such as
                // ConnectedDeliverySiteList; getValue has no try, so any other type escapes as a
                // raw ClassCastException.
                ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                return target.getDeliverySiteEANCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                    target.setDeliverySiteEANCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // In setValue, a wrong object or value type surfaces as IllegalStateException
                    // holding only the original message text; the same holds for every handler
                    // below.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null: no instance is pre-built; the String comes through setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        // Single-valued, unlike a list field, so each element maps to one setter call.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteEANCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after addFieldDescriptor; it acts on the same desc object that
        // was registered.
        desc.setValidator(fieldValidator);

        //-- _siteStatusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_siteStatusId", "SiteStatusId", org.exolab.castor.xml.NodeType.Element);
        // Each id and its name (SiteStatusId and SiteStatus, and likewise for type and subtype)
        // are separate String fields; nothing here checks that they agree.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                return target.getSiteStatusId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                    target.setSiteStatusId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _siteStatusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _siteStatus
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_siteStatus", "SiteStatus", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                return target.getSiteStatus();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                    target.setSiteStatus((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _siteStatus
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteTypeId", "DeliverySiteTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                return target.getDeliverySiteTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                    target.setDeliverySiteTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteType", "DeliverySiteType", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                return target.getDeliverySiteType();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                    target.setDeliverySiteType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteSubTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteSubTypeId", "DeliverySiteSubTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                return target.getDeliverySiteSubTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                    target.setDeliverySiteSubTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteSubTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteSubType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteSubType", "DeliverySiteSubType", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                return target.getDeliverySiteSubType();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                    target.setDeliverySiteSubType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteSubType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteVerificationStatusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteVerificationStatusId", "DeliverySiteVerificationStatusId", org.exolab.castor.xml.NodeType.Element);
        // Last field in the sequence; a field added after this block is marshalled after it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                return target.getDeliverySiteVerificationStatusId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ConnectedDeliverySiteType target = (ConnectedDeliverySiteType) object;
                    target.setDeliverySiteVerificationStatusId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteVerificationStatusId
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
        // No access mode is specified for this type.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this always returns null.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Describes the base type; ConnectedDeliverySiteList extends it without adding fields.
        return ConnectedDeliverySiteType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no prefix is fixed here.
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
        // The descriptor serves as its own TypeValidator.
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
