package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for E1ISU_NOT_TASK.
 */
public class E1ISU_NOT_TASKDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * _nsPrefix, _nsURI and _identity are never assigned in this class and stay null.
     * E1ISU_NOT_TASK is therefore read and written with no namespace and has no identity field.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public E1ISU_NOT_TASKDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_TASK";
        _elementDefinition = true;

        // Children must appear in the order of the addFieldDescriptor calls below: MATXT, MNKAT,
        // MNGRP, MNCOD, then every Z1ISU_NOT_TASK_STAT, then every E1ISU_NOT_TASK_TEXT. Moving a
        // block changes both the written order and what validation accepts. SEGMENT is an
        // attribute and takes no place in this sequence.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_TASKSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // SEGMENT is mapped as an attribute, not a child element. Its type is the generated enum
        // E1ISU_NOT_TASKSEGMENTType rather than String.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_TASKSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    // Failures, including a ClassCastException from the casts, become
                    // IllegalStateException with only the cause's text. The original exception is
                    // not attached.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returning null is fine here because the EnumFieldHandler wrapper supplies the
                // enum value from the attribute text.
                return null;
            }
        };
        // The wrap must happen before setHandler below. EnumFieldHandler converts between
        // attribute text and E1ISU_NOT_TASKSEGMENTType, so the inner setValue cast receives an
        // enum value, not the raw string.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_TASKSEGMENTType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No maxOccurs is set because an attribute can appear only once per element anyway. With
        // no minimum, SEGMENT may be absent.
        desc.setValidator(fieldValidator);

        //-- _MATXT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MATXT", "MATXT", org.exolab.castor.xml.NodeType.Element);
        // MATXT, MNKAT, MNGRP and MNCOD are plain single-valued String elements. Each allows at
        // most one occurrence and sets no minimum, so any of them may be missing but none may
        // repeat.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                return target.getMATXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                    target.setMATXT((String) value);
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

        //-- _MNKAT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MNKAT", "MNKAT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                return target.getMNKAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                    target.setMNKAT((String) value);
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

        //-- _MNGRP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MNGRP", "MNGRP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                return target.getMNGRP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                    target.setMNGRP((String) value);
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

        //-- _MNCOD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MNCOD", "MNCOD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                return target.getMNCOD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                    target.setMNCOD((String) value);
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

        //-- _z1ISU_NOT_TASK_STATList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_TASK_STAT.class, "_z1ISU_NOT_TASK_STATList", "Z1ISU_NOT_TASK_STAT", org.exolab.castor.xml.NodeType.Element);
        // This field is multivalued. getValue hands back whatever getZ1ISU_NOT_TASK_STAT returns
        // for marshalling, while setValue receives one item per element and appends it with add,
        // so repeated elements accumulate in document order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                return target.getZ1ISU_NOT_TASK_STAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                    target.addZ1ISU_NOT_TASK_STAT((Z1ISU_NOT_TASK_STAT) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // A new Z1ISU_NOT_TASK_STAT is created for each occurrence, so items parsed from
                // separate elements never share one object.
                return new Z1ISU_NOT_TASK_STAT();
            }
        };
        desc.setHandler(handler);
        // Without setMultivalued(true), Castor would treat the field as a single value and not
        // call setValue once per repeated element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No maxOccurs and no minimum are set, so any number of Z1ISU_NOT_TASK_STAT elements is
        // accepted, including none.
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_TASK_TEXTList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_TASK_TEXT.class, "_e1ISU_NOT_TASK_TEXTList", "E1ISU_NOT_TASK_TEXT", org.exolab.castor.xml.NodeType.Element);
        // This works the same way as the Z1ISU_NOT_TASK_STAT list. Each E1ISU_NOT_TASK_TEXT
        // element is appended through addE1ISU_NOT_TASK_TEXT, and all of them must follow every
        // Z1ISU_NOT_TASK_STAT in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                return target.getE1ISU_NOT_TASK_TEXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK target = (E1ISU_NOT_TASK) object;
                    target.addE1ISU_NOT_TASK_TEXT((E1ISU_NOT_TASK_TEXT) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // A fresh E1ISU_NOT_TASK_TEXT is created per occurrence; each holds at most one
                // TDFORMAT and one TDLINE.
                return new E1ISU_NOT_TASK_TEXT();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The number of text lines is unbounded, and zero lines is also valid.
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this always returns null.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // This class must match the casts in every handler above; a mismatch turns each access
        // into an IllegalStateException.
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK.class;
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
        // Validation runs through this descriptor itself, using the FieldValidators set in the
        // constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // True marks this as the descriptor for the E1ISU_NOT_TASK element itself, named by
        // _xmlName.
        return _elementDefinition;
    }
}
