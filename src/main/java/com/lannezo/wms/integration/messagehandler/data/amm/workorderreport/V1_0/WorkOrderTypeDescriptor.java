package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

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
        // Builds the XML mapping for the WorkOrderType complex type, with one element descriptor
        // per field, all in the type's own namespace.
        super();
        _nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
        _xmlName = "WorkOrderType";
        // False because WorkOrderType is described as a named type, not a global element or an
        // element with an anonymous type.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The type is a sequence, so child elements are read and written in the order their
        // descriptors are added below. Moving a block changes the element order in the XML and
        // what passes validation.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _batchId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_batchId", "BatchId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                // An int cannot hold null, so the has-flag marks absence; returning null leaves
                // the BatchId element out instead of writing 0.
                if (!target.hasBatchId()) {
                    return null;
                }
                return new java.lang.Integer(target.getBatchId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the has-flag rather than storing 0, so a later marshal
                        // leaves the element out again.
                        target.deleteBatchId();
                        return;
                    }
                    // A value that is not an Integer throws ClassCastException here, which the
                    // catch turns into IllegalStateException.
                    target.setBatchId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Only the cause's toString text is kept; its exception type survives only in
                    // that text, and its stack trace is lost.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because a primitive has no object for the unmarshaller to create and fill.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        // Exactly one value per element, held directly in the field rather than in a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _batchId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Nothing is configured on this validator, so it runs with its default settings.
        desc.setValidator(fieldValidator);

        //-- _taskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_taskId", "TaskId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                // Same absence rule as BatchId: while the flag is unset, no TaskId element is
                // written.
                if (!target.hasTaskId()) {
                    return null;
                }
                return new java.lang.Integer(target.getTaskId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null input clears TaskId's flag instead of setting it to 0.
                        target.deleteTaskId();
                        return;
                    }
                    target.setTaskId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_taskTypeId", "TaskTypeId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                // Same has-flag rule for TaskTypeId: an unset flag means the element is left out.
                if (!target.hasTaskTypeId()) {
                    return null;
                }
                return new java.lang.Integer(target.getTaskTypeId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null input clears TaskTypeId's flag instead of setting it to 0.
                        target.deleteTaskTypeId();
                        return;
                    }
                    target.setTaskTypeId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskName", "TaskName", org.exolab.castor.xml.NodeType.Element);
        // Strings are marked immutable, so the field gets a whole new value on each set and is
        // never filled in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                // Reference fields have no has-flag; a null TaskName simply means no element.
                return target.getTaskName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // Null is stored as it comes; reference fields have no delete method.
                    target.setTaskName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because the element text becomes the String itself; there is no object to
                // create first.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskInfo", "TaskInfo", org.exolab.castor.xml.NodeType.Element);
        // TaskInfo follows the same rules as TaskName: immutable text, and null means absent.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTaskInfo();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTaskInfo((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(org.exolab.castor.types.Date.class, "_taskDate", "TaskDate", org.exolab.castor.xml.NodeType.Element);
        // Unlike StatusDate further down, TaskDate uses Castor's own date type and needs no
        // converting wrapper.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTaskDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTaskDate((org.exolab.castor.types.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // TaskDate is not marked immutable, and a new empty Castor Date is supplied when
                // one is asked for.
                return new org.exolab.castor.types.Date();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _costClaim
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_costClaim", "CostClaim", org.exolab.castor.xml.NodeType.Element);
        // CostClaim is kept as text; no numeric parsing or format check happens in this handler.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getCostClaim();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setCostClaim((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _costClaim
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _timeSpent
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_timeSpent", "TimeSpent", org.exolab.castor.xml.NodeType.Element);
        // TimeSpent is kept as text; no duration or number parsing happens in this handler.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTimeSpent();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTimeSpent((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _timeSpent
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _severity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_severity", "Severity", org.exolab.castor.xml.NodeType.Element);
        // Severity is free text here, unlike StatusId, which is limited to the TaskStatusType
        // values.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getSeverity();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setSeverity((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _severity
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_statusDate", "StatusDate", org.exolab.castor.xml.NodeType.Element);
        // This inner handler deals only in java.util.Date; the wrapper added below handles
        // conversion to and from the XML text.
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
                // A new java.util.Date holds the current time at creation, not a value read from
                // the document.
                return new java.util.Date();
            }
        };
        // The wrapper, not the inner handler, is what gets registered, so the date conversion sits
        // between the XML and the setter.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Marked immutable only after wrapping, so the date is replaced whole and never changed in
        // place.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.types.TaskStatusType.class, "_statusId", "StatusId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // The inner handler sees only TaskStatusType objects; the EnumFieldHandler wrapper below
        // turns element text into the enum type and back.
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
                    target.setStatusId((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.types.TaskStatusType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        // Wraps the handler so StatusId text is mapped through TaskStatusType; the wrapped handler
        // is the one registered.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.types.TaskStatusType.class, handler);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_statusText", "StatusText", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // StatusText is plain text, stored next to StatusId with no link between the two enforced
        // here.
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _supplierTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_supplierTaskId", "SupplierTaskId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                // Same has-flag rule as the other int fields: an unset flag means no
                // SupplierTaskId element.
                if (!target.hasSupplierTaskId()) {
                    return null;
                }
                return new java.lang.Integer(target.getSupplierTaskId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null input clears SupplierTaskId's flag instead of setting it to 0.
                        target.deleteSupplierTaskId();
                        return;
                    }
                    target.setSupplierTaskId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _supplierTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _timestampList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList.class, "_timestampList", "TimestampList", org.exolab.castor.xml.NodeType.Element);
        // From here on the fields are nested complex types, each with its own descriptor, and none
        // is marked immutable.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTimestampList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTimestampList((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // An empty child is supplied for the unmarshaller to fill from the element content
                // before it is handed to setValue.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.TimestampList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _timestampList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySite
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite.class, "_deliverySite", "DeliverySite", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getDeliverySite();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setDeliverySite((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Each call returns a new instance, so no child object is shared between parents.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySite
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentMeter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter.class, "_currentMeter", "CurrentMeter", org.exolab.castor.xml.NodeType.Element);
        // CurrentMeter comes before NewMeter in the sequence; swapping these two blocks swaps
        // their order in the XML.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getCurrentMeter();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setCurrentMeter((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentMeter();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentMeter
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newMeter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter.class, "_newMeter", "NewMeter", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getNewMeter();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setNewMeter((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewMeter();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newMeter
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentRegisterList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList.class, "_currentRegisterList", "CurrentRegisterList", org.exolab.castor.xml.NodeType.Element);
        // The current and new register lists keep the same current-then-new order as the meters.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getCurrentRegisterList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setCurrentRegisterList((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentRegisterList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newRegisterList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList.class, "_newRegisterList", "NewRegisterList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getNewRegisterList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setNewRegisterList((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewRegisterList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newRegisterList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentInstallationConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration.class, "_currentInstallationConfiguration", "CurrentInstallationConfiguration", org.exolab.castor.xml.NodeType.Element);
        // The installation configurations also keep the current-then-new order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getCurrentInstallationConfiguration();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setCurrentInstallationConfiguration((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentInstallationConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentInstallationConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newInstallationConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration.class, "_newInstallationConfiguration", "NewInstallationConfiguration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getNewInstallationConfiguration();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setNewInstallationConfiguration((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewInstallationConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newInstallationConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentReadingConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration.class, "_currentReadingConfiguration", "CurrentReadingConfiguration", org.exolab.castor.xml.NodeType.Element);
        // The reading configurations keep the same current-then-new order as the other pairs.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getCurrentReadingConfiguration();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setCurrentReadingConfiguration((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentReadingConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentReadingConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newReadingConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration.class, "_newReadingConfiguration", "NewReadingConfiguration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getNewReadingConfiguration();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setNewReadingConfiguration((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.NewReadingConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newReadingConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteAddress
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress.class, "_deliverySiteAddress", "DeliverySiteAddress", org.exolab.castor.xml.NodeType.Element);
        // The two address elements follow the reading configurations; their order between
        // themselves is fixed by these blocks.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getDeliverySiteAddress();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setDeliverySiteAddress((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteAddress
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterAddress
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress.class, "_meterAddress", "MeterAddress", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getMeterAddress();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setMeterAddress((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.MeterAddress();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterAddress
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _customerData
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData.class, "_customerData", "CustomerData", org.exolab.castor.xml.NodeType.Element);
        // CustomerData is the last element of the sequence; a field added after it must be
        // registered after this block.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                WorkOrderType target = (WorkOrderType) object;
                return target.getCustomerData();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setCustomerData((com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _customerData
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
        // Null: no access mode is given for this class.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this returns null and WorkOrderType has no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Every handler above casts its object to WorkOrderType, which relies on this being the
        // class described.
        return WorkOrderType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no namespace prefix is fixed here and this returns null.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // Same URI as each field descriptor above, so the type and its elements share one
        // namespace.
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor validates instances itself, using the field validators attached in the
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
