/*
 * Describes to the Castor XML framework how a ServiceType object maps to XML in one namespace. The
 * constructor registers four element fields in sequence order: ServiceId, ServiceName,
 * ServiceAvailable and Activated. Each field gets a handler that converts between the object's
 * accessors and boxed values, plus a validator that Castor applies during validation. The getters
 * then report the fixed Java class, XML name and namespace, and that this is a named type rather
 * than a global element, so marshalling and unmarshalling read everything from this one instance.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Class ServiceTypeDescriptor.
 */
@SuppressWarnings("unused")
public class ServiceTypeDescriptor extends XMLClassDescriptorImpl {

    /** Field nsPrefix. */
    private java.lang.String nsPrefix;

    /** Field nsURI. */
    private java.lang.String nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";

    /** Field xmlName. */
    private java.lang.String xmlName = "ServiceType";

    /** Field elementDefinition. */
    private boolean elementDefinition;

    /** Field identity. */
    @SuppressWarnings("rawtypes")
	private org.exolab.castor.xml.XMLFieldDescriptor identity;


    /**
     * Because the compositor is a sequence, the order of the addFieldDescriptor calls below is the
     * element order expected in the XML, so reordering these blocks changes the accepted document
     * shape.
     */
    public ServiceTypeDescriptor() {
        super();
        // False means ServiceType is described as a named schema type, not a global element;
        // isElementDefinition reports this value.
        elementDefinition = false;
       

//-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field: each block reassigns desc, handler and
        // fieldValidator before registering them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
//-- initialize element descriptors

        //-- _serviceId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_serviceId", "ServiceId", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ServiceType target = (ServiceType) object;
                // The has-check lets an unset int be told apart from zero: without it an absent
                // ServiceId would marshal as 0 instead of being treated as missing.
                if (!target.hasServiceId()) { return null; }
                return new java.lang.Integer(target.getServiceId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ServiceType target = (ServiceType) object;
                    // A null value is ignored and leaves any earlier id in place; unlike the two
                    // boolean fields, there is no delete call for this primitive.
                    if (value == null) { return; }
                    target.setServiceId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException from a non-Integer value, is
                    // rethrown as IllegalStateException carrying only the original exception's
                    // text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            // ServiceId is a simple value, so the handler never creates a child object for it.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
        // Together with minOccurs 1 below, validation fails when getValue returns null, which
        // happens when hasServiceId is false.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _serviceId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.IntegerValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntegerValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _serviceName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serviceName", "ServiceName", org.exolab.castor.xml.NodeType.Element);
        // Marks the String value type as immutable, so Castor assigns a whole new value instead of
        // changing an existing one in place.
        desc.setImmutable(true);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ServiceType target = (ServiceType) object;
                // No has-check is needed here because a null String already means the element is
                // absent.
                return target.getServiceName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ServiceType target = (ServiceType) object;
                    // A null value is passed through, which clears any existing name.
                    target.setServiceName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
        // ServiceName is neither required nor given a minOccurs, so its absence passes validation.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _serviceName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            // With preserve, the validator checks the text with its spaces, tabs and line breaks
            // kept as they are.
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _serviceAvailable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_serviceAvailable", "ServiceAvailable", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ServiceType target = (ServiceType) object;
                // As with ServiceId, an unset flag yields null, so an absent boolean is not
                // reported as false.
                if (!target.hasServiceAvailable()) { return null; }
                return (target.getServiceAvailable()?Boolean.TRUE:Boolean.FALSE);
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ServiceType target = (ServiceType) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A null clears the value through the delete method, so
                        // hasServiceAvailable becomes false and a later getValue returns null
                        // rather than a stale true or false.
                        target.deleteServiceAvailable();
                        return;
                    }
                    // A value that is not a Boolean throws ClassCastException here, which the
                    // catch below turns into IllegalStateException.
                    target.setServiceAvailable( ((java.lang.Boolean)value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
        // ServiceAvailable carries no required flag or minOccurs, so it is optional.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _serviceAvailable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.BooleanValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _activated
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_activated", "Activated", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ServiceType target = (ServiceType) object;
                if (!target.hasActivated()) { return null; }
                return (target.getActivated()?Boolean.TRUE:Boolean.FALSE);
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ServiceType target = (ServiceType) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // Uses the same null-to-delete rule as ServiceAvailable, so an empty
                        // Activated element leaves hasActivated false.
                        target.deleteActivated();
                        return;
                    }
                    target.setActivated( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _activated
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.BooleanValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Null means no access mode is specified for this class.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended ClassDescriptor
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // Null means ServiceType extends no other described type, so only the four fields
        // registered above apply.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    @SuppressWarnings("rawtypes")
	@Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // The identity field is not assigned anywhere in this class, so this always returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public java.lang.Class getJavaClass(
    ) {
        // All handlers cast their target to ServiceType, so this descriptor must only be used with
        // ServiceType instances.
        return ServiceType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix(
    ) {
        // The nsPrefix field is never assigned here, so this returns null.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own type validator, so validation runs the field validators
        // registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName(
    ) {
        // The value is "ServiceType", the named type rather than an element name, which matches
        // elementDefinition being false.
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     *  element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
