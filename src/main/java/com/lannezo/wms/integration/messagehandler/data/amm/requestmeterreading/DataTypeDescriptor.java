package com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading;

/**
 * Class DataTypeDescriptor.
 */
public class DataTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DataTypeDescriptor() {
        // Registers one field descriptor per child element, from TaskTypeId through Resolution,
        // under the sequence compositor set below. The order of the addFieldDescriptor calls is
        // the child order the sequence expects, so a new field must be added at its place in that
        // order.
        super();
        _nsURI = "http://schemas.utility.example/amm/requestmetereading";
        _xmlName = "DataType";
        // False because this describes the named complex type; the Data element class is the one
        // read and written directly.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three are reused for every field in turn; each block replaces all of them before
        // the descriptor is registered.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _taskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskTypeId", "TaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // A string is set as one whole value rather than created through newInstance and then
        // filled in.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // A target that is not a DataType fails this cast outside any try, so the
                // ClassCastException reaches the caller unwrapped.
                DataType target = (DataType) object;
                return target.getTaskTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                // Any failure here, including a value that is not a String, is rethrown as
                // IllegalStateException carrying only the cause's text.
                try {
                    DataType target = (DataType) object;
                    target.setTaskTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null: a text field has no child object to create, since the value comes from the
                // element content.
                return null;
            }
        };
        desc.setHandler(handler);
        // Each child element is qualified with the same namespace as the type; a child in any
        // other namespace does not match this field.
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        // Holds one value, not a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A bare validator; no occurrence limits are set on it in this constructor.
        desc.setValidator(fieldValidator);

        //-- _taskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_taskId", "TaskId", org.exolab.castor.xml.NodeType.Element);
        // TaskId maps to a primitive int, so whether it is present is tracked by the has and
        // delete methods rather than by null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                // Returning null when unset makes an absent TaskId read as missing rather than as
                // 0.
                if (!target.hasTaskId()) {
                    return null;
                }
                // Boxed because handlers exchange values as objects.
                return new java.lang.Integer(target.getTaskId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteTaskId();
                        return;
                    }
                    // A value that is not an Integer fails this cast and is rethrown as
                    // IllegalStateException.
                    target.setTaskId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _supplierTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_supplierTaskId", "SupplierTaskId", org.exolab.castor.xml.NodeType.Element);
        // Same optional-int handling as TaskId: absence is tracked by hasSupplierTaskId and
        // cleared by deleteSupplierTaskId.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                // Returning null when unset makes an absent SupplierTaskId read as missing rather
                // than as 0.
                if (!target.hasSupplierTaskId()) {
                    return null;
                }
                return new java.lang.Integer(target.getSupplierTaskId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteSupplierTaskId();
                        return;
                    }
                    target.setSupplierTaskId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _supplierTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteId", "DeliverySiteId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // Identifiers from here on are plain strings; none of them is parsed or checked for format
        // by this descriptor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getDeliverySiteId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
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
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteEANCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteEANCode", "DeliverySiteEANCode", org.exolab.castor.xml.NodeType.Element);
        // Kept as a string, so the code's digits and any leading zeros pass through unchanged.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getDeliverySiteEANCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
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
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteEANCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _gridArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_gridArea", "GridArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getGridArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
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
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _gridArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _svkCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_svkCode", "SvkCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getSvkCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    target.setSvkCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _svkCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterId", "MeterId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getMeterId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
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
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_type", "Type", org.exolab.castor.xml.NodeType.Element);
        // Type is an optional primitive int like TaskId; presence is tracked by hasType and
        // cleared by deleteType.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                // Returning null when unset makes an absent Type read as missing rather than as 0.
                if (!target.hasType()) {
                    return null;
                }
                return new java.lang.Integer(target.getType());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteType();
                        return;
                    }
                    // A value that is not an Integer fails this cast and is rethrown as
                    // IllegalStateException.
                    target.setType(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliveryFormat
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliveryFormat", "DeliveryFormat", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getDeliveryFormat();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    target.setDeliveryFormat((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliveryFormat
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliveryRequirement
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliveryRequirement", "DeliveryRequirement", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getDeliveryRequirement();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    target.setDeliveryRequirement((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliveryRequirement
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _readingStartDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_readingStartDate", "ReadingStartDate", org.exolab.castor.xml.NodeType.Element);
        // The inner handler deals only in java.util.Date; text conversion is added by the wrapper
        // below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getReadingStartDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    // A value that is not a Date fails this cast and is rethrown as
                    // IllegalStateException.
                    target.setReadingStartDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Unlike the text and int fields, this returns a new Date rather than null.
                return new java.util.Date();
            }
        };
        // Wraps the plain handler so that DateFieldHandler converts between the element text and
        // java.util.Date; the wrapper, not the inner handler, is what gets registered.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Set after wrapping, on the same descriptor the wrapped handler is attached to.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingStartDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _readingEndDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_readingEndDate", "ReadingEndDate", org.exolab.castor.xml.NodeType.Element);
        // Same Date handling as ReadingStartDate; nothing here checks that the end date falls
        // after the start date.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getReadingEndDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    target.setReadingEndDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        // Wrapped for the same text-to-Date conversion as the start date.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingEndDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _resolution
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_resolution", "Resolution", org.exolab.castor.xml.NodeType.Element);
        // Resolution is kept as free text and is not checked against a list of values here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataType target = (DataType) object;
                return target.getResolution();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataType target = (DataType) object;
                    target.setResolution((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _resolution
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
        // Null: no access mode is declared for this type.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // No identity is set in this class, so this returns null.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // The type class that all field handlers above cast their target to.
        return DataType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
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
        // The descriptor itself serves as the type validator for instances.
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
