package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ActionInfoDescriptor.
 */
public class ActionInfoDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ActionInfoDescriptor() {
        // Builds the field descriptors that bind each ActionInfo child element to its getter and
        // setter; an element with no descriptor here has no mapping to an ActionInfo property.
        super();
        // Every field descriptor below repeats this same namespace URI. A change here must also be
        // made in each setNameSpaceURI call, or the parent and its children will sit in different
        // namespaces.
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        _xmlName = "ActionInfo";
        // True reports through isElementDefinition that ActionInfo is declared as a global element
        // or an element with an anonymous type. AddressTypeDescriptor sets false instead.
        _elementDefinition = true;
        // These three locals are reassigned for every field. Each block must finish configuring
        // desc before the next new descriptor replaces it, because addFieldDescriptor keeps the
        // reference and later calls still modify that same object.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _actionComment
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_actionComment", "ActionComment", org.exolab.castor.xml.NodeType.Element);
        // The string is marked immutable, so its value is set as a whole from the element text
        // rather than created empty and filled in.
        desc.setImmutable(true);
        // The handler casts its target to ActionInfo. A wrong target type fails with
        // ClassCastException in getValue, while setValue turns any failure into
        // IllegalStateException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                return target.getActionComment();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    target.setActionComment((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Only ex.toString() becomes the message; the new exception has no cause
                    // attached.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A String value needs no empty instance, so null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _actionComment
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The empty FieldValidator is attached after the descriptor was added; it still takes
        // effect because desc is the registered object.
        desc.setValidator(fieldValidator);

        //-- _actionDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_actionDate", "ActionDate", org.exolab.castor.xml.NodeType.Element);
        // This inner handler reads and writes java.util.Date only. The DateFieldHandler wrapper
        // applied below converts between that Date and XML text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                return target.getActionDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    target.setActionDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Supplies a Date holding the current time, not a parsed value.
                return new java.util.Date();
            }
        };
        // The wrapper must replace handler before setHandler is called. Otherwise the descriptor
        // would get the raw handler and date text would not be converted.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrderReport");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _actionDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionFixedComment
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_actionFixedComment", "ActionFixedComment", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                return target.getActionFixedComment();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    target.setActionFixedComment((java.lang.String) value);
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

        //-- validation code for: _actionFixedComment
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_actionName", "ActionName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                return target.getActionName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    target.setActionName((java.lang.String) value);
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

        //-- validation code for: _actionName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_actionTypeId", "ActionTypeId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                if (!target.hasActionTypeId()) {
                    // Returning null when no value was set keeps an unset id from being written
                    // out as 0.
                    return null;
                }
                return new java.lang.Integer(target.getActionTypeId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteActionTypeId();
                        return;
                    }
                    // A non-null value must be an Integer. Any other type throws
                    // ClassCastException, which is rethrown as IllegalStateException.
                    target.setActionTypeId(((java.lang.Integer) value).intValue());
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

        //-- validation code for: _actionTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionUser
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_actionUser", "ActionUser", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                return target.getActionUser();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    target.setActionUser((java.lang.String) value);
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

        //-- validation code for: _actionUser
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_actionId", "ActionId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                if (!target.hasActionId()) {
                    return null;
                }
                return new java.lang.Integer(target.getActionId());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteActionId();
                        return;
                    }
                    target.setActionId(((java.lang.Integer) value).intValue());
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

        //-- validation code for: _actionId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionMandatoryToSet
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_actionMandatoryToSet", "ActionMandatoryToSet", org.exolab.castor.xml.NodeType.Element);
        // This boolean has three states: unset, true and false. hasActionMandatoryToSet is what
        // separates unset from false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                if (!target.hasActionMandatoryToSet()) {
                    return null;
                }
                // Returns the shared Boolean constants instead of allocating a new wrapper.
                return (target.getActionMandatoryToSet() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteActionMandatoryToSet();
                        return;
                    }
                    target.setActionMandatoryToSet(((java.lang.Boolean) value).booleanValue());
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

        //-- validation code for: _actionMandatoryToSet
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _actionTargetDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_actionTargetDate", "ActionTargetDate", org.exolab.castor.xml.NodeType.Element);
        // ActionTargetDate is handled exactly like ActionDate, including the DateFieldHandler
        // wrapper and the current-time Date from newInstance.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ActionInfo target = (ActionInfo) object;
                return target.getActionTargetDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ActionInfo target = (ActionInfo) object;
                    target.setActionTargetDate((java.util.Date) value);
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

        //-- validation code for: _actionTargetDate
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
        // Null means no access mode is specified for ActionInfo.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this always returns null; ActionInfo has
        // no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // This must stay ActionInfo, because every handler above casts its target to this class.
        return ActionInfo.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no fixed prefix is requested and only the URI identifies
        // the namespace.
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
        // The descriptor validates instances itself, using the FieldValidator attached to each
        // field in the constructor.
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
