package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class DeliverySiteDescriptor.
 */
public class DeliverySiteDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DeliverySiteDescriptor() {
        // The namespace and XML name set here are what getNameSpaceURI and getXMLName return.
        // Every field descriptor below repeats the same namespace URI, so changing it here alone
        // would leave the child elements in a different namespace from DeliverySite itself.
        super();
        _nsURI = "http://schemas.fortum.com/mwm/SearchCustomerFacility";
        _xmlName = "DeliverySite";
        // Makes isElementDefinition return true, so DeliverySite is described as an element in its
        // own right rather than only as a type used by other elements.
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every field block below. Each block must assign desc
        // first, because a later handler or validator set before that would be attached to the
        // previous field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _address
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address.class, "_address", "Address", org.exolab.castor.xml.NodeType.Element);
        // getValue and setValue cast the target to DeliverySite, so this descriptor only works on
        // DeliverySite objects. In setValue any failure, including a ClassCastException from a
        // wrong value type, is rethrown as IllegalStateException with only ex.toString(). The
        // original exception is not chained as the cause.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getAddress();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    target.setAddress( (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // The unmarshaller gets an empty Address from here, fills it from the Address element,
            // and then hands it to setValue.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        // Exactly one Address value per DeliverySite. setValue replaces the value rather than
        // adding to it.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _address
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This FieldValidator has no type validator and no explicit occurrence bounds, so only its
        // default checks apply to Address. The same holds for the other complex fields below.
        desc.setValidator(fieldValidator);
        //-- _installationConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfiguration.class, "_installationConfiguration", "InstallationConfiguration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getInstallationConfiguration();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    target.setInstallationConfiguration( (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _installationConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _meterAddress
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterAddress.class, "_meterAddress", "MeterAddress", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getMeterAddress();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    target.setMeterAddress( (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterAddress) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterAddress();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterAddress
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _realEstate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RealEstate.class, "_realEstate", "RealEstate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getRealEstate();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    target.setRealEstate( (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RealEstate) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RealEstate();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _realEstate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _servis
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Servis.class, "_servis", "Servis", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getServis();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    target.setServis( (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Servis) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Servis();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _servis
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _concessionCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_concessionCode", "ConcessionCode", org.exolab.castor.xml.NodeType.Element);
        // Strings are marked immutable. The unmarshaller builds the value from the element text
        // and passes it to setValue in one step, instead of creating an object and filling it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getConcessionCode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    target.setConcessionCode( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null because an immutable String has no empty instance to fill. The
                // value only ever arrives through setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _concessionCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // "preserve" keeps the element text exactly as read, including leading, trailing and
            // repeated whitespace. Values such as "  12 " reach setConcessionCode unchanged. The
            // other String fields below use the same setting.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _deliverySiteId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteId", "DeliverySiteId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getDeliverySiteId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    target.setDeliverySiteId( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _meterList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter.class, "_meterList", "Meter", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                // For this multivalued field, getValue returns the whole result of getMeter. The
                // marshaller writes one Meter element per item of that result.
                return target.getMeter();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    // setValue calls addMeter rather than a setter. It runs once per Meter element
                    // read and appends, so earlier meters are kept. Swapping this for a setter
                    // would leave only the last meter.
                    target.addMeter( (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        // true is what makes the marshaller treat the getValue result as a collection. It must
        // stay true while setValue appends through addMeter.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _meterList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A DeliverySite with no Meter elements is valid. No maximum is set here, so any number of
        // meters is accepted.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        //-- _meterBoard
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterBoard", "MeterBoard", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getMeterBoard();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterBoard
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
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
                DeliverySite target = (DeliverySite) object;
                return target.getMeterPlacement();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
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
        //-- _selfReading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_selfReading", "SelfReading", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                DeliverySite target = (DeliverySite) object;
                return target.getSelfReading();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
                    target.setSelfReading( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _selfReading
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
                DeliverySite target = (DeliverySite) object;
                return target.getTechnicalNumber();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DeliverySite target = (DeliverySite) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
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
        // No access mode is specified for DeliverySite.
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
        // _identity is never assigned in this class, so this always returns null. DeliverySite
        // therefore has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        // This must stay DeliverySite, because every handler in the constructor casts its target
        // to DeliverySite.
        return com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned in this class, so no namespace prefix is requested when
        // marshalling.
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
        // This is the same URI that is set on each field descriptor in the constructor.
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
        // This descriptor acts as the validator for DeliverySite itself. Checks run through the
        // field validators registered in the constructor.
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
        // Always true, as set in the constructor.
        return _elementDefinition;
    }

}
