package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class OperationWorkOrderTypeDescriptor.
 */
public class OperationWorkOrderTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public OperationWorkOrderTypeDescriptor() {
        // The superclass holds the field descriptor list that the addFieldDescriptor calls below
        // fill in.
        super();
        // Every element descriptor below sets this same namespace; a field given a different one
        // would not match the child elements of this type.
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        // This is the name of the schema complex type, not of an element; getJavaClass binds it to
        // OperationWorkOrderType.
        _xmlName = "OperationWorkOrderType";
        // False because this describes a named type rather than a global element;
        // isElementDefinition returns this value.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The sequence compositor above makes child order significant, so the addFieldDescriptor
        // calls below must stay in schema order: they fix the order in which child elements are
        // expected and written.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        // handler and fieldValidator are reused by every block below, and each block reassigns
        // them before use, so one field never picks up another's handler.
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _orderSequenceNo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_orderSequenceNo", "OrderSequenceNo", org.exolab.castor.xml.NodeType.Element);
        // OrderSequenceNo is an optional int. A primitive cannot be null, so the has-flag on the
        // target decides whether the element exists.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                // An unset field returns null so the element is left out on marshal, instead of
                // being written as 0.
                if (!target.hasOrderSequenceNo()) {
                    return null;
                }
                return new java.lang.Integer(target.getOrderSequenceNo());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Deleting clears the has-flag, so a later getValue returns null again
                        // rather than a stale number.
                        target.deleteOrderSequenceNo();
                        return;
                    }
                    // A value that is not an Integer throws ClassCastException here, and the catch
                    // below rethrows it as IllegalStateException.
                    target.setOrderSequenceNo(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // The rethrown exception keeps only ex.toString() as its message and carries
                    // no cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null means no object is built up front; the value comes from the element text.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        // Single-valued: setValue gets the one value directly instead of adding it to a
        // collection.
        desc.setMultivalued(false);
        // Registered first, so OrderSequenceNo is the first child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _orderSequenceNo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No type validator or occurrence bounds are configured on this FieldValidator here; the
        // same holds for every field below.
        desc.setValidator(fieldValidator);

        //-- _performerUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerUnit.class, "_performerUnit", "PerformerUnit", org.exolab.castor.xml.NodeType.Element);
        // PerformerUnit is a complex child. newInstance hands the unmarshaller an empty object to
        // fill, and setValue then stores that filled object on the target.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                // A null result leaves the PerformerUnit element out on marshal.
                return target.getPerformerUnit();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setPerformerUnit((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerUnit) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh instance is made for each element, and the parent argument is not used.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerUnit();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Second in the sequence, after OrderSequenceNo.
        addFieldDescriptor(desc);

        //-- validation code for: _performerUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _internalUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnit.class, "_internalUnit", "InternalUnit", org.exolab.castor.xml.NodeType.Element);
        // Same complex-child pattern as PerformerUnit; InternalUnit comes straight after it in the
        // sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getInternalUnit();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setInternalUnit((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnit) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Each InternalUnit element gets its own new object, so two work orders never
                // share one.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnit();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _internalUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _batchId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_batchId", "BatchId", org.exolab.castor.xml.NodeType.Element);
        // Immutable: Castor sets the String as a whole value instead of changing it in place. This
        // is also why newInstance returns null. Every plain String field below uses the same
        // setting.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                // A null BatchId means the element is not written.
                return target.getBatchId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    // The cast is to String; any other value type ends as IllegalStateException.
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // BatchId is fourth in the sequence, the first of the plain text elements.
        addFieldDescriptor(desc);

        //-- validation code for: _batchId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _workOrderGroupId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workOrderGroupId", "WorkOrderGroupId", org.exolab.castor.xml.NodeType.Element);
        // WorkOrderGroupId is a String element with the same immutable handling as BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getWorkOrderGroupId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setWorkOrderGroupId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Placed after BatchId; WorkOrderGroupName must follow it directly.
        addFieldDescriptor(desc);

        //-- validation code for: _workOrderGroupId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _workOrderGroupName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workOrderGroupName", "WorkOrderGroupName", org.exolab.castor.xml.NodeType.Element);
        // WorkOrderGroupName is the readable label for the group id registered just before it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getWorkOrderGroupName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setWorkOrderGroupName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Sixth child, closing the work order group pair.
        addFieldDescriptor(desc);

        //-- validation code for: _workOrderGroupName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskId", "TaskId", org.exolab.castor.xml.NodeType.Element);
        // TaskId is a String element; a null from getTaskId leaves the element out.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // TaskId is registered ahead of its type fields, TaskTypeId and TaskTypeName.
        addFieldDescriptor(desc);

        //-- validation code for: _taskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskTypeId", "TaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // TaskTypeId is paired with TaskTypeName, registered next.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getTaskTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Eighth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskTypeName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskTypeName", "TaskTypeName", org.exolab.castor.xml.NodeType.Element);
        // Name for the task type id registered just before it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getTaskTypeName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setTaskTypeName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // TaskTypeName comes before TaskName even though both describe the same task.
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskName", "TaskName", org.exolab.castor.xml.NodeType.Element);
        // TaskName is a plain String element with the same null-means-absent rule.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getTaskName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setTaskName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Tenth child; the parent task fields follow.
        addFieldDescriptor(desc);

        //-- validation code for: _taskName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _parentTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_parentTaskId", "ParentTaskId", org.exolab.castor.xml.NodeType.Element);
        // ParentTaskId opens the parent task group, which mirrors the TaskId, TaskTypeId and
        // TaskTypeName order above.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getParentTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setParentTaskId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Eleventh child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _parentTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _parentTaskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_parentTaskTypeId", "ParentTaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // ParentTaskTypeId is the parent's type id, kept in step with TaskTypeId above.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getParentTaskTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setParentTaskTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twelfth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _parentTaskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _parentTaskTypeName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_parentTaskTypeName", "ParentTaskTypeName", org.exolab.castor.xml.NodeType.Element);
        // Name for the parent task type id registered just before it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getParentTaskTypeName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setParentTaskTypeName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirteenth child, closing the parent task group.
        addFieldDescriptor(desc);

        //-- validation code for: _parentTaskTypeName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _masterParentTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_masterParentTaskId", "MasterParentTaskId", org.exolab.castor.xml.NodeType.Element);
        // MasterParentTaskId is a separate String from ParentTaskId; both may be present at once.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getMasterParentTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setMasterParentTaskId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Fourteenth child, after the parent task group.
        addFieldDescriptor(desc);

        //-- validation code for: _masterParentTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _caseReasonName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_caseReasonName", "CaseReasonName", org.exolab.castor.xml.NodeType.Element);
        // CaseReasonName is plain text and has no id field registered beside it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getCaseReasonName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setCaseReasonName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Fifteenth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _caseReasonName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskInfo", "TaskInfo", org.exolab.castor.xml.NodeType.Element);
        // TaskInfo is free text stored as a single String value.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getTaskInfo();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Sixteenth child; the service and area fields follow.
        addFieldDescriptor(desc);

        //-- validation code for: _taskInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _serviceTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serviceTypeId", "ServiceTypeId", org.exolab.castor.xml.NodeType.Element);
        // ServiceTypeId is a String element with null-means-absent handling.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getServiceTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setServiceTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Seventeenth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _serviceTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _milestoneAreaId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_milestoneAreaId", "MilestoneAreaId", org.exolab.castor.xml.NodeType.Element);
        // MilestoneAreaId is a String element that stands alone, with no name field registered
        // beside it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getMilestoneAreaId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setMilestoneAreaId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Eighteenth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _milestoneAreaId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _serviceLevelAreaId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serviceLevelAreaId", "ServiceLevelAreaId", org.exolab.castor.xml.NodeType.Element);
        // ServiceLevelAreaId is paired with ServiceLevelAreaName, registered next.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getServiceLevelAreaId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setServiceLevelAreaId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Nineteenth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _serviceLevelAreaId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _serviceLevelAreaName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serviceLevelAreaName", "ServiceLevelAreaName", org.exolab.castor.xml.NodeType.Element);
        // Name for the service level area id registered just before it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getServiceLevelAreaName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setServiceLevelAreaName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twentieth child; the optional counters follow.
        addFieldDescriptor(desc);

        //-- validation code for: _serviceLevelAreaName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _maxNumberOfOngoingWO
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxNumberOfOngoingWO", "MaxNumberOfOngoingWO", org.exolab.castor.xml.NodeType.Element);
        // MaxNumberOfOngoingWO is an optional int, handled like OrderSequenceNo through its
        // has-flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                // Unset returns null and the element is skipped; a real 0 is only written when the
                // flag is set.
                if (!target.hasMaxNumberOfOngoingWO()) {
                    return null;
                }
                return new java.lang.Integer(target.getMaxNumberOfOngoingWO());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the has-flag so the count reads as absent again.
                        target.deleteMaxNumberOfOngoingWO();
                        return;
                    }
                    // A non-Integer value fails the cast and is rethrown as IllegalStateException.
                    target.setMaxNumberOfOngoingWO(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-first child; NumberOfOngoingWO must follow it directly.
        addFieldDescriptor(desc);

        //-- validation code for: _maxNumberOfOngoingWO
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _numberOfOngoingWO
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_numberOfOngoingWO", "NumberOfOngoingWO", org.exolab.castor.xml.NodeType.Element);
        // NumberOfOngoingWO is an optional int, independent of MaxNumberOfOngoingWO; neither
        // handler compares the two.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                // Without this check an unset count would marshal as 0.
                if (!target.hasNumberOfOngoingWO()) {
                    return null;
                }
                return new java.lang.Integer(target.getNumberOfOngoingWO());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Deleting leaves the count unset rather than zero.
                        target.deleteNumberOfOngoingWO();
                        return;
                    }
                    target.setNumberOfOngoingWO(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-second child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _numberOfOngoingWO
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _woWithInSLAContract
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_woWithInSLAContract", "WoWithInSLAContract", org.exolab.castor.xml.NodeType.Element);
        // WoWithInSLAContract is an optional boolean, so three states are kept: absent, true and
        // false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                // Without this check an unset flag would marshal as false.
                if (!target.hasWoWithInSLAContract()) {
                    return null;
                }
                // Returns the shared Boolean constants, so no new object is made per call.
                return (target.getWoWithInSLAContract() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the has-flag, so the flag reads as absent rather than false.
                        target.deleteWoWithInSLAContract();
                        return;
                    }
                    // A value that is not a Boolean fails the cast and is rethrown as
                    // IllegalStateException.
                    target.setWoWithInSLAContract(((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-third child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _woWithInSLAContract
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _severity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_severity", "Severity", org.exolab.castor.xml.NodeType.Element);
        // Severity is kept as a String, so no range or enumeration is checked by this handler.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getSeverity();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-fourth child; the status fields follow.
        addFieldDescriptor(desc);

        //-- validation code for: _severity
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_statusDate", "StatusDate", org.exolab.castor.xml.NodeType.Element);
        // StatusDate is the only date field. This inner handler is wrapped below, and only the
        // wrapper is registered.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getStatusDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setStatusDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a new Date holding the current time; it is reached through the
                // DateFieldHandler wrapper created next.
                return new java.util.Date();
            }
        };
        // The wrapper converts between XML date text and java.util.Date in both directions; desc
        // must receive the wrapper, not the inner handler.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Immutable is set here, after wrapping, unlike the String fields, but still before
        // setHandler; the Date is replaced whole.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-fifth child; StatusId and StatusText follow it.
        addFieldDescriptor(desc);

        //-- validation code for: _statusDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_statusId", "StatusId", org.exolab.castor.xml.NodeType.Element);
        // StatusId is a String element, paired with StatusText registered next.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getStatusId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setStatusId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-sixth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _statusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_statusText", "StatusText", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // StatusText is the text for the status id registered just before it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getStatusText();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-seventh child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _statusText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _supplierTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_supplierTaskId", "SupplierTaskId", org.exolab.castor.xml.NodeType.Element);
        // SupplierTaskId is a String element with the same immutable handling as the other ids.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getSupplierTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-eighth child; SupplierReferenceTaskId follows it.
        addFieldDescriptor(desc);

        //-- validation code for: _supplierTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _supplierReferenceTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_supplierReferenceTaskId", "SupplierReferenceTaskId", org.exolab.castor.xml.NodeType.Element);
        // SupplierReferenceTaskId is a separate String from SupplierTaskId; neither handler links
        // the two.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getSupplierReferenceTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setSupplierReferenceTaskId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-ninth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _supplierReferenceTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _ANumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_ANumber", "ANumber", org.exolab.castor.xml.NodeType.Element);
        // ANumber keeps its name as is: the Java field is _ANumber and the element is ANumber, and
        // the accessors are getANumber and setANumber.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getANumber();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setANumber((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirtieth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _ANumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _projectId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_projectId", "ProjectId", org.exolab.castor.xml.NodeType.Element);
        // ProjectId is paired with ProjectName, registered next.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getProjectId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setProjectId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-first child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _projectId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _projectName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_projectName", "ProjectName", org.exolab.castor.xml.NodeType.Element);
        // Name for the project id registered just before it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getProjectName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setProjectName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-second child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _projectName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _invoiceNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_invoiceNumber", "InvoiceNumber", org.exolab.castor.xml.NodeType.Element);
        // InvoiceNumber is kept as text, so leading zeros or letters pass through unchanged.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getInvoiceNumber();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setInvoiceNumber((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-third child; the network location fields follow.
        addFieldDescriptor(desc);

        //-- validation code for: _invoiceNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _concessionArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_concessionArea", "ConcessionArea", org.exolab.castor.xml.NodeType.Element);
        // ConcessionArea is a String element with null-means-absent handling.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getConcessionArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setConcessionArea((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-fourth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _concessionArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _station
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_station", "Station", org.exolab.castor.xml.NodeType.Element);
        // Station is a String element; Feeder follows it directly.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getStation();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setStation((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-fifth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _station
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _feeder
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_feeder", "Feeder", org.exolab.castor.xml.NodeType.Element);
        // Feeder is a String element with the same immutable handling.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getFeeder();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setFeeder((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-sixth child; BreakPoint follows it.
        addFieldDescriptor(desc);

        //-- validation code for: _feeder
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _breakPoint
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.BreakPoint.class, "_breakPoint", "BreakPoint", org.exolab.castor.xml.NodeType.Element);
        // BreakPoint is a complex child, not text. newInstance supplies an empty BreakPoint for
        // the unmarshaller to fill.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getBreakPoint();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setBreakPoint((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.BreakPoint) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh BreakPoint is made per element; the parent argument is not used.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.BreakPoint();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-seventh child; it sits between Feeder and Level.
        addFieldDescriptor(desc);

        //-- validation code for: _breakPoint
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _level
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_level", "Level", org.exolab.castor.xml.NodeType.Element);
        // Level is a String element even though the name could suggest a number; no numeric check
        // applies.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getLevel();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setLevel((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-eighth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _level
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _totalWOCost
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_totalWOCost", "TotalWOCost", org.exolab.castor.xml.NodeType.Element);
        // TotalWOCost is an optional double tracked by its has-flag, like the int counters above.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                // Unset returns null and the element is omitted instead of being written as 0.0.
                if (!target.hasTotalWOCost()) {
                    return null;
                }
                // Boxed into a new Double on every call.
                return new java.lang.Double(target.getTotalWOCost());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the has-flag so the cost reads as absent rather than zero.
                        target.deleteTotalWOCost();
                        return;
                    }
                    // A non-Double value, such as an Integer, fails the cast and is rethrown as
                    // IllegalStateException.
                    target.setTotalWOCost(((java.lang.Double) value).doubleValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-ninth child; the complex list elements follow.
        addFieldDescriptor(desc);

        //-- validation code for: _totalWOCost
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionList.class, "_actionList", "ActionList", org.exolab.castor.xml.NodeType.Element);
        // ActionList is a single wrapper element. The field stays single-valued because
        // repetition, if any, lives inside ActionList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getActionList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setActionList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // An empty ActionList is created for the unmarshaller to fill before setValue
                // stores it.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Fortieth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _actionList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList.class, "_deliverySiteList", "DeliverySiteList", org.exolab.castor.xml.NodeType.Element);
        // DeliverySiteList is a single container element, like ActionList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getDeliverySiteList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setDeliverySiteList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh empty list container is made per element.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Forty-first child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _electricianInformation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ElectricianInformation.class, "_electricianInformation", "ElectricianInformation", org.exolab.castor.xml.NodeType.Element);
        // ElectricianInformation is a complex child; a null from the getter leaves it out on
        // marshal.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getElectricianInformation();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setElectricianInformation((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ElectricianInformation) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ElectricianInformation();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Forty-second child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _electricianInformation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _documentList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentList.class, "_documentList", "DocumentList", org.exolab.castor.xml.NodeType.Element);
        // DocumentList is a single container element with the same pattern as ActionList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getDocumentList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setDocumentList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Forty-third child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _documentList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _workOrderComponentList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList.class, "_workOrderComponentList", "WorkOrderComponentList", org.exolab.castor.xml.NodeType.Element);
        // WorkOrderComponentList is a single container element; newInstance supplies the empty
        // object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getWorkOrderComponentList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setWorkOrderComponentList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Forty-fourth child; the two servis config elements follow.
        addFieldDescriptor(desc);

        //-- validation code for: _workOrderComponentList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentServisConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentServisConfig.class, "_currentServisConfig", "CurrentServisConfig", org.exolab.castor.xml.NodeType.Element);
        // CurrentServisConfig has its own type, and setValue casts to exactly that class.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getCurrentServisConfig();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setCurrentServisConfig((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentServisConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentServisConfig();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Forty-fifth child; it must precede NewServisConfig.
        addFieldDescriptor(desc);

        //-- validation code for: _currentServisConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newServisConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewServisConfig.class, "_newServisConfig", "NewServisConfig", org.exolab.castor.xml.NodeType.Element);
        // NewServisConfig holds the ServisType fields under its own element name.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getNewServisConfig();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    // The cast is to NewServisConfig, so a plain ServisType passed here fails and
                    // is rethrown as IllegalStateException.
                    target.setNewServisConfig((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewServisConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // The unmarshaller always receives the subclass, which keeps the cast above valid.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewServisConfig();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Forty-sixth child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _newServisConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _performerList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerList.class, "_performerList", "PerformerList", org.exolab.castor.xml.NodeType.Element);
        // PerformerList is a single container element, separate from the PerformerUnit registered
        // near the top.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getPerformerList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setPerformerList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Forty-seventh child in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _performerList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _resourceAllocationList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResourceAllocationList.class, "_resourceAllocationList", "ResourceAllocationList", org.exolab.castor.xml.NodeType.Element);
        // ResourceAllocationList is the last complex container; newInstance supplies an empty one.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderType target = (OperationWorkOrderType) object;
                return target.getResourceAllocationList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderType target = (OperationWorkOrderType) object;
                    target.setResourceAllocationList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResourceAllocationList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResourceAllocationList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Registered last, so ResourceAllocationList is the final child in the sequence; any new
        // field added after it is written after it.
        addFieldDescriptor(desc);

        //-- validation code for: _resourceAllocationList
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
        // Null: no access mode is declared for this type.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this returns null and the type has no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Every handler in the constructor casts to this class, so the two must change together.
        return OperationWorkOrderType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so this returns null and no prefix is fixed for the
        // namespace.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // This is the same namespace that every field descriptor sets in the constructor.
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own type validator, so validation runs over the field
        // validators registered above.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns the complex type name set in the constructor.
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
        // Always false here, as set in the constructor.
        return _elementDefinition;
    }

}
