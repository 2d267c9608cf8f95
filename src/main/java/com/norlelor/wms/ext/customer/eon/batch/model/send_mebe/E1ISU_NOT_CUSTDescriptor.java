package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for E1ISU_NOT_CUST.
 */
public class E1ISU_NOT_CUSTDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * This is set to true in the constructor, so the descriptor describes a top-level element
     * named by _xmlName rather than a reusable type.
     */
    private boolean _elementDefinition;
    /**
     * _nsPrefix and _nsURI are never assigned in this class. Both stay null, and the element and
     * its children carry no namespace.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * This is never assigned, so getIdentity always returns null and the class has no identity
     * field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Registers one field descriptor per attribute and child element. The registration order is
     * the order Castor writes the children and the order it expects when validating.
     */
    public E1ISU_NOT_CUSTDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_CUST";
        _elementDefinition = true;

        // With a sequence compositor, the children of E1ISU_NOT_CUST appear in the order the field
        // descriptors are added below. Reordering the blocks changes the XML written and what
        // passes validation.
        setCompositorAsSequence();
        // Every field block below reuses these three locals, so each block must assign all three
        // before registering. Otherwise the previous field's handler or validator would be
        // attached.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CUSTSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CUSTSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure in the setter surfaces as IllegalStateException carrying only
                    // the toString text, with the original exception not kept as cause. This
                    // includes a ClassCastException when the value is not of the declared type.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returning null leaves the value to Castor's conversion from the attribute text,
                // since a simple value needs no bean instance.
                return null;
            }
        };
        // EnumFieldHandler converts between the SEGMENT attribute text and
        // E1ISU_NOT_CUSTSEGMENTType, so the attribute takes only values that type defines. The
        // wrapping handler, not the inner one, must be the one passed to setHandler below.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_CUSTSEGMENTType.class, handler);
        // Marks the value as immutable, so Castor builds it whole and sets it through setValue
        // instead of changing an existing instance.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Unlike the element validators below, the attribute's validator sets no occurrence limit.
        // XML already allows an attribute at most once per element.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _KUNUM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_KUNUM", "KUNUM", org.exolab.castor.xml.NodeType.Element);
        // The string value is immutable, so Castor always assigns a new value through the setter.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getKUNUM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setKUNUM((String) value);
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
        // A second KUNUM fails validation. The same limit of one applies to every child element in
        // this class.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _NAME_LAST
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NAME_LAST", "NAME_LAST", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getNAME_LAST();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setNAME_LAST((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _NAME_FIRST
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NAME_FIRST", "NAME_FIRST", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getNAME_FIRST();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setNAME_FIRST((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TEL_NUMBER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TEL_NUMBER", "TEL_NUMBER", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getTEL_NUMBER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setTEL_NUMBER((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TEL_EXTENS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TEL_EXTENS", "TEL_EXTENS", org.exolab.castor.xml.NodeType.Element);
        // TEL_EXTENS exists only in this element descriptor. E1ISU_NOT_CUSTTypeDescriptor has no
        // counterpart, so the two classes must be changed separately.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getTEL_EXTENS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setTEL_EXTENS((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _FAX_NUMBER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FAX_NUMBER", "FAX_NUMBER", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getFAX_NUMBER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setFAX_NUMBER((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _FAX_EXTENS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FAX_EXTENS", "FAX_EXTENS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getFAX_EXTENS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setFAX_EXTENS((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _BU_SORT1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_BU_SORT1", "BU_SORT1", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getBU_SORT1();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setBU_SORT1((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _BU_SORT2
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_BU_SORT2", "BU_SORT2", org.exolab.castor.xml.NodeType.Element);
        // BU_SORT2 is likewise absent from E1ISU_NOT_CUSTTypeDescriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getBU_SORT2();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setBU_SORT2((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _REMARK
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REMARK", "REMARK", org.exolab.castor.xml.NodeType.Element);
        // REMARK comes after BU_SORT1 and BU_SORT2 here, while E1ISU_NOT_CUSTTypeDescriptor
        // registers it before BU_SORT1. The two sequences differ.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getREMARK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setREMARK((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_CUST_ADR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_CUST_ADR.class, "_e1ISU_NOT_CUST_ADR", "E1ISU_NOT_CUST_ADR", org.exolab.castor.xml.NodeType.Element);
        // The address child is not marked immutable, unlike the string fields, because Castor
        // fills the object returned by newInstance with the child's own fields.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                return target.getE1ISU_NOT_CUST_ADR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_CUST target = (E1ISU_NOT_CUST) object;
                    target.setE1ISU_NOT_CUST_ADR((E1ISU_NOT_CUST_ADR) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Castor needs a fresh E1ISU_NOT_CUST_ADR to fill when it meets that element
                // during unmarshalling. Each occurrence gets its own instance.
                return new E1ISU_NOT_CUST_ADR();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // There is no parent descriptor, so every field of E1ISU_NOT_CUST is described in this
        // class alone.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // Binds the descriptor to E1ISU_NOT_CUST. Castor finds descriptors by the class name plus
        // the "Descriptor" suffix in the same package, so both names must stay in step.
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_CUST.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor validates itself, which runs the FieldValidator attached to each field
        // descriptor above.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // This is true here, so the XML name is an element name. In E1ISU_NOT_CUSTTypeDescriptor
        // it is false.
        return _elementDefinition;
    }
}
