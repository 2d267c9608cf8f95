package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class CurrentActorConfigurationDescriptor.
 */
public class CurrentActorConfigurationDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public CurrentActorConfigurationDescriptor() {
        super();
        // Each field descriptor below repeats this namespace URI. If it changes here, change it on
        // every field too, or the child elements no longer share the parent's namespace.
        _nsURI = "http://schemas.fortum.com/std/InitiationWorkOrder";
        _xmlName = "CurrentActorConfiguration";
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // Fields are added in sequence order: BalanceResponsible, NetOwner, PowerSupplier. Because
        // the compositor is a sequence, reordering the addFieldDescriptor calls changes the
        // element order expected in XML.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _balanceResponsible
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType.class, "_balanceResponsible", "BalanceResponsible", org.exolab.castor.xml.NodeType.Element);
        // The handler reads and writes through the public accessors of CurrentActorConfiguration,
        // not the private fields.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                // The cast is not inside a try block, so a wrong object type escapes as
                // ClassCastException.
                CurrentActorConfiguration target = (CurrentActorConfiguration) object;
                return target.getBalanceResponsible();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a value that is not an ActorType, is rethrown as
                // IllegalStateException carrying only the message text. The original exception is
                // not kept as the cause.
                try {
                    CurrentActorConfiguration target = (CurrentActorConfiguration) object;
                    target.setBalanceResponsible( (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Gives the unmarshaller an empty ActorType to fill from the child element. The parent
            // argument is not used.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        // Each actor element occurs at most once, so the value is a single ActorType, never a
        // collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _balanceResponsible
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No type validator is attached to this field validator, unlike the string and int fields
        // in the other descriptors.
        desc.setValidator(fieldValidator);
        //-- _netOwner
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType.class, "_netOwner", "NetOwner", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentActorConfiguration target = (CurrentActorConfiguration) object;
                return target.getNetOwner();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentActorConfiguration target = (CurrentActorConfiguration) object;
                    target.setNetOwner( (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _netOwner
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _powerSupplier
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType.class, "_powerSupplier", "PowerSupplier", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                CurrentActorConfiguration target = (CurrentActorConfiguration) object;
                return target.getPowerSupplier();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CurrentActorConfiguration target = (CurrentActorConfiguration) object;
                    target.setPowerSupplier( (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.ActorType();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _powerSupplier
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
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode is specified for this class.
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
        // _identity is never assigned, so this always returns null and the class has no identity
        // field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentActorConfiguration.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned, so this always returns null and no fixed prefix is
        // requested.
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
        // The descriptor serves as its own TypeValidator, using the validation logic it inherits
        // from XMLClassDescriptorImpl.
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
