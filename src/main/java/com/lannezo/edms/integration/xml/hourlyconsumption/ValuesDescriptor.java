/*
 * Describes to Castor how a Values object appears in XML: a Values element in the
 * HourlyConsumptionPrognosis namespace whose only content is a sequence of zero or more Value
 * elements. The constructor builds one field descriptor whose handler reads the list through
 * Values.getValue() and appends to it through Values.addValue. Marshalling therefore writes the
 * entries in list order, and unmarshalling rebuilds them in document order. The getters report the
 * fixed settings chosen in the constructor.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

public class ValuesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;
    /**
     * Field nsURI
     */
    private java.lang.String nsURI;
    /**
     * Field xmlName
     */
    private java.lang.String xmlName;
    /**
     * Field elementDefinition
     */
    private boolean elementDefinition;

    public ValuesDescriptor() {
        super();
        this.nsURI = "http://schemas.utility.example/amm/HourlyConsumptionPrognosis";
        this.xmlName = "Values";
        this.elementDefinition = true;
        // With a sequence compositor, child elements must follow the order in which field
        // descriptors are added; here there is only the Value field.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- _valueList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Value.class, "_valueList", "Value", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final Values target = (Values) object;
                // Returns the array copy from Values.getValue(), which Castor walks to emit one
                // Value element per entry.
                return target.getValue();
            }

            @Override
            public void setValue(
                    final Object object,
                    final Object value)
                    throws IllegalStateException,
                    IllegalArgumentException {
                try {
                    final Values target = (Values) object;
                    // Called once for each Value element read, so each call appends and the list
                    // grows in document order instead of being replaced. Any failure, such as a
                    // ClassCastException, is rethrown as IllegalStateException that carries only
                    // the original exception's text.
                    target.addValue((Value) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Gives the unmarshaller an empty Value to fill before it is passed to setValue.
                return new Value();
            }
        });

        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/HourlyConsumptionPrognosis");
        // Multivalued makes Castor treat the returned array as repeated elements and call setValue
        // once per element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        //-- validation code for: _valueList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets a Values element with no Value children pass validation; no
        // maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Method getIdentity
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null.
        return identity;
    }

    /**
     * Method getJavaClass
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.hourlyconsumption.Values.class;
    }

    /**
     * Method getNameSpacePrefix
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned here, so no prefix is reported.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own type validator when Castor validates a Values object.
        return this;
    }

    /**
     * Method getXMLName
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition
     */
    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }
}
