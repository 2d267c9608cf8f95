package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class DataDescriptor.
 */
public class DataDescriptor extends com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrderTypeDescriptor {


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

    public DataDescriptor() {
        // The base type's descriptor is linked as the parent without copying its fields in, so the
        // elements registered below are only those Data adds to WorkOrderType.
        super();
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrderTypeDescriptor());
        // This URI must equal the one set on every field descriptor below, or child elements would
        // not match this class when unmarshalling.
        _nsURI = "http://schemas.fortum.com/mwm/WorkOrder";
        _xmlName = "Data";
        // True makes Data an element definition, so it can be marshalled as an element of its own
        // named by _xmlName.
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field. Because the compositor is a sequence, the
        // order of the addFieldDescriptor calls below is the order the child elements are written
        // and expected.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _batchId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_batchId", "BatchId", org.exolab.castor.xml.NodeType.Element);
        // BatchId is a primitive int, so "absent" cannot be null in Data itself; this handler maps
        // absence onto the hasBatchId and deleteBatchId pair.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                // Returning null when the flag is unset makes the marshaller leave BatchId out
                // instead of writing a 0 that was never received.
                if (!target.hasBatchId()) { return null; }
                // Handlers exchange objects, so the int is boxed here and unboxed again in
                // setValue.
                return new java.lang.Integer(target.getBatchId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, including a ClassCastException for a value that is not an Integer,
                // is rethrown as IllegalStateException carrying only ex.toString().
                try {
                    Data target = (Data) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the has flag rather than storing 0, so a later getValue
                        // returns null again.
                        target.deleteBatchId();
                        return;
                    }
                    target.setBatchId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null means the handler creates no value object; for int and String fields the
                // value comes from the element text.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        // BatchId may occur at most once in Data.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _batchId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // No bounds are set on this validator, so it only checks that the value is an int;
            // every int passes.
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _milestoneAreaId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_milestoneAreaId", "MilestoneAreaId", org.exolab.castor.xml.NodeType.Element);
        // Strings are immutable, so the unmarshaller builds the value from the text and passes it
        // to setValue instead of creating an instance first.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                // May return null, in which case MilestoneAreaId is not written.
                return target.getMilestoneAreaId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Data target = (Data) object;
                    target.setMilestoneAreaId( (java.lang.String) value);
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

        //-- validation code for: _milestoneAreaId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // With "preserve", leading, trailing and repeated whitespace count as part of the
            // value during validation.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _parentTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_parentTaskId", "ParentTaskId", org.exolab.castor.xml.NodeType.Element);
        // Same has/delete scheme as BatchId: null from getValue means ParentTaskId is not set.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                if (!target.hasParentTaskId()) { return null; }
                return new java.lang.Integer(target.getParentTaskId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Data target = (Data) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the has flag instead of storing 0.
                        target.deleteParentTaskId();
                        return;
                    }
                    target.setParentTaskId( ((java.lang.Integer) value).intValue());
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

        //-- validation code for: _parentTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // No bounds are set, so any int passes.
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _parentTaskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_parentTaskTypeId", "ParentTaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // Same has/delete scheme as BatchId, applied to ParentTaskTypeId.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                if (!target.hasParentTaskTypeId()) { return null; }
                return new java.lang.Integer(target.getParentTaskTypeId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Data target = (Data) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteParentTaskTypeId();
                        return;
                    }
                    target.setParentTaskTypeId( ((java.lang.Integer) value).intValue());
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

        //-- validation code for: _parentTaskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _serviceTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serviceTypeId", "ServiceTypeId", org.exolab.castor.xml.NodeType.Element);
        // Built from the element text like MilestoneAreaId. It is registered last, so it closes
        // Data's own sequence.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                return target.getServiceTypeId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Data target = (Data) object;
                    target.setServiceTypeId( (java.lang.String) value);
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

        //-- validation code for: _serviceTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace in ServiceTypeId is kept as-is for validation.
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
        // No access mode is declared for Data.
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
        // _identity is never assigned in this class, so the identity always comes from the
        // WorkOrderType descriptor.
        if (_identity == null) {
            return super.getIdentity();
        }
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Data.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // Null here because no prefix is set in this class; the namespace URI alone identifies the
        // element.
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
        // The descriptor acts as its own TypeValidator, checking Data against the field validators
        // registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        // "Data", the element name set in the constructor.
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
