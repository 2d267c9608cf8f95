package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ResourceAllocationTypeDescriptor.
 */
public class ResourceAllocationTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ResourceAllocationTypeDescriptor() {
        // Builds the Castor descriptor for ResourceAllocationType. Each child element gets a field
        // descriptor whose handler reads and writes the matching getter and setter on the target
        // object.
        super();
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        _xmlName = "ResourceAllocationType";
        // False because ResourceAllocationType is a named type, not a global element, so the
        // element name is supplied by the element that uses the type.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field, so each block must finish configuring its
        // descriptor before the next one is assigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _resourceId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_resourceId", "ResourceId", org.exolab.castor.xml.NodeType.Element);
        // Marked immutable, so the String is replaced whole through setValue rather than filled in
        // place; newInstance returns null for it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            // Returns the value as held; null when unset, in which case no ResourceId element is
            // written.
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getResourceId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                // Any failure, such as a ClassCastException for a value of the wrong type, is
                // rethrown as IllegalStateException carrying only ex.toString(), without the
                // original exception as its cause.
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setResourceId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Child elements are qualified with the same namespace as the type; a ResourceId element
        // in another namespace does not match this field.
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        // Single-valued: at most one ResourceId element per allocation.
        desc.setMultivalued(false);
        // Registration order fixes this field's position in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _resourceId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Setting the validator after addFieldDescriptor still applies, because the registered
        // descriptor is this same desc object. No occurrence bounds are set here, so the
        // FieldValidator defaults apply.
        desc.setValidator(fieldValidator);

        //-- _resourceCategoryId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_resourceCategoryId", "ResourceCategoryId", org.exolab.castor.xml.NodeType.Element);
        // Same immutable String pattern as ResourceId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getResourceCategoryId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setResourceCategoryId((java.lang.String) value);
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

        //-- validation code for: _resourceCategoryId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _resourceName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_resourceName", "ResourceName", org.exolab.castor.xml.NodeType.Element);
        // Same immutable String pattern as ResourceId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getResourceName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setResourceName((java.lang.String) value);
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

