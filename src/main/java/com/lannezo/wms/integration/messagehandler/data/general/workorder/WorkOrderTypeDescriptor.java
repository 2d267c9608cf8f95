package com.lannezo.wms.integration.messagehandler.data.general.workorder;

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
        // Builds one field descriptor for each child element of WorkOrderType. Each descriptor
        // pairs the XML element name with get and set logic and a validator.
        super();
        // Every child element registered below uses this same namespace.
        _nsURI = "http://schemas.example/general/WorkOrder";
        _xmlName = "WorkOrderType";
        // False because this describes a named type; elements of this type have their own
        // descriptors.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for every field in turn. Each block must finish
        // configuring desc before the next block overwrites it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _taskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_taskId", "TaskId", org.exolab.castor.xml.NodeType.Element);
        // TaskId is a primitive int, so presence is tracked by hasTaskId. getValue returns null
        // when it is unset, so the element is left out on marshal.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                if (!target.hasTaskId()) { return null; }
                // The value is boxed on every read; for example, a TaskId of 42 is handed to the
                // marshaller as Integer 42.
                return new java.lang.Integer(target.getTaskId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // The try block also covers the cast of object, so a target of the wrong class is
                // reported as IllegalStateException too.
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null means the element was absent. deleteTaskId clears the presence flag
                        // instead of storing 0, so an absent TaskId is not written back as 0.
                        target.deleteTaskId();
                        return;
                    }
                    // A value that is not an Integer fails this cast and is rethrown below as
                    // IllegalStateException.
                    target.setTaskId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Only the cause's toString text survives; its type and stack trace are
                    // dropped.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because an int has no object for the unmarshaller to fill in; the value
                // comes from the element text.
                return null;
            }
        };
        desc.setHandler(handler);
        // The element is qualified with the same namespace as the type. An element in another
        // namespace does not match this field.
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        // A single value, not a collection.
        desc.setMultivalued(false);
        // Because the compositor is a sequence, the order of these addFieldDescriptor calls is the
        // element order: TaskId, BatchId, TaskTypeId and so on. Moving a block changes the order
        // the XML must follow.
        addFieldDescriptor(desc);

        //-- validation code for: _taskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            // No minimum or maximum is set, so any int from -2147483648 to 2147483647 passes.
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        // The validator is attached after addFieldDescriptor. It still applies because desc still
        // refers to the descriptor that was added.
        desc.setValidator(fieldValidator);
        //-- _batchId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_batchId", "BatchId", org.exolab.castor.xml.NodeType.Element);
        // BatchId follows the same optional-int pattern as TaskId: an unset value reads as null,
        // and a null value deletes it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                if (!target.hasBatchId()) { return null; }
                return new java.lang.Integer(target.getBatchId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag, so BatchId is omitted rather than written as
                        // 0.
                        target.deleteBatchId();
                        return;
                    }
                    target.setBatchId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _batchId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            // No bounds are set, so the full int range passes.
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _taskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_taskTypeId", "TaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // TaskTypeId follows the same optional-int pattern: an unset value reads as null, and a
        // null value deletes it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                if (!target.hasTaskTypeId()) { return null; }
                return new java.lang.Integer(target.getTaskTypeId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag instead of storing 0.
                        target.deleteTaskTypeId();
                        return;
                    }
                    target.setTaskTypeId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            // No bounds are set, so the full int range passes.
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _mainTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_mainTaskId", "MainTaskId", org.exolab.castor.xml.NodeType.Element);
        // MainTaskId follows the same optional-int pattern as TaskId.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                if (!target.hasMainTaskId()) { return null; }
                return new java.lang.Integer(target.getMainTaskId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag, so MainTaskId is omitted on marshal.
                        target.deleteMainTaskId();
                        return;
                    }
                    target.setMainTaskId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _mainTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _parentTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_parentTaskId", "ParentTaskId", org.exolab.castor.xml.NodeType.Element);
        // ParentTaskId follows the same optional-int pattern as TaskId.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                if (!target.hasParentTaskId()) { return null; }
                return new java.lang.Integer(target.getParentTaskId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag, so ParentTaskId is omitted on marshal.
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
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _parentTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _parentTaskTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_parentTaskTypeId", "ParentTaskTypeId", org.exolab.castor.xml.NodeType.Element);
        // ParentTaskTypeId follows the same optional-int pattern as TaskId.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                if (!target.hasParentTaskTypeId()) { return null; }
                return new java.lang.Integer(target.getParentTaskTypeId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag, so ParentTaskTypeId is omitted on marshal.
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
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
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
        //-- _taskTypeName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskTypeName", "TaskTypeName", org.exolab.castor.xml.NodeType.Element);
        // Marked immutable: the unmarshaller sets a whole new String rather than filling in an
        // existing object.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                // Strings have no presence flag. Null means unset, and the element is then left
                // out.
                return target.getTaskTypeName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // A null value passes the cast and clears the field. A value that is not a
                    // String fails the cast and becomes IllegalStateException.
                    target.setTaskTypeName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because the String is built from the element text, not from an empty
                // instance.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskTypeName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // "preserve" keeps tabs, newlines and leading or trailing spaces as written; for
            // example, "  A  " stays five characters long.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _taskName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskName", "TaskName", org.exolab.castor.xml.NodeType.Element);
        // TaskName follows the same immutable String pattern as TaskTypeName.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                // Null means unset, and the element is left out.
                return target.getTaskName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTaskName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is kept exactly as received.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _taskInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_taskInfo", "TaskInfo", org.exolab.castor.xml.NodeType.Element);
        // TaskInfo follows the same immutable String pattern: null means unset, and a null value
        // clears it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTaskInfo();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTaskInfo( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is kept exactly as received.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _caseReasonName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_caseReasonName", "CaseReasonName", org.exolab.castor.xml.NodeType.Element);
        // CaseReasonName follows the same immutable String pattern as TaskTypeName.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getCaseReasonName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setCaseReasonName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _caseReasonName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is kept exactly as received.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _taskDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_taskDate", "TaskDate", org.exolab.castor.xml.NodeType.Element);
        // This inner handler works on java.util.Date. It is wrapped below, so it is only reached
        // through the DateFieldHandler.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTaskDate();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTaskDate( (java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // The new Date holds the moment it was created; it is not an empty value.
                return new java.util.Date();
            }
        };
        // The wrapper converts between the dateTime text in the XML and java.util.Date. From here
        // on, desc gets the wrapper, not the handler above.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Each Date read from the XML replaces the field rather than being filled in.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _taskDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.DateTimeValidator typeValidator;
            // The value is checked as a dateTime, matching the conversion done by the
            // DateFieldHandler.
            typeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _agreedDeliveryDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(org.exolab.castor.types.Date.class, "_agreedDeliveryDate", "AgreedDeliveryDate", org.exolab.castor.xml.NodeType.Element);
        // Uses Castor's org.exolab.castor.types.Date, and no DateFieldHandler wrapper is added,
        // unlike TaskDate and StatusDate.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getAgreedDeliveryDate();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setAgreedDeliveryDate( (org.exolab.castor.types.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null: no empty instance is offered to the unmarshaller for this field.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _agreedDeliveryDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.DateTimeValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _messageToCustomer
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_messageToCustomer", "MessageToCustomer", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // MessageToCustomer follows the same immutable String pattern: null means unset and is
        // omitted.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getMessageToCustomer();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setMessageToCustomer( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _messageToCustomer
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is kept exactly as received, including line breaks.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _serviceTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serviceTypeId", "ServiceTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // ServiceTypeId is a String, unlike the int ids above, so no IntValidator applies and no
        // numeric check is made.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getServiceTypeId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _serviceTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is kept exactly as received.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _milestoneAreaId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_milestoneAreaId", "MilestoneAreaId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // MilestoneAreaId is also a String and gets only the StringValidator.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getMilestoneAreaId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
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
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _milestoneAreaId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _severity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_severity", "Severity", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // Severity is a String; this StringValidator sets no pattern or enumeration, so any text
        // passes.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getSeverity();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setSeverity( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _severity
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _statusDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_statusDate", "StatusDate", org.exolab.castor.xml.NodeType.Element);
        // StatusDate follows the same java.util.Date pattern as TaskDate; this handler is reached
        // only through the wrapper below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getStatusDate();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setStatusDate( (java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        // The wrapper converts between the dateTime text and java.util.Date, and replaces the
        // handler above on desc.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.DateTimeValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _statusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType.class, "_statusId", "StatusId", org.exolab.castor.xml.NodeType.Element);
        // StatusId holds a TaskStatusType value rather than a plain String or int.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getStatusId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setStatusId( (com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        // EnumFieldHandler converts between the element text and TaskStatusType, so the inner
        // handler only sees TaskStatusType values.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType.class, handler);
        // Each status read from the XML replaces the field rather than being filled in.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Only an empty FieldValidator is attached; no type validator is set for StatusId.
        desc.setValidator(fieldValidator);
        //-- _statusText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_statusText", "StatusText", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getStatusText();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setStatusText( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _statusText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _supplierTaskId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_supplierTaskId", "SupplierTaskId", org.exolab.castor.xml.NodeType.Element);
        // SupplierTaskId follows the same optional-int pattern as TaskId: an unset value reads as
        // null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                if (!target.hasSupplierTaskId()) { return null; }
                return new java.lang.Integer(target.getSupplierTaskId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Clears the presence flag, so SupplierTaskId is omitted rather than
                        // written as 0.
                        target.deleteSupplierTaskId();
                        return;
                    }
                    target.setSupplierTaskId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _supplierTaskId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            // No bounds are set, so the full int range passes.
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _timestampList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList.class, "_timestampList", "TimestampList", org.exolab.castor.xml.NodeType.Element);
        // TimestampList is a complex child. It is not marked immutable, because the unmarshaller
        // fills in the object returned by newInstance.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getTimestampList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setTimestampList( (com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns an empty TimestampList for the nested elements to be read into.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _timestampList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No type validator is set; this FieldValidator adds no rules of its own.
        desc.setValidator(fieldValidator);
        //-- _documentList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList.class, "_documentList", "DocumentList", org.exolab.castor.xml.NodeType.Element);
        // DocumentList follows the same complex-child pattern as TimestampList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getDocumentList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setDocumentList( (com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns an empty DocumentList for the nested elements to be read into.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _documentList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _deliverySite
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite.class, "_deliverySite", "DeliverySite", org.exolab.castor.xml.NodeType.Element);
        // DeliverySite follows the same complex-child pattern as TimestampList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getDeliverySite();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setDeliverySite( (com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns an empty DeliverySite for the nested elements to be read into.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySite
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _customer
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer.class, "_customer", "Customer", org.exolab.castor.xml.NodeType.Element);
        // Customer follows the same complex-child pattern as TimestampList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getCustomer();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setCustomer( (com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns an empty Customer for the nested elements to be read into.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _customer
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _orderer
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.Orderer.class, "_orderer", "Orderer", org.exolab.castor.xml.NodeType.Element);
        // Orderer follows the same complex-child pattern as TimestampList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getOrderer();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setOrderer( (com.lannezo.wms.integration.messagehandler.data.general.workorder.Orderer) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns an empty Orderer for the nested elements to be read into.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.Orderer();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _orderer
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _electricianInformation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation.class, "_electricianInformation", "ElectricianInformation", org.exolab.castor.xml.NodeType.Element);
        // ElectricianInformation follows the same complex-child pattern as TimestampList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getElectricianInformation();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setElectricianInformation( (com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns an empty ElectricianInformation for the nested elements to be read into.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _electricianInformation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _keyOrderId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_keyOrderId", "KeyOrderId", org.exolab.castor.xml.NodeType.Element);
        // KeyOrderId follows the same immutable String pattern; null means unset and is omitted.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getKeyOrderId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setKeyOrderId( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _keyOrderId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is kept exactly as received.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _userName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_userName", "UserName", org.exolab.castor.xml.NodeType.Element);
        // UserName follows the same immutable String pattern; null means unset and is omitted.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getUserName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setUserName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _userName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is kept exactly as received.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _performerUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit.class, "_performerUnit", "PerformerUnit", org.exolab.castor.xml.NodeType.Element);
        // PerformerUnit follows the same complex-child pattern as TimestampList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getPerformerUnit();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setPerformerUnit( (com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns an empty PerformerUnit for the nested elements to be read into.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _performerUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _workOrderComponentList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList.class, "_workOrderComponentList", "WorkOrderComponentList", org.exolab.castor.xml.NodeType.Element);
        // This field is typed as the element class WorkOrderComponentList, not as
        // WorkOrderComponentListType, so WorkOrderComponentListDescriptor supplies its name and
        // namespace.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                WorkOrderType target = (WorkOrderType) object;
                return target.getWorkOrderComponentList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderType target = (WorkOrderType) object;
                    target.setWorkOrderComponentList( (com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns an empty WorkOrderComponentList for the component items to be read into.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _workOrderComponentList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This is the last field in the sequence; a block added after it makes its element come
        // last in the XML.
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
        // Null leaves the access mode to the library default.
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
        // _identity is never assigned, so this always returns null and WorkOrderType has no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        // Every field handler above casts its target to this class.
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned, so this returns null.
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
        // The descriptor itself validates WorkOrderType instances, using the field validators set
        // in the constructor.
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
        // Always false here, as set in the constructor.
        return _elementDefinition;
    }

}
