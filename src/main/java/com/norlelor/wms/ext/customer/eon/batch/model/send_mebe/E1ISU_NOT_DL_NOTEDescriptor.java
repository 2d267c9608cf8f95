package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for E1ISU_NOT_DL_NOTE.
 */
public class E1ISU_NOT_DL_NOTEDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Builds the descriptors for one E1ISU_NOT_DL_NOTE. The parent list handler creates an
     * instance per note element, and this class maps that instance's fields.
     */
    public E1ISU_NOT_DL_NOTEDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_DL_NOTE";
        _elementDefinition = true;

        // The sequence order is PRIO, NOTE, FORMGROUP, TEXT, which is the order the blocks below
        // are added. Rearranging the blocks reorders the child elements in the XML.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DL_NOTESEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // SEGMENT is an attribute, so it does not take part in the child element sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Errors, including a cast failure when the value is not of the expected type,
                // surface as IllegalStateException that carries only the message text of the
                // original exception.
                try {
                    final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DL_NOTESEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null leaves value creation to Castor, since a string or enum value has nothing
                // to fill in.
                return null;
            }
        };
        // The wrapper converts between the attribute text and E1ISU_NOT_DL_NOTESEGMENTType, so the
        // inner handler only ever sees the enum type.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DL_NOTESEGMENTType.class, handler);
        // Marked immutable so Castor sets a new value rather than changing an existing one.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are configured for SEGMENT.
        desc.setValidator(fieldValidator);

        //-- _PRIO
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PRIO", "PRIO", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                return target.getPRIO();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                    target.setPRIO((String) value);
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
        // Allows at most one PRIO per note, and a repeated element is rejected on validation. With
        // no minimum set, PRIO may be left out.
        fieldValidator.setMaxOccurs(1);
        // NOTE, FORMGROUP and TEXT below use the same validator settings, so each is optional and
        // single.
        desc.setValidator(fieldValidator);

        //-- _NOTE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NOTE", "NOTE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                return target.getNOTE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                    target.setNOTE((String) value);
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

        //-- _FORMGROUP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FORMGROUP", "FORMGROUP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                return target.getFORMGROUP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                    target.setFORMGROUP((String) value);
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

        //-- _TEXT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TEXT", "TEXT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                return target.getTEXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_DL_NOTE target = (E1ISU_NOT_DL_NOTE) object;
                    target.setTEXT((String) value);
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
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is declared, and no superclass descriptor is linked, so only the fields
        // registered above are mapped.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity, _nsPrefix and _nsURI are never assigned, so these getters return null. The
        // note element is unqualified and has no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL_NOTE.class;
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
        // Validation of a note goes through this descriptor's own field validators.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // Always true, so E1ISU_NOT_DL_NOTE is described as an element of its own.
        return _elementDefinition;
    }
}
