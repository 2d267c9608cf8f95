package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class OperationWorkOrderReportTypeDescriptor.
 */
public class OperationWorkOrderReportTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public OperationWorkOrderReportTypeDescriptor() {
        // This describes OperationWorkOrderReportType as 45 child elements in a fixed order. There
        // are no attributes, and every element is in the report namespace and appears at most
        // once.
        super();
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        _xmlName = "OperationWorkOrderReportType";
        // This is false because the descriptor covers a named schema type rather than an element.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The sequence compositor set above makes the order of the addFieldDescriptor calls below
        // the element order. Moving a block moves its element in marshalled output and changes the
        // order that validation expects. desc, handler and fieldValidator are reused for every
        // field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _orderSequenceNo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_orderSequenceNo", "OrderSequenceNo", org.exolab.castor.xml.NodeType.Element);
        // OrderSequenceNo is 1st in the sequence and is an optional int. Presence is tracked with
        // hasOrderSequenceNo and deleteOrderSequenceNo because a primitive cannot hold null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // This cast is outside any try block. A target of the wrong class throws
                // ClassCastException directly here, while setValue wraps the same error.
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                // An unset primitive reads as null, so the element is left out instead of being
                // written as 0.
                if (!target.hasOrderSequenceNo()) {
                    return null;
                }
                return new java.lang.Integer(target.getOrderSequenceNo());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the presence flag rather than storing 0, which keeps an
                        // absent OrderSequenceNo distinct from a real zero.
                        target.deleteOrderSequenceNo();
                        return;
                    }
                    // A value that is not an Integer fails this cast and is wrapped below.
                    target.setOrderSequenceNo(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Every failure comes out as IllegalStateException with only the original
                    // exception's text, and the cause is not attached. The same wrapping is used
                    // in every handler in this constructor.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A primitive needs no pre-built instance.
                return null;
            }
        };
        desc.setHandler(handler);
        // Child elements use the same namespace URI as the type itself, and every field below
        // repeats it.
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        // Single-valued: at most one OrderSequenceNo occurrence.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _orderSequenceNo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence or value limits are set on this validator, so only its defaults apply. The
        // same is true for every field validator here.
        desc.setValidator(fieldValidator);

        //-- _performerUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerUnit.class, "_performerUnit", "PerformerUnit", org.exolab.castor.xml.NodeType.Element);
        // PerformerUnit is 2nd in the sequence and is a complex child bound to its own class.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                // A null PerformerUnit means the element is absent, and nothing is written for it.
                return target.getPerformerUnit();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    // The value must be a PerformerUnit. Any other object fails the cast and
                    // surfaces as IllegalStateException.
                    target.setPerformerUnit((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerUnit) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // This gives the unmarshaller an empty PerformerUnit to fill from the nested
                // element before setValue attaches it.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerUnit();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _performerUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _internalUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.InternalUnit.class, "_internalUnit", "InternalUnit", org.exolab.castor.xml.NodeType.Element);
        // InternalUnit is 3rd in the sequence and is handled exactly like PerformerUnit.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getInternalUnit();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setInternalUnit((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.InternalUnit) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh empty InternalUnit is returned for the unmarshaller to populate.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.InternalUnit();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _internalUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _batchId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_batchId", "BatchId", org.exolab.castor.xml.NodeType.Element);
        // BatchId is 4th in the sequence and is a plain string element. It is marked immutable
        // because a String cannot be updated in place, so each value read must pass through
        // setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getBatchId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    // A value that is not a String fails this cast and is wrapped as
                    // IllegalStateException.
                    target.setBatchId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // There is nothing to pre-create for a String, because its value comes from the
                // element text. Every string field below returns null here for the same reason.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _batchId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _workOrderGroupId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workOrderGroupId", "WorkOrderGroupId", org.exolab.castor.xml.NodeType.Element);
        // WorkOrderGroupId is 5th and is a string handled like BatchId. It must stay directly
        // before WorkOrderGroupName to keep the sequence order.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getWorkOrderGroupId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _workOrderGroupId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _workOrderGroupName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workOrderGroupName", "WorkOrderGroupName", org.exolab.castor.xml.NodeType.Element);
        // WorkOrderGroupName is 6th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getWorkOrderGroupName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _workOrderGroupName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskId", "TaskId", org.exolab.castor.xml.NodeType.Element);
        // TaskId is 7th and is a string handled like BatchId. It comes before the task type and
        // name fields.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskTypeId", "TaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // TaskTypeId is 8th and is a string. TaskTypeName follows it directly.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getTaskTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskTypeName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskTypeName", "TaskTypeName", org.exolab.castor.xml.NodeType.Element);
        // TaskTypeName is 9th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getTaskTypeName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskName", "TaskName", org.exolab.castor.xml.NodeType.Element);
        // TaskName is 10th and is a string. Note that it comes after the task type fields, not
        // next to TaskId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getTaskName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _parentTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_parentTaskId", "ParentTaskId", org.exolab.castor.xml.NodeType.Element);
        // ParentTaskId is 11th and is a string. It opens the group of three parent task fields.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getParentTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _parentTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _parentTaskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_parentTaskTypeId", "ParentTaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // ParentTaskTypeId is 12th and is a string, between ParentTaskId and ParentTaskTypeName.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getParentTaskTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _parentTaskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _parentTaskTypeName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_parentTaskTypeName", "ParentTaskTypeName", org.exolab.castor.xml.NodeType.Element);
        // ParentTaskTypeName is 13th and is a string. It closes the parent task group.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getParentTaskTypeName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _parentTaskTypeName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _masterParentTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_masterParentTaskId", "MasterParentTaskId", org.exolab.castor.xml.NodeType.Element);
        // MasterParentTaskId is 14th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getMasterParentTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _masterParentTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _caseReasonName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_caseReasonName", "CaseReasonName", org.exolab.castor.xml.NodeType.Element);
        // CaseReasonName is 15th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getCaseReasonName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _caseReasonName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _taskInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskInfo", "TaskInfo", org.exolab.castor.xml.NodeType.Element);
        // TaskInfo is 16th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getTaskInfo();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _serviceTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serviceTypeId", "ServiceTypeId", org.exolab.castor.xml.NodeType.Element);
        // ServiceTypeId is 17th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getServiceTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _serviceTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _milestoneAreaId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_milestoneAreaId", "MilestoneAreaId", org.exolab.castor.xml.NodeType.Element);
        // MilestoneAreaId is 18th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getMilestoneAreaId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _milestoneAreaId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _severity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_severity", "Severity", org.exolab.castor.xml.NodeType.Element);
        // Severity is 19th and is kept as a free string. No set of allowed values is checked by
        // this descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getSeverity();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _severity
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_statusDate", "StatusDate", org.exolab.castor.xml.NodeType.Element);
        // StatusDate is 20th in the sequence. This plain handler is built first and wrapped after
        // its definition, and the descriptor receives only the wrapper.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getStatusDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    // By the time setValue runs, the wrapping handler has already turned the
                    // element text into a Date, so this cast sees a Date.
                    target.setStatusDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        // DateFieldHandler converts between the element's XML date text and java.util.Date. It
        // must wrap the handler before setHandler, because without it the raw text would reach the
        // Date cast in setValue and fail.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // This is set after the wrapping, so the unmarshaller hands each parsed Date to setValue
        // instead of changing one it already holds.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_statusId", "StatusId", org.exolab.castor.xml.NodeType.Element);
        // StatusId is 21st and is a string. It sits directly after StatusDate and before
        // StatusText.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getStatusId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _statusText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_statusText", "StatusText", org.exolab.castor.xml.NodeType.Element);
        // StatusText is 22nd and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getStatusText();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _supplierTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_supplierTaskId", "SupplierTaskId", org.exolab.castor.xml.NodeType.Element);
        // SupplierTaskId is 23rd and is a string. SupplierReferenceTaskId follows it directly.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getSupplierTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _supplierTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _supplierReferenceTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_supplierReferenceTaskId", "SupplierReferenceTaskId", org.exolab.castor.xml.NodeType.Element);
        // SupplierReferenceTaskId is 24th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getSupplierReferenceTaskId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _supplierReferenceTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _ANumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_ANumber", "ANumber", org.exolab.castor.xml.NodeType.Element);
        // ANumber is 25th and is a string. Its element name, field name and accessor names all
        // keep the capital A as shown.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getANumber();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _ANumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _projectId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_projectId", "ProjectId", org.exolab.castor.xml.NodeType.Element);
        // ProjectId is 26th and is a string. ProjectName follows it directly.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getProjectId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _projectId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _projectName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_projectName", "ProjectName", org.exolab.castor.xml.NodeType.Element);
        // ProjectName is 27th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getProjectName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _projectName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _invoiceNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_invoiceNumber", "InvoiceNumber", org.exolab.castor.xml.NodeType.Element);
        // InvoiceNumber is 28th and is kept as a string, so no numeric format is checked by this
        // descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getInvoiceNumber();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _invoiceNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _concessionArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_concessionArea", "ConcessionArea", org.exolab.castor.xml.NodeType.Element);
        // ConcessionArea is 29th and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getConcessionArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _concessionArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _station
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_station", "Station", org.exolab.castor.xml.NodeType.Element);
        // Station is 30th and is a plain string. It is not the NetStation type, which has its own
        // class and descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getStation();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _station
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _feeder
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_feeder", "Feeder", org.exolab.castor.xml.NodeType.Element);
        // Feeder is 31st and is a string handled like BatchId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getFeeder();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _feeder
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _breakPoint
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.BreakPoint.class, "_breakPoint", "BreakPoint", org.exolab.castor.xml.NodeType.Element);
        // BreakPoint is 32nd and is a complex child bound to its own class. It is the only complex
        // element among the string fields.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getBreakPoint();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setBreakPoint((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.BreakPoint) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // An empty BreakPoint is returned for the unmarshaller to fill.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.BreakPoint();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _breakPoint
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _level
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_level", "Level", org.exolab.castor.xml.NodeType.Element);
        // Level is 33rd and is kept as a string, so no numeric range is checked by this
        // descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getLevel();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _level
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _totalWOCost
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_totalWOCost", "TotalWOCost", org.exolab.castor.xml.NodeType.Element);
        // TotalWOCost is 34th and is an optional double. It uses the same has/delete presence
        // handling as OrderSequenceNo.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                // An unset cost reads as null, so no TotalWOCost element is written rather than
                // 0.0.
                if (!target.hasTotalWOCost()) {
                    return null;
                }
                return new java.lang.Double(target.getTotalWOCost());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the presence flag rather than storing 0.0, so a missing cost
                        // stays distinct from a zero cost.
                        target.deleteTotalWOCost();
                        return;
                    }
                    // A value that is not a Double fails this cast. The element text must already
                    // have been converted to a Double.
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
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _totalWOCost
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionList.class, "_actionList", "ActionList", org.exolab.castor.xml.NodeType.Element);
        // ActionList is 35th. From here on, every element is a complex child bound to its own
        // class.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getActionList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setActionList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // An empty ActionList is returned for the unmarshaller to populate before
                // setValue.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _actionList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteList.class, "_deliverySiteList", "DeliverySiteList", org.exolab.castor.xml.NodeType.Element);
        // DeliverySiteList is 36th and is complex. It is a different element from
        // ConnectedDeliverySiteList, which is 44th.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getDeliverySiteList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setDeliverySiteList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _electricianInformation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ElectricianInformation.class, "_electricianInformation", "ElectricianInformation", org.exolab.castor.xml.NodeType.Element);
        // ElectricianInformation is 37th and is a complex child.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getElectricianInformation();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setElectricianInformation((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ElectricianInformation) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ElectricianInformation();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _electricianInformation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _documentList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DocumentList.class, "_documentList", "DocumentList", org.exolab.castor.xml.NodeType.Element);
        // DocumentList is 38th and is a complex child.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getDocumentList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setDocumentList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DocumentList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DocumentList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _documentList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _workOrderComponentList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentList.class, "_workOrderComponentList", "WorkOrderComponentList", org.exolab.castor.xml.NodeType.Element);
        // WorkOrderComponentList is 39th and is a complex child.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getWorkOrderComponentList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setWorkOrderComponentList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _workOrderComponentList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentServisConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentServisConfig.class, "_currentServisConfig", "CurrentServisConfig", org.exolab.castor.xml.NodeType.Element);
        // CurrentServisConfig is 40th and is a complex child, placed directly before
        // NewServisConfig.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getCurrentServisConfig();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setCurrentServisConfig((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentServisConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentServisConfig();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _currentServisConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newServisConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewServisConfig.class, "_newServisConfig", "NewServisConfig", org.exolab.castor.xml.NodeType.Element);
        // NewServisConfig is 41st. The value must be a NewServisConfig, so a plain ServisType
        // instance fails the cast in setValue.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getNewServisConfig();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setNewServisConfig((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewServisConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // This returns the subclass, so a NewServisConfig element read from XML is always
                // built as a NewServisConfig.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewServisConfig();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _newServisConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _performerList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerList.class, "_performerList", "PerformerList", org.exolab.castor.xml.NodeType.Element);
        // PerformerList is 42nd and is a complex child. It is separate from the single
        // PerformerUnit, which is 2nd.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getPerformerList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setPerformerList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PerformerList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _performerList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _resourceAllocationList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResourceAllocationList.class, "_resourceAllocationList", "ResourceAllocationList", org.exolab.castor.xml.NodeType.Element);
        // ResourceAllocationList is 43rd and is a complex child.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getResourceAllocationList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setResourceAllocationList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResourceAllocationList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResourceAllocationList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _resourceAllocationList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _connectedDeliverySiteList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ConnectedDeliverySiteList.class, "_connectedDeliverySiteList", "ConnectedDeliverySiteList", org.exolab.castor.xml.NodeType.Element);
        // ConnectedDeliverySiteList is 44th and is a complex child, distinct from
        // DeliverySiteList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getConnectedDeliverySiteList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setConnectedDeliverySiteList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ConnectedDeliverySiteList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ConnectedDeliverySiteList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _connectedDeliverySiteList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _materialList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MaterialList.class, "_materialList", "MaterialList", org.exolab.castor.xml.NodeType.Element);
        // MaterialList is 45th and is the last element of the sequence. A new element added after
        // it becomes 46th.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                return target.getMaterialList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    OperationWorkOrderReportType target = (OperationWorkOrderReportType) object;
                    target.setMaterialList((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MaterialList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MaterialList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _materialList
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
        // No access mode is declared for this type.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is not assigned in this descriptor, so the type has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // This is OperationWorkOrderReportType, not OperationWorkOrderReport. Every handler above
        // casts its target to this class.
        return OperationWorkOrderReportType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is not set in this descriptor, so no fixed prefix is given for marshalling.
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
        // The descriptor validates instances itself, using the 45 field validators attached in the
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
        // This returns false as set in the constructor, because the descriptor covers a named
        // type.
        return _elementDefinition;
    }

}
