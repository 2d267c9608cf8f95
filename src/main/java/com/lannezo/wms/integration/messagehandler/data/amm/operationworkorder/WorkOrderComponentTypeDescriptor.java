package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class WorkOrderComponentTypeDescriptor.
 */
public class WorkOrderComponentTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public WorkOrderComponentTypeDescriptor() {
        // Registers one Castor field descriptor for each child element of WorkOrderComponentType.
        // Each block creates its descriptor, attaches a handler and registers it, and only then
        // sets its validator.
        super();
        // Every field below repeats this namespace URI in setNameSpaceURI. If this value changes,
        // each of those calls must change with it, or the child elements end up in a different
        // namespace from their parent type.
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        _xmlName = "WorkOrderComponentType";
        // This stays false because the descriptor covers the named complex type
        // WorkOrderComponentType, not a global element or an anonymous type.
        _elementDefinition = false;
        // These three locals are reused by every field block. Each block reassigns desc before
        // configuring it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _wOComponentChangeDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_wOComponentChangeDate", "WOComponentChangeDate", org.exolab.castor.xml.NodeType.Element);
        // The handler sees only Date objects, because it is wrapped in a DateFieldHandler below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderComponentType target = (WorkOrderComponentType) object;
                return target.getWOComponentChangeDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                // Any failure here, including a ClassCastException from a value of the wrong type,
                // is rethrown as IllegalStateException. Only the original exception's toString
                // text is kept.
                try {
                    WorkOrderComponentType target = (WorkOrderComponentType) object;
                    target.setWOComponentChangeDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh Date as the empty instance. The date text itself is converted by
                // the DateFieldHandler wrapper.
                return new java.util.Date();
            }
        };
        // The wrap must happen before setHandler below, so that the stored handler converts
        // between XML date text and java.util.Date. The inner handler never sees raw text.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Marks the value as immutable, so it is replaced as a whole through setValue rather than
        // changed in place.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        // There is one value per object, and the setter takes a single Date rather than a
        // collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _wOComponentChangeDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This runs after addFieldDescriptor, yet still affects the registered field, because desc
        // is the same object. The validator is created with no extra constraints.
        desc.setValidator(fieldValidator);

        //-- _wOComponentCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_wOComponentCode", "WOComponentCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderComponentType target = (WorkOrderComponentType) object;
                return target.getWOComponentCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderComponentType target = (WorkOrderComponentType) object;
                    target.setWOComponentCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null because String values are immutable and are built from the element
                // text, not from an empty instance.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _wOComponentCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _wOComponentName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_wOComponentName", "WOComponentName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderComponentType target = (WorkOrderComponentType) object;
                return target.getWOComponentName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderComponentType target = (WorkOrderComponentType) object;
                    target.setWOComponentName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _wOComponentName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _wOComponentPrice
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_wOComponentPrice", "WOComponentPrice", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderComponentType target = (WorkOrderComponentType) object;
                return target.getWOComponentPrice();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderComponentType target = (WorkOrderComponentType) object;
                    target.setWOComponentPrice((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _wOComponentPrice
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _wOComponentQuantity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_wOComponentQuantity", "WOComponentQuantity", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderComponentType target = (WorkOrderComponentType) object;
                return target.getWOComponentQuantity();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderComponentType target = (WorkOrderComponentType) object;
                    target.setWOComponentQuantity((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _wOComponentQuantity
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _wOComponentSign
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_wOComponentSign", "WOComponentSign", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderComponentType target = (WorkOrderComponentType) object;
                return target.getWOComponentSign();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderComponentType target = (WorkOrderComponentType) object;
                    target.setWOComponentSign((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _wOComponentSign
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _wOComponentUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_wOComponentUnit", "WOComponentUnit", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderComponentType target = (WorkOrderComponentType) object;
                return target.getWOComponentUnit();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderComponentType target = (WorkOrderComponentType) object;
                    target.setWOComponentUnit((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _wOComponentUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _wOComponentStatus
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_wOComponentStatus", "WOComponentStatus", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderComponentType target = (WorkOrderComponentType) object;
                // Returning null when the status is unset means the element is left out, instead
                // of being written as 0.
                if (!target.hasWOComponentStatus()) {
                    return null;
                }
                // Boxes the primitive, because handlers exchange values as Objects.
                return new java.lang.Integer(target.getWOComponentStatus());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderComponentType target = (WorkOrderComponentType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteWOComponentStatus();
                        return;
                    }
                    // A value that is not an Integer throws ClassCastException here, which the
                    // catch rethrows as IllegalStateException.
                    target.setWOComponentStatus(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _wOComponentStatus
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
        // No access mode is set for this class, so null is always returned.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this always returns null. The type has no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Must match the class that every handler above casts to. A mismatch fails at the casts
        // with ClassCastException.
        return WorkOrderComponentType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no fixed namespace prefix is given.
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
        // The descriptor itself serves as the type validator. Validation therefore runs over the
        // field descriptors registered in the constructor.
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
