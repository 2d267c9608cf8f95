package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class MeterTypeDescriptor.
 */
public class MeterTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public MeterTypeDescriptor() {
        super();
        // Marshalled MeterType elements use this namespace URI, and every field below repeats the
        // same URI, so the child elements are qualified in it too; changing one without the others
        // splits the type across two namespaces.
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        _xmlName = "MeterType";
        // False marks MeterType as a named type that other elements refer to, not a global element
        // or an element with an anonymous type, so this descriptor's XML name is not treated as a
        // document root element.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every field block; each block assigns a fresh
        // descriptor, handler and validator before using them, so no state carries from one field
        // to the next.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _meterId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterId", "MeterId", org.exolab.castor.xml.NodeType.Element);
        // String values are marked immutable: the unmarshaller builds a whole new value from the
        // element text and passes it to the setter, never filling an existing instance.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // The cast sits outside any try block, so an object that is not a MeterType fails
                // here with a ClassCastException rather than the IllegalStateException used by the
                // setters.
                MeterType target = (MeterType) object;
                return target.getMeterId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setMeterId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter, including a ClassCastException from a value of
                    // the wrong type, reaches Castor as an IllegalStateException that carries only
                    // the text of the original exception.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null tells the unmarshaller there is no container object to fill; the value
                // comes straight from the element text and is handed to setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        // Adding the descriptor here fixes this field's place in the sequence: MeterId comes
        // first.
        addFieldDescriptor(desc);

        //-- validation code for: _meterId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after the descriptor has been added; this still takes effect
        // because the same descriptor object is held by this class descriptor.
        desc.setValidator(fieldValidator);

        //-- _meterConnectionDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(org.exolab.castor.types.Date.class, "_meterConnectionDate", "MeterConnectionDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getMeterConnectionDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setMeterConnectionDate((org.exolab.castor.types.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Unlike the String fields, the date field gets a fresh Date instance that the
                // unmarshaller fills from the element content before setValue stores it.
                return new org.exolab.castor.types.Date();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterConnectionDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _capacity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_capacity", "Capacity", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                // Returning null for an unset capacity lets the marshaller omit the element;
                // without this check an unset field would be written as 0, and a document without
                // Capacity would not round-trip unchanged.
                if (!target.hasCapacity()) {
                    return null;
                }
                // The primitive is boxed because the handler contract works with objects; for
                // example a capacity of 63 is returned as Integer 63.
                return new java.lang.Integer(target.getCapacity());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the has-flag instead of storing 0, which keeps
                        // "absent" and "zero" apart for the getter above.
                        target.deleteCapacity();
                        return;
                    }
                    // A non-null value that is not an Integer throws a ClassCastException here,
                    // which the catch turns into an IllegalStateException.
                    target.setCapacity(((java.lang.Integer) value).intValue());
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

        //-- validation code for: _capacity
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _capacityDecimal
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_capacityDecimal", "CapacityDecimal", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                // As with Capacity, an unset value yields null so the element is left out on
                // output rather than written as 0.
                if (!target.hasCapacityDecimal()) {
                    return null;
                }
                return new java.lang.Integer(target.getCapacityDecimal());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the flag so a later hasCapacityDecimal returns false and the
                        // element stays absent when marshalled again.
                        target.deleteCapacityDecimal();
                        return;
                    }
                    target.setCapacityDecimal(((java.lang.Integer) value).intValue());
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

        //-- validation code for: _capacityDecimal
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _voltage
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_voltage", "Voltage", org.exolab.castor.xml.NodeType.Element);
        // Like MeterId, every plain String field from here through Rolbas is immutable, has no
        // factory instance and sits at a single place in the sequence given by the order of these
        // blocks.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getVoltage();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setVoltage((java.lang.String) value);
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

        //-- validation code for: _voltage
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _clazz
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_clazz", "Clazz", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getClazz();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setClazz((java.lang.String) value);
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

        //-- validation code for: _clazz
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _manufacturer
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_manufacturer", "Manufacturer", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getManufacturer();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setManufacturer((java.lang.String) value);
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

        //-- validation code for: _manufacturer
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "Type", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getType();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setType((java.lang.String) value);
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

        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "Description", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getDescription();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setDescription((java.lang.String) value);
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

        //-- validation code for: _description
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _serialNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serialNumber", "SerialNumber", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getSerialNumber();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setSerialNumber((java.lang.String) value);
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

        //-- validation code for: _serialNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _terminalId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_terminalId", "TerminalId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getTerminalId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setTerminalId((java.lang.String) value);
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

        //-- validation code for: _terminalId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _softwareVersion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_softwareVersion", "SoftwareVersion", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getSoftwareVersion();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setSoftwareVersion((java.lang.String) value);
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

        //-- validation code for: _softwareVersion
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _antenna
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_antenna", "Antenna", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getAntenna();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setAntenna((java.lang.String) value);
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

        //-- validation code for: _antenna
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _loadControl
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_loadControl", "LoadControl", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getLoadControl();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setLoadControl((java.lang.String) value);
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

        //-- validation code for: _loadControl
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _rolbas
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_rolbas", "Rolbas", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getRolbas();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setRolbas((java.lang.String) value);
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

        //-- validation code for: _rolbas
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterAddress
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress.class, "_meterAddress", "MeterAddress", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getMeterAddress();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setMeterAddress((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new empty MeterAddress is handed to the unmarshaller, which populates its
                // children before setMeterAddress stores it on the MeterType.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterAddress
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _registerList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList.class, "_registerList", "RegisterList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                MeterType target = (MeterType) object;
                return target.getRegisterList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    MeterType target = (MeterType) object;
                    target.setRegisterList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // As with MeterAddress, a new empty RegisterList is created for the unmarshaller
                // to fill from the nested elements.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        // Not multivalued: a single RegisterList element wraps the contents, and the setter
        // replaces any list object already present.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _registerList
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
        // Null access mode leaves the choice to Castor's default handling.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this always returns null and MeterType has
        // no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Every handler in the constructor casts to MeterType, so this class must stay in step
        // with the casts and the accessor names used there.
        return MeterType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned here, so no fixed prefix is set and the marshaller chooses
        // how to write the namespace.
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
        // The descriptor serves as its own type validator, so validating a MeterType goes through
        // the field validators attached in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // The XML name is the type name set in the constructor, not a global element name,
        // matching the false element-definition flag.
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
