package com.lannezo.edms.integration.xml.hourlyconsumption;

/**
 * Castor descriptor for ValueType.
 */
public class ValueTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Castor finds this class by adding Descriptor to the ValueType name, so the two classes must
     * be renamed together.
     */
    public ValueTypeDescriptor() {
        super();
        // Each field below repeats this namespace URI, so a child element in any other namespace
        // will not map onto these fields.
        _nsURI = "http://schemas.fortum.com/amm/HourlyConsumptionPrognosis";
        _xmlName = "ValueType";
        // False because ValueType is a complex type; Value is the element class that uses it.
        _elementDefinition = false;

        // Children are written and checked in the order the descriptors are added: Position,
        // ValueDate, Consumption, Calculated, Prodcode. Moving a block changes the XML order.
        setCompositorAsSequence();
        // These three variables are reused by every field block, so each block must reassign all
        // of them before configuring.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _position
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_position", "Position", org.exolab.castor.xml.NodeType.Element);
        // position is a primitive int, so hasPosition() stands in for null. An unset position
        // returns null here and the element is left out.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                if (!target.hasPosition()) {
                    return null;
                }
                return Integer.valueOf(target.getPosition());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    // A null value clears the has-flag instead of unboxing, which would throw.
                    if (value == null) {
                        target.deletePosition();
                        return;
                    }
                    target.setPosition(((Integer) value).intValue());
                } catch (final java.lang.Exception ex) {
                    // Any failure, including a ClassCastException from a wrongly typed value,
                    // surfaces as IllegalStateException carrying only ex.toString().
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // No factory is offered; these fields hold simple values that are passed to
                // setValue whole.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At most one Position; no minimum is set here.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _valueDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_valueDate", "ValueDate", org.exolab.castor.xml.NodeType.Element);
        // Dates have no has-flag; a null from getValueDate() means the element is absent.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getValueDate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setValueDate((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // The wrapper converts between Date and dateTime text. It must replace handler before
        // setHandler, or the raw Date handler would be registered.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // The Date is treated as a value set as a whole, not as an object Castor fills in.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _consumption
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Double.class, "_consumption", "Consumption", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                // Same has/delete pattern as Position, here for the double consumption.
                if (!target.hasConsumption()) {
                    return null;
                }
                return Double.valueOf(target.getConsumption());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    if (value == null) {
                        target.deleteConsumption();
                        return;
                    }
                    // Unboxing relies on the Double type declared for this descriptor; any other
                    // type ends in the catch below.
                    target.setConsumption(((Double) value).doubleValue());
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _calculated
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Boolean.class, "_calculated", "Calculated", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                // Without the has-flag an unset boolean would marshal as false; returning null
                // keeps the element out.
                if (!target.hasCalculated()) {
                    return null;
                }
                return Boolean.valueOf(target.getCalculated());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    if (value == null) {
                        target.deleteCalculated();
                        return;
                    }
                    target.setCalculated(((Boolean) value).booleanValue());
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _prodcode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_prodcode", "Prodcode", org.exolab.castor.xml.NodeType.Element);
        // Immutable String, built from the element text; a null from getProdcode() omits the
        // element.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final ValueType target = (ValueType) object;
                return target.getProdcode();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ValueType target = (ValueType) object;
                    target.setProdcode((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null leaves the access mode to Castor's default.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // No base descriptor, so ValueType inherits no mapped fields.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this is always null and ValueType has no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.hourlyconsumption.ValueType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no prefix is fixed here for the namespace.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor validates itself, applying the field validators set in the constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
