package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class RegisterDescriptor.
 */
public class RegisterDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public RegisterDescriptor() {
        super();
        _nsURI = "http://schemas.example/general/WorkOrder";
        _xmlName = "Register";
        // True: Register is a top-level element, so it can be a document root as well as a child
        // of RegisterConfigurationList.
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // Descriptors are added in the element order of the sequence: Constant, Consumption,
        // ConsumptionPattern, CounterNumber, MeasurandId, MeasurandUnit, MeterReading, SvkCode,
        // EstimatedReading, LowerLimit, MeasurandName, MeasureUnit, UpperLimit,
        // ReadingConfiguration. Moving an addFieldDescriptor call changes that order.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _constant
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_constant", "Constant", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                // An int field cannot be null, so the has-flag tells an unset Constant from a real
                // 0. Returning null lets the element be left out instead of being written as 0.
                if (!target.hasConstant()) { return null; }
                // Boxing is needed because the handler works only with Object values.
                return new java.lang.Integer(target.getConstant());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the has-flag through deleteConstant rather than
                        // storing 0, which keeps "absent" distinct from zero.
                        target.deleteConstant();
                        return;
                    }
                    // The value must be an Integer. Any other type throws ClassCastException,
                    // which is rethrown below.
                    target.setConstant( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Only ex.toString() survives; the original exception and its stack trace are
                    // not attached as a cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null for simple types: the value is parsed from element text, not built as a
                // child object.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        // Single-valued: the field holds one Constant, set through setConstant.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _constant
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            // The IntValidator has no minimum or maximum set, so any value within the int range
            // passes; text such as 2147483648 does not fit in an int at all.
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _consumption
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(double.class, "_consumption", "Consumption", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                // As with Constant, the has-flag separates an unset Consumption from 0.0, and null
                // means the element is omitted.
                if (!target.hasConsumption()) { return null; }
                return new java.lang.Double(target.getConsumption());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the has-flag instead of storing 0.0.
                        target.deleteConsumption();
                        return;
                    }
                    // The value must be a Double; an Integer here would fail the cast.
                    target.setConsumption( ((java.lang.Double) value).doubleValue());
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

        //-- validation code for: _consumption
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.DoubleValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.DoubleValidator();
            // No bounds are set on the DoubleValidator, so any double passes, negative values
            // included.
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _consumptionPattern
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_consumptionPattern", "ConsumptionPattern", org.exolab.castor.xml.NodeType.Element);
        // Immutable: String values are replaced whole, never edited in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                // Reference-typed fields need no has-flag, because null already means unset.
                return target.getConsumptionPattern();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    target.setConsumptionPattern( (java.lang.String) value);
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

        //-- validation code for: _consumptionPattern
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Preserve keeps surrounding and inner whitespace exactly as read; the text is not
            // trimmed.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _counterNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_counterNumber", "CounterNumber", org.exolab.castor.xml.NodeType.Element);
        // CounterNumber is kept as a String rather than a number, so leading zeros such as "007"
        // stay intact.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                return target.getCounterNumber();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    target.setCounterNumber( (java.lang.String) value);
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

        //-- validation code for: _counterNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is preserved, so " 123" and "123" are different counter numbers.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _measurandId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_measurandId", "MeasurandId", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                // The has-flag separates an unset MeasurandId from 0; null leaves the element out.
                if (!target.hasMeasurandId()) { return null; }
                return new java.lang.Integer(target.getMeasurandId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the flag, so hasMeasurandId turns false again.
                        target.deleteMeasurandId();
                        return;
                    }
                    target.setMeasurandId( ((java.lang.Integer) value).intValue());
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

        //-- validation code for: _measurandId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _measurandUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_measurandUnit", "MeasurandUnit", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                return target.getMeasurandUnit();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    target.setMeasurandUnit( (java.lang.String) value);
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

        //-- validation code for: _measurandUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Whitespace is preserved in MeasurandUnit exactly as read.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _meterReading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading.class, "_meterReading", "MeterReading", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                return target.getMeterReading();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    target.setMeterReading( (com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh MeterReading is created for the unmarshaller to fill from the child
                // elements before setValue stores it.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _meterReading
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No type validator or occurrence limits are attached here, only an empty FieldValidator.
        desc.setValidator(fieldValidator);
        //-- _svkCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_svkCode", "SvkCode", org.exolab.castor.xml.NodeType.Element);
        // SvkCode is treated like the other String fields: replaced whole, with whitespace
        // preserved.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                return target.getSvkCode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    target.setSvkCode( (java.lang.String) value);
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

        //-- validation code for: _svkCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _estimatedReading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(double.class, "_estimatedReading", "EstimatedReading", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                // The has-flag separates an unset EstimatedReading from 0.0; null means the
                // element is omitted.
                if (!target.hasEstimatedReading()) { return null; }
                return new java.lang.Double(target.getEstimatedReading());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the flag rather than recording a reading of 0.0.
                        target.deleteEstimatedReading();
                        return;
                    }
                    target.setEstimatedReading( ((java.lang.Double) value).doubleValue());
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

        //-- validation code for: _estimatedReading
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.DoubleValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.DoubleValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _lowerLimit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_lowerLimit", "LowerLimit", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                // LowerLimit follows the optional-int pattern; null leaves the element out.
                if (!target.hasLowerLimit()) { return null; }
                return new java.lang.Integer(target.getLowerLimit());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteLowerLimit();
                        return;
                    }
                    target.setLowerLimit( ((java.lang.Integer) value).intValue());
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

        //-- validation code for: _lowerLimit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            // LowerLimit and UpperLimit are each validated only as ints; no rule relates one to
            // the other, so a lower limit above the upper limit passes validation.
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _measurandName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_measurandName", "MeasurandName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                return target.getMeasurandName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    target.setMeasurandName( (java.lang.String) value);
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

        //-- validation code for: _measurandName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // MeasurandName keeps its whitespace exactly as read.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _measureUnit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_measureUnit", "MeasureUnit", org.exolab.castor.xml.NodeType.Element);
        // MeasureUnit is a separate element from MeasurandUnit; both are mapped and stored
        // independently.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                return target.getMeasureUnit();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    target.setMeasureUnit( (java.lang.String) value);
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

        //-- validation code for: _measureUnit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _upperLimit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_upperLimit", "UpperLimit", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                // UpperLimit follows the same optional-int pattern as LowerLimit.
                if (!target.hasUpperLimit()) { return null; }
                return new java.lang.Integer(target.getUpperLimit());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears the flag, so hasUpperLimit returns false afterwards.
                        target.deleteUpperLimit();
                        return;
                    }
                    target.setUpperLimit( ((java.lang.Integer) value).intValue());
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

        //-- validation code for: _upperLimit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _readingConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration.class, "_readingConfiguration", "ReadingConfiguration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Register target = (Register) object;
                return target.getReadingConfiguration();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Register target = (Register) object;
                    target.setReadingConfiguration( (com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh ReadingConfiguration is created for the nested element and then passed
                // to setReadingConfiguration.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator carries no type validator or occurrence limits for ReadingConfiguration.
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
        // Null means no access mode is declared for Register.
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
        // _identity is never assigned, so this is always null: Register has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.Register.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned, so no fixed namespace prefix is requested.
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
        // The descriptor is its own validator and applies the field validators registered in the
        // constructor.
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
        return _elementDefinition;
    }

}
