package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class CurrentInstallationConfigurationDescriptor.
 */
public class CurrentInstallationConfigurationDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public CurrentInstallationConfigurationDescriptor() {
        // Extends XMLClassDescriptorImpl directly, so every field of
        // CurrentInstallationConfiguration must be registered in this constructor; none come from
        // a parent descriptor.
        super();
        // The same namespace is repeated in each field's setNameSpaceURI below. Changing it here
        // alone would split the class and its child elements across namespaces.
        _nsURI = "http://schemas.example/general/WorkOrder";
        _xmlName = "CurrentInstallationConfiguration";
        // Matches the isElementDefinition contract: this is a global element or an element with an
        // anonymous type.
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The sequence compositor set above makes the order of the addFieldDescriptor calls below
        // the required child element order, so keep new fields in schema order. desc, handler and
        // fieldValidator are reused for every field, so each block must finish with its own
        // descriptor before the next one reassigns desc.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _deliverySiteAddress
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress.class, "_deliverySiteAddress", "DeliverySiteAddress", org.exolab.castor.xml.NodeType.Element);
        // Each handler reaches the object only through its public getter and setter, so renaming
        // either must be mirrored here.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                // The cast relies on Castor passing a CurrentInstallationConfiguration. getValue
                // has no catch, so any other type throws ClassCastException to the caller.
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getDeliverySiteAddress();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, including a ClassCastException from a wrongly typed value, is
                // rethrown as IllegalStateException holding only ex.toString(). The cause and its
                // stack trace are dropped.
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setDeliverySiteAddress( (com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Supplies an empty DeliverySiteAddress for Castor to fill from the nested elements.
            // The parent argument is not used.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress();
            }
        };
        // Child elements share the parent's namespace, so an element in another namespace will not
        // bind to this field.
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        // Single-valued: a second DeliverySiteAddress replaces the first through the setter rather
        // than being collected.
        desc.setMultivalued(false);
        // Registration order sets this element's position in the sequence, which makes it first.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteAddress
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Set after addFieldDescriptor, but on the same desc object, so the registered descriptor
        // still receives it. No type validator or occurrence bounds are set for this complex
        // field.
        desc.setValidator(fieldValidator);
        //-- _fuse
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_fuse", "Fuse", org.exolab.castor.xml.NodeType.Element);
        // String values are set whole from the element text and never filled in place, which fits
        // newInstance returning null below.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getFuse();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setFuse( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Null because a String has no child object to build; the value comes from the
            // element's text.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _fuse
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // The preserve facet leaves spaces, tabs and line breaks in the Fuse text untouched.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _meterBoard
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterBoard", "MeterBoard", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getMeterBoard();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setMeterBoard( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterBoard
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // As with Fuse, MeterBoard text keeps its whitespace, so surrounding spaces reach the
            // field.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _meterPlacement
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterPlacement", "MeterPlacement", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getMeterPlacement();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setMeterPlacement( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterPlacement
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _premisesType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType.class, "_premisesType", "PremisesType", org.exolab.castor.xml.NodeType.Element);
        // The plain handler built here works on PremisesType objects. It is wrapped below before
        // use.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getPremisesType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setPremisesType( (com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null is returned because the wrapping EnumFieldHandler converts the element text
                // into the PremisesType value.
                return null;
            }
        };
        // The handler is reassigned to an EnumFieldHandler that converts between element text and
        // PremisesType and delegates to the handler above. Only the wrapper is attached to desc.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType.class, handler);
        // Marked immutable after wrapping rather than before, unlike the String fields. The order
        // has no effect because nothing reads the flag in between.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _premisesType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No type validator is attached for PremisesType here.
        desc.setValidator(fieldValidator);
        //-- _readingInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_readingInfo", "ReadingInfo", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getReadingInfo();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setReadingInfo( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // ReadingInfo keeps its whitespace, including multi-line text.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _activateLocalIFace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_activateLocalIFace", "ActivateLocalIFace", org.exolab.castor.xml.NodeType.Element);
        // ActivateLocalIFace is bound as a String, so its text is stored as is, with no boolean
        // conversion.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getActivateLocalIFace();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setActivateLocalIFace( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _activateLocalIFace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _meterAddress
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress.class, "_meterAddress", "MeterAddress", org.exolab.castor.xml.NodeType.Element);
        // MeterAddress follows ActivateLocalIFace in the sequence, so moving this block moves the
        // element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getMeterAddress();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setMeterAddress( (com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Creates an empty MeterAddress for the nested content; parent is ignored.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterAddress
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _phaseNo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_phaseNo", "PhaseNo", org.exolab.castor.xml.NodeType.Element);
        // PhaseNo is text, and no numeric check is configured for it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getPhaseNo();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setPhaseNo( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _phaseNo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _premisesTypeOther
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_premisesTypeOther", "PremisesTypeOther", org.exolab.castor.xml.NodeType.Element);
        // PremisesTypeOther is bound independently of PremisesType; nothing here links the two.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getPremisesTypeOther();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setPremisesTypeOther( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _premisesTypeOther
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _servis
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis.class, "_servis", "Servis", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getServis();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setServis( (com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Creates an empty Servis for the nested content, as with the other complex
                // fields.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _servis
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No type validator or occurrence bounds are set for Servis.
        desc.setValidator(fieldValidator);
        //-- _thread
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_thread", "Thread", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getThread();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setThread( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _thread
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _voltage
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_voltage", "Voltage", org.exolab.castor.xml.NodeType.Element);
        // Voltage is text as well, and no numeric or range facet is set on its validator.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                return target.getVoltage();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentInstallationConfiguration target = (CurrentInstallationConfiguration) object;
                    target.setVoltage( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        // Registered last, so Voltage is the final child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _voltage
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        // Attached to the last desc. Fields added later must follow the same pattern of setting
        // the validator before desc is reused.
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
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode is set for this class, so callers get null.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // _identity is never assigned and there is no parent descriptor to fall back to, so this
        // always returns null.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentInstallationConfiguration.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned, so no prefix is requested.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor is its own type validator and uses the field validators registered in the
        // constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        return _elementDefinition;
    }

}
