package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Castor descriptor for Z1ISU_NOT_HUVUDType.
 */
public class Z1ISU_NOT_HUVUDTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * False is set in the constructor because this descriptor describes a named complex type, not
     * a global element.
     */
    private boolean _elementDefinition;
    /**
     * Prefix and URI are never assigned in this class, so both getters return null and no
     * namespace is attached to this type.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * Never assigned, so getIdentity returns null and the type has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public Z1ISU_NOT_HUVUDTypeDescriptor() {
        super();
        // The schema type name, returned by getXMLName. With _elementDefinition false, the element
        // name written comes from the field that refers to this type, not from this value.
        _xmlName = "Z1ISU_NOT_HUVUDType";
        _elementDefinition = false;

        // Sequence compositor: child elements are expected in the order the field descriptors are
        // added below. Reordering the blocks changes both the expected and the written element
        // order.
        setCompositorAsSequence();
        // These three locals are reused by every field block. Each block reassigns all three
        // before registering, so no handler or validator carries over to the next field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // Immutable: the String is set whole from the attribute text rather than instantiated and
        // filled in.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                // An object of another class fails this cast with an unwrapped ClassCastException;
                // only setValue wraps its errors.
                final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                    target.setSEGMENT((String) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure in the cast or the setter, such as a non-String value, is
                    // rethrown as IllegalStateException with only the message text. The original
                    // exception is not kept as the cause.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null because a String is built from text, never created empty and then
                // populated.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // The SEGMENT attribute gets a plain validator with no occurrence bound, unlike the
        // elements below.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _MEDDTYP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MEDDTYP", "MEDDTYP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                return target.getMEDDTYP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                    target.setMEDDTYP((String) value);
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
        // At most one MEDDTYP element, so a second one fails validation. Only the upper bound is
        // set here.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _QMGRP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMGRP", "QMGRP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                return target.getQMGRP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                    target.setQMGRP((String) value);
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
        // At most one QMGRP element per instance.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _QMCOD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMCOD", "QMCOD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                return target.getQMCOD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                    target.setQMCOD((String) value);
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
        // At most one QMCOD element per instance.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _KODGRUPP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_KODGRUPP", "KODGRUPP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                return target.getKODGRUPP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                    target.setKODGRUPP((String) value);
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
        // At most one KODGRUPP element per instance.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _RESP_PERSON
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RESP_PERSON", "RESP_PERSON", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                return target.getRESP_PERSON();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                    target.setRESP_PERSON((String) value);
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
        // At most one RESP_PERSON element per instance.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _PRINT_DATE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PRINT_DATE", "PRINT_DATE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                return target.getPRINT_DATE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                    target.setPRINT_DATE((String) value);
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
        // At most one PRINT_DATE element. It is kept as text; no date parsing happens in this
        // descriptor.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _GEWRK
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_GEWRK", "GEWRK", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                return target.getGEWRK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUDType target = (Z1ISU_NOT_HUVUDType) object;
                    target.setGEWRK((String) value);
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
        // At most one GEWRK element, the last in the sequence.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null: no access mode is declared for this type.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null: the type extends no other described class, so only the fields registered in the
        // constructor apply.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // Unmarshalled instances are of this class, and every handler above casts to it.
        return com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_HUVUDType.class;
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
        // The descriptor acts as its own validator, checking each field with the FieldValidator
        // attached to it in the constructor.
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
