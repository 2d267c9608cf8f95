package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class DeliverySiteTypeDescriptor.
 */
public class DeliverySiteTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DeliverySiteTypeDescriptor() {
        // Builds one field descriptor per child element of the DeliverySiteType complex type, 26
        // in all, each single-valued and in the same namespace as the type. DeliverySiteDescriptor
        // uses this descriptor as its parent and adds AmmStatus.
        super();
        _nsURI = "http://schemas.fortum.com/mwm/WorkOrder";
        _xmlName = "DeliverySiteType";
        // False because this describes a named complex type, not an element.
        // DeliverySiteDescriptor sets true for the DeliverySite element.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field below. Each block must fully configure and
        // register its own desc before the next assignment replaces it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _deliverySiteId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteId", "DeliverySiteId", org.exolab.castor.xml.NodeType.Element);
        // DeliverySiteId is a String, so a value is replaced through the setter and never modified
        // in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                // This cast throws ClassCastException for anything but a DeliverySiteType.
                // getValue has no catch, unlike setValue.
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getDeliverySiteId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setDeliverySiteId( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Wraps any failure, including a non-String value reaching the cast, in
                    // IllegalStateException. Only the original exception's text is kept in the
                    // message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null means no child object is created, because a String field is built from
                // element text.
                return null;
            }
        };
        desc.setHandler(handler);
        // Each child element is bound to the same namespace URI as the type itself. Keep these
        // values in step with _nsURI.
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        // At most one DeliverySiteId per DeliverySiteType is held.
        desc.setMultivalued(false);
        // The order of registration is the order of the elements. Marshaling writes them in this
        // sequence, and the sequence compositor expects them in it, so moving a block changes the
        // accepted element order.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // "preserve" keeps whitespace exactly, so a padded or multi-line identifier is stored
            // as received.
            typeValidator.setWhiteSpace("preserve");
        }
        // The validator is attached after registration. This works only because the registered
        // descriptor is this same desc object.
        desc.setValidator(fieldValidator);
        //-- _gridArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_gridArea", "GridArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getGridArea();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // A null value is passed straight to setGridArea. Only a value of the wrong
                    // type fails.
                    target.setGridArea( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _gridArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _deliverySiteEANCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteEANCode", "DeliverySiteEANCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getDeliverySiteEANCode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setDeliverySiteEANCode( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteEANCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // DeliverySiteEANCode is kept as a String with whitespace preserved. No length or
            // digit check is applied by this validator.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _concessionCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_concessionCode", "ConcessionCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getConcessionCode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // Same wrapping rule as the other String setters. A non-String value ends up
                    // as IllegalStateException.
                    target.setConcessionCode( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _concessionCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _readingArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_readingArea", "ReadingArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getReadingArea();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // ReadingArea follows the same String rules: immutable, no child instance,
                    // whitespace preserved.
                    target.setReadingArea( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _technicalNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_technicalNumber", "TechnicalNumber", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getTechnicalNumber();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // TechnicalNumber stays a String even if it looks numeric. Leading zeros and
                    // spaces survive unchanged.
                    target.setTechnicalNumber( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _technicalNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _netStation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NetStation.class, "_netStation", "NetStation", org.exolab.castor.xml.NodeType.Element);
        // NetStation is not marked immutable because it is a complex object that the unmarshaller
        // fills in place.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getNetStation();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // Replaces the whole NetStation reference. Passing null clears it without
                    // calling any delete method.
                    target.setNetStation( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NetStation) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh NetStation on every call, for the unmarshaller to populate from
                // the NetStation child element.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NetStation();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _netStation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Only an empty FieldValidator is set, with no type validator attached to this complex
        // field.
        desc.setValidator(fieldValidator);
        //-- _selfReading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(boolean.class, "_selfReading", "SelfReading", org.exolab.castor.xml.NodeType.Element);
        // SelfReading maps to a primitive boolean, so whether it is present is tracked separately
        // through hasSelfReading and deleteSelfReading.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                // Returns null when the flag is unset, so an unset SelfReading is treated as
                // absent rather than reported as false.
                if (!target.hasSelfReading()) { return null; }
                // Boxes through the shared Boolean constants, so no new Boolean is allocated.
                return (target.getSelfReading() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag instead of unboxing null, which would throw
                        // NullPointerException.
                        target.deleteSelfReading();
                        return;
                    }
                    // A value that is not a Boolean fails this cast and is rethrown as
                    // IllegalStateException.
                    target.setSelfReading( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _selfReading
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.BooleanValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.BooleanValidator();
            // BooleanValidator with no further facets. Unlike the String fields, there is no
            // whitespace setting.
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _readingInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_readingInfo", "ReadingInfo", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getReadingInfo();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // ReadingInfo follows the same String rules as the fields above.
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
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _siteStatusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.InstallationStatusType.class, "_siteStatusId", "SiteStatusId", org.exolab.castor.xml.NodeType.Element);
        // This inner handler works only with InstallationStatusType objects. The conversion from
        // text is added by the wrapper below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getSiteStatusId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // By the time this runs, the EnumFieldHandler has already turned the element
                    // text into an InstallationStatusType.
                    target.setSiteStatusId( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.InstallationStatusType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null means no child object is built, because the value comes from converting
                // text.
                return null;
            }
        };
        // Wraps the plain handler in EnumFieldHandler so that element text is converted to
        // InstallationStatusType and back. The descriptor registers the wrapper, not the inner
        // handler.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.InstallationStatusType.class, handler);
        // Set on desc rather than on the handler, so its position relative to the wrapping makes
        // no difference.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _siteStatusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No type validator is attached to the enumerated field.
        desc.setValidator(fieldValidator);
        //-- _siteStatus
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_siteStatus", "SiteStatus", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getSiteStatus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // SiteStatus is free text, unlike SiteStatusId, which goes through the enum
                    // conversion.
                    target.setSiteStatus( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _siteStatus
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _mainSwitchPosition
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_mainSwitchPosition", "MainSwitchPosition", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getMainSwitchPosition();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // MainSwitchPosition is a plain String and is not limited to a fixed set of
                    // values here.
                    target.setMainSwitchPosition( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _mainSwitchPosition
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _realEstate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RealEstate.class, "_realEstate", "RealEstate", org.exolab.castor.xml.NodeType.Element);
        // RealEstate is a complex child, handled like NetStation: mutable, filled in place, no
        // type validator.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getRealEstate();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setRealEstate( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RealEstate) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh RealEstate for each RealEstate element read.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RealEstate();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _realEstate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _district
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.District.class, "_district", "District", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getDistrict();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setDistrict( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.District) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh District for each District element read.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.District();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _district
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _tariff
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_tariff", "Tariff", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getTariff();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // Tariff is a plain String with whitespace preserved.
                    target.setTariff( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _tariff
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _categoryLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_categoryLevel", "CategoryLevel", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getCategoryLevel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // CategoryLevel is kept as a String. No numeric or range check is applied
                    // here.
                    target.setCategoryLevel( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _categoryLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _currentMeter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentMeter.class, "_currentMeter", "CurrentMeter", org.exolab.castor.xml.NodeType.Element);
        // The Current* and New* pairs that follow are separate elements, each with its own class.
        // In each pair the Current element comes before the New one in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getCurrentMeter();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setCurrentMeter( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentMeter) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh CurrentMeter. NewMeter below gets its own separate instance.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentMeter();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentMeter
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _newMeter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewMeter.class, "_newMeter", "NewMeter", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getNewMeter();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setNewMeter( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewMeter) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh NewMeter, independent of any CurrentMeter on the same site.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewMeter();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newMeter
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _currentClock
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentClock.class, "_currentClock", "CurrentClock", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getCurrentClock();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setCurrentClock( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentClock) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh CurrentClock for the CurrentClock element.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentClock();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentClock
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _newClock
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewClock.class, "_newClock", "NewClock", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getNewClock();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setNewClock( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewClock) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh NewClock for the NewClock element.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewClock();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newClock
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _currentInstallationConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentInstallationConfiguration.class, "_currentInstallationConfiguration", "CurrentInstallationConfiguration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getCurrentInstallationConfiguration();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setCurrentInstallationConfiguration( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentInstallationConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh CurrentInstallationConfiguration for the element of that name.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentInstallationConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentInstallationConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _newInstallationConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewInstallationConfiguration.class, "_newInstallationConfiguration", "NewInstallationConfiguration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getNewInstallationConfiguration();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setNewInstallationConfiguration( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewInstallationConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a fresh NewInstallationConfiguration for the element of that name.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewInstallationConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newInstallationConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _currentVoltageTrafoList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentVoltageTrafoList.class, "_currentVoltageTrafoList", "CurrentVoltageTrafoList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getCurrentVoltageTrafoList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setCurrentVoltageTrafoList( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentVoltageTrafoList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentVoltageTrafoList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        // Single-valued: "List" is part of the CurrentVoltageTrafoList type name, and only one
        // such element is held per DeliverySiteType.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentVoltageTrafoList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _newVoltageTrafoList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewVoltageTrafoList.class, "_newVoltageTrafoList", "NewVoltageTrafoList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getNewVoltageTrafoList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setNewVoltageTrafoList( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewVoltageTrafoList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewVoltageTrafoList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        // Likewise single-valued. Only one NewVoltageTrafoList element is held.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newVoltageTrafoList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _currentCurrentTrafoList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList.class, "_currentCurrentTrafoList", "CurrentCurrentTrafoList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getCurrentCurrentTrafoList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setCurrentCurrentTrafoList( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        // Single-valued, like the voltage transformer lists above.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentCurrentTrafoList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _newCurrentTrafoList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewCurrentTrafoList.class, "_newCurrentTrafoList", "NewCurrentTrafoList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getNewCurrentTrafoList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setNewCurrentTrafoList( (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewCurrentTrafoList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewCurrentTrafoList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setMultivalued(false);
        // NewCurrentTrafoList is the last element of the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _newCurrentTrafoList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Every complex child gets the same empty FieldValidator, with no type validator.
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
        // Null: no access mode is declared for this class.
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
        // _identity is private and never assigned, so this always returns null.
        // DeliverySiteDescriptor's fallback through super.getIdentity also ends here.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        // Objects handled through this descriptor must be DeliverySiteType, because every field
        // handler above casts to it.
        return com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned, so this returns null and no fixed prefix is requested.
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
        // The same URI is set on every field descriptor above. Changing it here alone would leave
        // the fields in a different namespace from their type.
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
        // The descriptor itself validates DeliverySiteType instances, through the field validators
        // attached in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        // "DeliverySiteType" is the schema type name. Elements of this type carry their own names,
        // such as DeliverySite in the subclass descriptor.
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
