package com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder;

/**
 * Class WorkOrderTypeDescriptor.
 */
public class WorkOrderTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public WorkOrderTypeDescriptor() {
        // Builds the XML mapping for WorkOrderType: namespace, type name, then one descriptor per
        // child element, in sequence order.
        super();
        // Each element descriptor below repeats this namespace URI, and HeaderTypeDescriptor uses
        // the same one. Change them together, or children land in a different namespace from their
        // type.
        _nsURI = "http://schemas.company.example/amm/CancelWorkorder";
        _xmlName = "WorkOrderType";
        // False because WorkOrderType is a named type, not a global element. The Data class
        // extends it.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // With the sequence compositor set just above, the addFieldDescriptor calls fix the
        // element order, BatchId first and SupplierTaskId last. Every block reuses these three
        // locals, so each block reassigns them before use.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _batchId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_batchId", "BatchId", org.exolab.castor.xml.NodeType.Element);
        // Immutable means the String is made whole from the element text and passed to setValue,
        // so newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // An object that is not a WorkOrderType throws ClassCastException here, and
                // getValue does not catch it.
                WorkOrderType target = (WorkOrderType) object;
                return target.getBatchId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                // Any failure, including ClassCastException for a value that is not a String, is
                // rethrown as IllegalStateException holding only the original's toString text.
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setBatchId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        // Single-valued: at most one BatchId, set directly rather than added to a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _batchId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits or type validator are set, so this adds no rule beyond the
        // validator's defaults.
        desc.setValidator(fieldValidator);

        //-- _taskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskId", "TaskId", org.exolab.castor.xml.NodeType.Element);
        // TaskId and TaskTypeId are plain Strings, and nothing here checks that the type id
        // matches the task.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTaskId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskTypeId", "TaskTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTaskTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTaskTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteId", "DeliverySiteId", org.exolab.castor.xml.NodeType.Element);
        // DeliverySiteId, GridArea and DeliverySiteEANCode are independent Strings, and this
        // descriptor applies no length or format test to any of them.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getDeliverySiteId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _gridArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_gridArea", "GridArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getGridArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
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
                WorkOrderType target = (WorkOrderType) object;
                return target.getDeliverySiteEANCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteEANCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_statusDate", "StatusDate", org.exolab.castor.xml.NodeType.Element);
        // StatusDate is handled as a java.util.Date, and text conversion is left to the
        // DateFieldHandler wrapped around this handler below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getStatusDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setStatusDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new Date holds the time of this call, not any value read from the XML.
                return new java.util.Date();
            }
        };
        // Wrap before setHandler, or the descriptor would get the inner handler, which accepts
        // only Date values.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.types.TaskStatusType.class, "_statusId", "StatusId", org.exolab.castor.xml.NodeType.Element);
        // StatusId holds a TaskStatusType. setValue casts to that type, so a value of any other
        // type ends as IllegalStateException.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getStatusId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setStatusId((com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.types.TaskStatusType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because no object is prepared in advance for the status value.
                return null;
            }
        };
        // The EnumFieldHandler wrapper converts between element text and TaskStatusType. Like the
        // date wrap, it must come before setHandler.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.types.TaskStatusType.class, handler);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_statusText", "StatusText", org.exolab.castor.xml.NodeType.Element);
        // StatusText is free text kept apart from StatusId, and nothing here keeps the two
        // consistent.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getStatusText();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setStatusText((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _supplierTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_supplierTaskId", "SupplierTaskId", org.exolab.castor.xml.NodeType.Element);
        // SupplierTaskId closes the sequence, so reordering this block would move it in the
        // marshalled XML.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getSupplierTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setSupplierTaskId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.company.example/amm/CancelWorkorder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _supplierTaskId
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
        // Null because no access mode is declared for WorkOrderType.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this always returns null and WorkOrderType has no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Describes WorkOrderType itself, not the Data subclass.
        return WorkOrderType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so this returns null and no particular prefix is requested.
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
        // The descriptor is its own validator, applying the per-field validators set in the
        // constructor.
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
        // Always false, as set in the constructor.
        return _elementDefinition;
    }

}
