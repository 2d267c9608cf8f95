package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for E1ISU_NOT_CO_ADRType.
 */
public class E1ISU_NOT_CO_ADRTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Stays false because this descriptor maps a complex type rather than a top-level element. The
     * XML name set below is therefore the type name, and the containing element supplies the tag
     * actually written.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * Never assigned in this class, so getIdentity always returns null and the type has no
     * identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Registers one attribute (SEGMENT) and seven child elements. Each field gets its own handler
     * and validator; the local variables are only reused as scratch.
     */
    public E1ISU_NOT_CO_ADRTypeDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_CO_ADRType";
        _elementDefinition = false;

        // Sequence compositor: when marshalling, child elements are written in the order their
        // descriptors are added below. Moving an addFieldDescriptor call changes the element order
        // in the output, and input is validated against that same order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // Marked immutable, so Castor replaces the value through setValue instead of trying to
        // modify the existing object. This matches String, which cannot be changed in place.
        desc.setImmutable(true);
        // Adapts the generic handler interface to the typed getter and setter. A wrong object type
        // in getValue fails with an unwrapped ClassCastException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                    target.setSEGMENT((String) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure in the setter, including a bad cast of the value, surfaces as
                    // IllegalStateException. Only the original exception's toString text is kept
                    // as the message.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returns null because the field is a String. Castor builds the value from the
                // text content, so no instance has to be pre-created.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // No occurrence bounds are set for the attribute, so a missing SEGMENT passes validation
        // and leaves the property null.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _POST_CODE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_POST_CODE", "POST_CODE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                return target.getPOST_CODE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                    target.setPOST_CODE((String) value);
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
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Allows at most one POST_CODE. With no minimum set, the element may be absent, and the
        // property then stays null.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _CITY1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CITY1", "CITY1", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                return target.getCITY1();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                    target.setCITY1((String) value);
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
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Same bounds as the other elements: zero or one CITY1.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STREET
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STREET", "STREET", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                return target.getSTREET();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                    target.setSTREET((String) value);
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
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero or one STREET; a second occurrence fails validation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _HOUSE_NUM1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_HOUSE_NUM1", "HOUSE_NUM1", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                return target.getHOUSE_NUM1();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                    target.setHOUSE_NUM1((String) value);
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
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero or one HOUSE_NUM1.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _REGION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REGION", "REGION", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                return target.getREGION();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                    target.setREGION((String) value);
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
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero or one REGION.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TIME_ZONE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TIME_ZONE", "TIME_ZONE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                return target.getTIME_ZONE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                    target.setTIME_ZONE((String) value);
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
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero or one TIME_ZONE.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _HOUSE_NUM2
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_HOUSE_NUM2", "HOUSE_NUM2", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                return target.getHOUSE_NUM2();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CO_ADRType target = (E1ISU_NOT_CO_ADRType) object;
                    target.setHOUSE_NUM2((String) value);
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
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero or one HOUSE_NUM2. This is the last element in the sequence, so it is written after
        // TIME_ZONE.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    /**
     * No access mode is declared; it returns null.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Returns null because this type has no parent descriptor, so only the fields registered in
     * the constructor are mapped.
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CO_ADRType.class;
    }

    /**
     * _nsPrefix and _nsURI are never assigned, so both getters return null and the elements carry
     * no namespace.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * The descriptor acts as its own type validator, checking each field through the
     * FieldValidator attached to it in the constructor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Reports false, matching the constructor, so this type is not treated as a root element.
     */
    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