        //-- validation code for: _resourceName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _resurceAllocated
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_resurceAllocated", "ResurceAllocated", org.exolab.castor.xml.NodeType.Element);
        // Date fields build a plain handler first and then wrap it below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getResurceAllocated();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setResurceAllocated((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Date fields return a fresh Date here, whereas the String and primitive handlers
                // return null.
                return new java.util.Date();
            }
        };
        // DateFieldHandler wraps the plain handler to convert between the XML date text and
        // java.util.Date, so the inner handler only ever sees Date values.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // For Date fields this flag is set after the handler is built; since it lives on desc, its
        // order relative to the handler makes no difference.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _resurceAllocated
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _timeCategory
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_timeCategory", "TimeCategory", org.exolab.castor.xml.NodeType.Element);
        // Same immutable String pattern as ResourceId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getTimeCategory();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setTimeCategory((java.lang.String) value);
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

        //-- validation code for: _timeCategory
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _timeQuantity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_timeQuantity", "TimeQuantity", org.exolab.castor.xml.NodeType.Element);
        // TimeQuantity is a primitive double, so whether it is present is tracked by
        // hasTimeQuantity() rather than by null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                // An unset value yields null so no TimeQuantity element is written. Returning
                // getTimeQuantity() instead would write 0.0 for a value that was never given.
                if (!target.hasTimeQuantity()) {
                    return null;
                }
                // Boxed because handlers exchange values as objects.
                return new java.lang.Double(target.getTimeQuantity());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag so hasTimeQuantity() becomes false. Unboxing
                        // null instead would throw NullPointerException, which would surface as
                        // IllegalStateException.
                        target.deleteTimeQuantity();
                        return;
                    }
                    // Only a Double is accepted; any other type fails the cast and is rethrown as
                    // IllegalStateException.
                    target.setTimeQuantity(((java.lang.Double) value).doubleValue());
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

        //-- validation code for: _timeQuantity
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _timeUnitPrice
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_timeUnitPrice", "TimeUnitPrice", org.exolab.castor.xml.NodeType.Element);
        // Same optional-primitive pattern as TimeQuantity, using hasTimeUnitPrice() and
        // deleteTimeUnitPrice().
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                // Unset gives null, so an absent price is omitted rather than written as 0.0.
                if (!target.hasTimeUnitPrice()) {
                    return null;
                }
                return new java.lang.Double(target.getTimeUnitPrice());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteTimeUnitPrice();
                        return;
                    }
                    target.setTimeUnitPrice(((java.lang.Double) value).doubleValue());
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

        //-- validation code for: _timeUnitPrice
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _allocationId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_allocationId", "AllocationId", org.exolab.castor.xml.NodeType.Element);
        // Optional primitive int, following the same pattern as TimeQuantity.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                // Unset gives null, so no AllocationId element is written instead of 0.
                if (!target.hasAllocationId()) {
                    return null;
                }
                return new java.lang.Integer(target.getAllocationId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag so hasAllocationId() becomes false.
                        target.deleteAllocationId();
                        return;
                    }
                    // Only an Integer is accepted; a Long or String fails the cast and is rethrown
                    // as IllegalStateException.
                    target.setAllocationId(((java.lang.Integer) value).intValue());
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

        //-- validation code for: _allocationId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _allocationPlannedStarttime
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_allocationPlannedStarttime", "AllocationPlannedStarttime", org.exolab.castor.xml.NodeType.Element);
        // Same wrapped Date pattern as ResurceAllocated.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getAllocationPlannedStarttime();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setAllocationPlannedStarttime((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _allocationPlannedStarttime
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _allocationStarttime
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_allocationStarttime", "AllocationStarttime", org.exolab.castor.xml.NodeType.Element);
        // Same wrapped Date pattern as ResurceAllocated.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getAllocationStarttime();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setAllocationStarttime((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _allocationStarttime
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _allocationPlannedEndtime
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_allocationPlannedEndtime", "AllocationPlannedEndtime", org.exolab.castor.xml.NodeType.Element);
        // Same wrapped Date pattern as ResurceAllocated.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getAllocationPlannedEndtime();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setAllocationPlannedEndtime((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _allocationPlannedEndtime
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _allocationEndtime
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_allocationEndtime", "AllocationEndtime", org.exolab.castor.xml.NodeType.Element);
        // Same wrapped Date pattern as ResurceAllocated.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                return target.getAllocationEndtime();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    target.setAllocationEndtime((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _allocationEndtime
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _allocationIsEsr
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_allocationIsEsr", "AllocationIsEsr", org.exolab.castor.xml.NodeType.Element);
        // Optional primitive boolean: presence is tracked separately, so false and absent stay
        // distinct.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                // Unset gives null, so no AllocationIsEsr element is written rather than false.
                if (!target.hasAllocationIsEsr()) {
                    return null;
                }
                // Returns the shared Boolean constants instead of allocating new instances.
                return (target.getAllocationIsEsr() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag so hasAllocationIsEsr() becomes false instead
                        // of storing false.
                        target.deleteAllocationIsEsr();
                        return;
                    }
                    target.setAllocationIsEsr(((java.lang.Boolean) value).booleanValue());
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

        //-- validation code for: _allocationIsEsr
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _isVendorAllocation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isVendorAllocation", "IsVendorAllocation", org.exolab.castor.xml.NodeType.Element);
        // Same optional boolean pattern as AllocationIsEsr.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ResourceAllocationType target = (ResourceAllocationType) object;
                // Unset gives null, so an absent flag is not written as false.
                if (!target.hasIsVendorAllocation()) {
                    return null;
                }
                return (target.getIsVendorAllocation() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ResourceAllocationType target = (ResourceAllocationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag so hasIsVendorAllocation() becomes false
                        // instead of storing false.
                        target.deleteIsVendorAllocation();
                        return;
                    }
                    target.setIsVendorAllocation(((java.lang.Boolean) value).booleanValue());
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

        //-- validation code for: _isVendorAllocation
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
        // _identity is never assigned in this class, so this returns null: ResourceAllocationType
        // has no identity field. Unlike RegisterListItemDescriptor, there is no fallback to super.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Describes ResourceAllocationType itself; all handlers above cast to this type.
        return ResourceAllocationType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned here, so this returns null and no fixed prefix is requested.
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
        // The descriptor is its own TypeValidator, so a ResourceAllocationType is checked with the
        // field validators registered in the constructor.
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
