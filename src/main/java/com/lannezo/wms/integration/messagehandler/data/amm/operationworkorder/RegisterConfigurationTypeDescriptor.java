package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class RegisterConfigurationTypeDescriptor.
 */
public class RegisterConfigurationTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public RegisterConfigurationTypeDescriptor() {
        super();
        // This namespace URI is repeated in every element's setNameSpaceURI call below. The type
        // and its elements must be changed together.
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        _xmlName = "RegisterConfigurationType";
        // Because isElementDefinition reports false, this class is described as a named type, not
        // as a global element or an element with an anonymous type.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The sequence compositor set above makes the order of the addFieldDescriptor calls the
        // element order. That order is SvkCode, MeasurandName, LowerLimits, UpperLimits,
        // EstimatedReading, Constant, MeasureUnit, MeasurandUnit, Consumption, MeterReading,
        // MeterFunctionId, MeterFunctionText, CounterNumber, CounterDesc. Reordering the blocks
        // changes both the XML written and the order accepted.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _svkCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_svkCode", "SvkCode", org.exolab.castor.xml.NodeType.Element);
        // A String cannot be filled in after it is created, so it is marked immutable. The value
        // arrives whole through setValue, and newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                return target.getSvkCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    target.setSvkCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException for a non-String value, is
                    // rethrown as IllegalStateException carrying only the cause's text.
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
        addFieldDescriptor(desc);

        //-- validation code for: _svkCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence or value limits are set on this validator, so FieldValidator defaults
        // apply. The same holds for every element in this type.
        desc.setValidator(fieldValidator);

        //-- _measurandName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_measurandName", "MeasurandName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                return target.getMeasurandName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    target.setMeasurandName((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _measurandName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _lowerLimits
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_lowerLimits", "LowerLimits", org.exolab.castor.xml.NodeType.Element);
        // Unlike the String fields, this primitive field is not marked immutable. Its presence
        // depends on the has and delete methods of the target, not on a null field value.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                // LowerLimits is a primitive int, so presence is tracked by hasLowerLimits rather
                // than by null. Returning null when it is unset keeps the element out of the
                // output. Without this check, an unset field would be written as LowerLimits with
                // the value 0. For example, a register whose limits were never set marshals with
                // no LowerLimits element at all.
                if (!target.hasLowerLimits()) {
                    return null;
                }
                return new java.lang.Integer(target.getLowerLimits());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value calls deleteLowerLimits instead of storing 0. The has-flag
                        // is cleared, so the field marshals as absent again.
                        target.deleteLowerLimits();
                        return;
                    }
                    // A value that is not an Integer throws ClassCastException here, and the catch
                    // below turns it into IllegalStateException. A non-null Integer is unboxed and
                    // sets the has-flag through setLowerLimits.
                    target.setLowerLimits(((java.lang.Integer) value).intValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _lowerLimits
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _upperLimits
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_upperLimits", "UpperLimits", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                // UpperLimits follows the same presence rule as LowerLimits. When it is unset it
                // is omitted, so an explicit 0 and an absent limit stay distinct.
                if (!target.hasUpperLimits()) {
                    return null;
                }
                return new java.lang.Integer(target.getUpperLimits());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears UpperLimits through its delete method rather than setting it
                        // to 0.
                        target.deleteUpperLimits();
                        return;
                    }
                    target.setUpperLimits(((java.lang.Integer) value).intValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _upperLimits
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _estimatedReading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_estimatedReading", "EstimatedReading", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                // EstimatedReading is a primitive double. Returning null when hasEstimatedReading
                // is false keeps an unset reading from being written as 0.0.
                if (!target.hasEstimatedReading()) {
                    return null;
                }
                return new java.lang.Double(target.getEstimatedReading());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null removes the estimated reading. A later marshal then leaves the
                        // element out instead of writing 0.0.
                        target.deleteEstimatedReading();
                        return;
                    }
                    // A value that is not a Double fails the cast, and the catch reports it as
                    // IllegalStateException. An Integer is not converted here.
                    target.setEstimatedReading(((java.lang.Double) value).doubleValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _estimatedReading
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _constant
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_constant", "Constant", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                // Constant uses the same presence rule: when hasConstant is false the element is
                // skipped, so an unset constant is never written as 0.
                if (!target.hasConstant()) {
                    return null;
                }
                return new java.lang.Integer(target.getConstant());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the constant's has-flag, so absent and zero remain separate
                        // states.
                        target.deleteConstant();
                        return;
                    }
                    target.setConstant(((java.lang.Integer) value).intValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _constant
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _measureUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_measureUnit", "MeasureUnit", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                return target.getMeasureUnit();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    target.setMeasureUnit((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _measureUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _measurandUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_measurandUnit", "MeasurandUnit", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                return target.getMeasurandUnit();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    target.setMeasurandUnit((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _measurandUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _consumption
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_consumption", "Consumption", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                // Consumption is a primitive double. It is reported as null while unset, so the
                // element appears only after a value has been set.
                if (!target.hasConsumption()) {
                    return null;
                }
                return new java.lang.Double(target.getConsumption());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null deletes the consumption value rather than storing 0.0.
                        target.deleteConsumption();
                        return;
                    }
                    target.setConsumption(((java.lang.Double) value).doubleValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _consumption
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterReading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(MeterReading.class, "_meterReading", "MeterReading", org.exolab.castor.xml.NodeType.Element);
        // MeterReading is a nested complex element, so it is not marked immutable. getValue
        // returns whatever object the target holds, which may be null, and a null value writes no
        // MeterReading element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                return target.getMeterReading();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    // A value that is not a MeterReading fails the cast and ends as
                    // IllegalStateException.
                    target.setMeterReading((MeterReading) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh MeterReading is supplied here so that it can be filled from the child
                // element's content during unmarshalling. It is then attached through setValue.
                return new MeterReading();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterReading
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterFunctionId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterFunctionId", "MeterFunctionId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                return target.getMeterFunctionId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    target.setMeterFunctionId((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _meterFunctionId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterFunctionText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterFunctionText", "MeterFunctionText", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                return target.getMeterFunctionText();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    target.setMeterFunctionText((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _meterFunctionText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _counterNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_counterNumber", "CounterNumber", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                // CounterNumber is a primitive int with the same presence rule: unset means no
                // element, not 0.
                if (!target.hasCounterNumber()) {
                    return null;
                }
                return new java.lang.Integer(target.getCounterNumber());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears CounterNumber through its delete method.
                        target.deleteCounterNumber();
                        return;
                    }
                    target.setCounterNumber(((java.lang.Integer) value).intValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _counterNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _counterDesc
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_counterDesc", "CounterDesc", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RegisterConfigurationType target = (RegisterConfigurationType) object;
                return target.getCounterDesc();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RegisterConfigurationType target = (RegisterConfigurationType) object;
                    target.setCounterDesc((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _counterDesc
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
        // Null means no access mode is declared for this class.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this always returns null and the type has
        // no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return RegisterConfigurationType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so this always returns null and no fixed prefix is
        // requested. Elements are identified by the namespace URI.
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
        // The descriptor serves as its own type validator and checks instances through the field
        // validators attached in the constructor.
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
