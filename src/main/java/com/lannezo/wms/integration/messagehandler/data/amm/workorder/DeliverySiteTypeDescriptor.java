package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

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
        // Builds one field descriptor per child element of DeliverySiteType, 24 in all. Each has a
        // handler that reads and writes the matching DeliverySiteType property. The order of the
        // addFieldDescriptor calls below is the order of the elements in the sequence.
        super();
        _nsURI = "http://schemas.fortum.com/amm/WorkOrder";
        _xmlName = "DeliverySiteType";
        // False because this describes the named type DeliverySiteType rather than an element. The
        // element name DeliverySite comes from DeliverySiteDescriptor.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The compositor is a sequence, so child elements are expected in the order the
        // descriptors are added below. Reordering the addFieldDescriptor calls changes the
        // marshalled element order and what input is accepted. These three locals are reused for
        // every field and are reassigned before each use.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _deliverySiteId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteId", "DeliverySiteId", org.exolab.castor.xml.NodeType.Element);
        // String-valued fields are marked immutable, so the value arrives whole through setValue.
        // The complex-typed fields further down leave this unset and supply an empty object from
        // newInstance instead.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // getValue has no try block, so an object that is not a DeliverySiteType escapes
                // as a ClassCastException. It is not wrapped the way setValue wraps its failures.
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getDeliverySiteId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setDeliverySiteId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the cast or the setter, including a value of the wrong type,
                    // becomes an IllegalStateException. Only the message text is carried over, and
                    // the original exception is not attached as its cause. Every handler below
                    // follows this pattern.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because a String is never built up as a child object. Its value is always
                // passed whole to setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        // Each child element is qualified with the same namespace URI as the type. An element
        // arriving in another namespace does not match this descriptor.
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        // At most one DeliverySiteId per DeliverySiteType, so the handler gets a single value
        // rather than a collection.
        desc.setMultivalued(false);
        // First in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This is a bare FieldValidator with no occurrence limits or type validator configured
        // here. The same applies to every field below.
        desc.setValidator(fieldValidator);

        //-- _gridArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_gridArea", "GridArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getGridArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Second in the sequence, after DeliverySiteId.
        addFieldDescriptor(desc);

        //-- validation code for: _gridArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteEANCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteEANCode", "DeliverySiteEANCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getDeliverySiteEANCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Third in the sequence, after GridArea.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteEANCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _concessionCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_concessionCode", "ConcessionCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getConcessionCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Fourth in the sequence, after DeliverySiteEANCode.
        addFieldDescriptor(desc);

        //-- validation code for: _concessionCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _readingArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_readingArea", "ReadingArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getReadingArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setReadingArea((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Fifth in the sequence, after ConcessionCode.
        addFieldDescriptor(desc);

        //-- validation code for: _readingArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _technicalNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_technicalNumber", "TechnicalNumber", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getTechnicalNumber();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setTechnicalNumber((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Sixth in the sequence, after ReadingArea.
        addFieldDescriptor(desc);

        //-- validation code for: _technicalNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _selfReading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_selfReading", "SelfReading", org.exolab.castor.xml.NodeType.Element);
        // SelfReading maps to a primitive boolean, so it is not marked immutable. Presence is
        // tracked by the has and delete methods on DeliverySiteType rather than by null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                // An unset flag returns null, so no SelfReading element is written. A set flag of
                // false is still written as false.
                if (!target.hasSelfReading()) {
                    return null;
                }
                // The primitive is boxed to the shared Boolean constants, so true gives
                // Boolean.TRUE and false gives Boolean.FALSE.
                return (target.getSelfReading() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the has-flag instead of being unboxed. Unboxing null would
                        // throw a NullPointerException, which the catch below would turn into an
                        // IllegalStateException.
                        target.deleteSelfReading();
                        return;
                    }
                    // A value that is not a Boolean fails this cast and is rethrown as
                    // IllegalStateException.
                    target.setSelfReading(((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Seventh in the sequence, after TechnicalNumber.
        addFieldDescriptor(desc);

        //-- validation code for: _selfReading
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _readingInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_readingInfo", "ReadingInfo", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getReadingInfo();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setReadingInfo((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Eighth in the sequence, after SelfReading.
        addFieldDescriptor(desc);

        //-- validation code for: _readingInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _siteStatusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.InstallationStatusType.class, "_siteStatusId", "SiteStatusId", org.exolab.castor.xml.NodeType.Element);
        // The enum-like InstallationStatusType is also marked immutable, so a whole value is
        // passed to setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getSiteStatusId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    // The cast relies on the EnumFieldHandler wrapper below having already
                    // converted element text into an InstallationStatusType.
                    target.setSiteStatusId((com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.InstallationStatusType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        // Replaces the plain handler with an EnumFieldHandler that wraps it. The wrapper converts
        // between element text and InstallationStatusType values, so the plain handler only ever
        // sees the typed value. Setting the unwrapped handler on the descriptor would hand it raw
        // text instead.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.InstallationStatusType.class, handler);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Ninth in the sequence, after ReadingInfo.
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
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getSiteStatus();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Tenth in the sequence, after SiteStatusId. SiteStatus is plain text, separate from the
        // typed SiteStatusId.
        addFieldDescriptor(desc);

        //-- validation code for: _siteStatus
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _premisesTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_premisesTypeId", "PremisesTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getPremisesTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setPremisesTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Eleventh in the sequence, after SiteStatus.
        addFieldDescriptor(desc);

        //-- validation code for: _premisesTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _premisesTypeOther
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_premisesTypeOther", "PremisesTypeOther", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getPremisesTypeOther();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setPremisesTypeOther((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Twelfth in the sequence, after PremisesTypeId.
        addFieldDescriptor(desc);

        //-- validation code for: _premisesTypeOther
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _propertyOwnerList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList.class, "_propertyOwnerList", "PropertyOwnerList", org.exolab.castor.xml.NodeType.Element);
        // PropertyOwnerList is a complex type, so it is not marked immutable. The unmarshaller
        // fills the object returned by newInstance.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getPropertyOwnerList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setPropertyOwnerList((com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a new empty PropertyOwnerList on every call and ignores parent. The
                // filled object is later handed to setValue.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Thirteenth in the sequence, after PremisesTypeOther.
        addFieldDescriptor(desc);

        //-- validation code for: _propertyOwnerList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _realEstateName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_realEstateName", "RealEstateName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getRealEstateName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setRealEstateName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Fourteenth in the sequence, after PropertyOwnerList.
        addFieldDescriptor(desc);

        //-- validation code for: _realEstateName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _realEstateCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_realEstateCode", "RealEstateCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getRealEstateCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setRealEstateCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Fifteenth in the sequence, after RealEstateName.
        addFieldDescriptor(desc);

        //-- validation code for: _realEstateCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _realEstateComment
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_realEstateComment", "RealEstateComment", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getRealEstateComment();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setRealEstateComment((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Sixteenth in the sequence, after RealEstateCode.
        addFieldDescriptor(desc);

        //-- validation code for: _realEstateComment
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterPlacement
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterPlacement", "MeterPlacement", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getMeterPlacement();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setMeterPlacement((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Seventeenth in the sequence, after RealEstateComment.
        addFieldDescriptor(desc);

        //-- validation code for: _meterPlacement
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterBoard
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterBoard", "MeterBoard", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getMeterBoard();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setMeterBoard((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Eighteenth in the sequence, after MeterPlacement.
        addFieldDescriptor(desc);

        //-- validation code for: _meterBoard
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _mainSwitchPosition
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_mainSwitchPosition", "MainSwitchPosition", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getMainSwitchPosition();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setMainSwitchPosition((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Nineteenth in the sequence, after MeterBoard.
        addFieldDescriptor(desc);

        //-- validation code for: _mainSwitchPosition
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _keyList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList.class, "_keyList", "KeyList", org.exolab.castor.xml.NodeType.Element);
        // KeyList is a complex type handled like PropertyOwnerList. It is not immutable, and
        // newInstance supplies an empty object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getKeyList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setKeyList((com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Twentieth in the sequence, after MainSwitchPosition.
        addFieldDescriptor(desc);

        //-- validation code for: _keyList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _keyOrderId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_keyOrderId", "KeyOrderId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getKeyOrderId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setKeyOrderId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Twenty-first in the sequence, after KeyList.
        addFieldDescriptor(desc);

        //-- validation code for: _keyOrderId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _servis
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis.class, "_servis", "Servis", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getServis();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setServis((com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new empty Servis is created for each Servis element read, and parent is
                // ignored.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Twenty-second in the sequence, after KeyOrderId.
        addFieldDescriptor(desc);

        //-- validation code for: _servis
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _netStation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation.class, "_netStation", "NetStation", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getNetStation();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setNetStation((com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new empty NetStation is created for each NetStation element read, and parent
                // is ignored.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Twenty-third in the sequence, after Servis.
        addFieldDescriptor(desc);

        //-- validation code for: _netStation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _electricianInformation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation.class, "_electricianInformation", "ElectricianInformation", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteType target = (DeliverySiteType) object;
                return target.getElectricianInformation();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteType target = (DeliverySiteType) object;
                    target.setElectricianInformation((com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new empty ElectricianInformation is created for each element read, and parent
                // is ignored.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setMultivalued(false);
        // Twenty-fourth and last in the sequence, after NetStation. A new child element added
        // after this call lands at the end of the expected order.
        addFieldDescriptor(desc);

        //-- validation code for: _electricianInformation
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
        // No access mode is specified for this class, so null is returned.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this always returns null, and DeliverySiteType has no
        // identity field. DeliverySiteDescriptor falls back to this method and gets null as well.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Every handler above casts its target to this class.
        return DeliverySiteType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no prefix is fixed for this type.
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
        // The descriptor is its own TypeValidator, as in DeliverySiteDescriptor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns the type name DeliverySiteType, not the element name DeliverySite.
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
        // Always false for this descriptor, as set in the constructor.
        return _elementDefinition;
    }

}
