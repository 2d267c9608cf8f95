package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for Z1ISU_NOT_DEVICEType.
 */
public class Z1ISU_NOT_DEVICETypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public Z1ISU_NOT_DEVICETypeDescriptor() {
        super();
        // The XML name is the type name, and _elementDefinition is false. Together they mark this
        // as a descriptor for a complex type used by some enclosing element, not a standalone
        // top-level element.
        _xmlName = "Z1ISU_NOT_DEVICEType";
        _elementDefinition = false;

        // The compositor is a sequence, so the element fields are written and expected in the
        // order they are added below, from QUALF first to TYPBETECKN_MATARE last. Moving,
        // inserting or removing a block changes the child element order of the XML. The SEGMENT
        // attribute is not part of this ordering, since attributes are unordered.
        setCompositorAsSequence();
        // These three variables are reassigned for each field. Each block creates fresh
        // descriptor, handler and validator objects because the descriptor already added keeps
        // referring to its own instances. Mutating an earlier object would change a field that is
        // already registered.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // SEGMENT is the only field mapped as an attribute; every other field below is a child
        // element. Immutable means the String value is replaced through the setter, never changed
        // in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                // Unlike setValue, this cast is not wrapped. Passing any object other than a
                // Z1ISU_NOT_DEVICEType throws ClassCastException straight to the caller.
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any exception raised while setting the value is rethrown as
                // IllegalStateException. This includes a ClassCastException when the value is not
                // a String, or when the target is not a Z1ISU_NOT_DEVICEType. Only ex.toString()
                // is carried over; the original exception is not attached as the cause, so its
                // stack trace is lost.
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setSEGMENT((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returns null because the field holds a plain String, not a nested object that
                // would need creating before its content is read.
                return null;
            }
        };
        desc.setHandler(handler);
        // Single-valued: the setter receives one String, not a collection. A repeated element is
        // bounded by the validator's maxOccurs of 1.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // This validator sets no bounds. No maxOccurs is needed because an attribute can appear at
        // most once on an element.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _QUALF
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QUALF", "QUALF", org.exolab.castor.xml.NodeType.Element);
        // From here on, every block repeats the QUALF pattern for one element: an immutable
        // String, a handler that calls the matching getter and setter on Z1ISU_NOT_DEVICEType, a
        // single value, and at most one occurrence. A new field needs its own block in the
        // position where it must appear in the sequence.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getQUALF();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setQUALF((String) value);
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
        // Only the upper bound is set, so QUALF may appear at most once. No minimum is set here,
        // and every element block below follows the same rule.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _REGISTER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REGISTER", "REGISTER", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getREGISTER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setREGISTER((String) value);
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

        //-- _ANNUAL_CONS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ANNUAL_CONS", "ANNUAL_CONS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getANNUAL_CONS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setANNUAL_CONS((String) value);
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

        //-- _ACTUALMRDATE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ACTUALMRDATE", "ACTUALMRDATE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getACTUALMRDATE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setACTUALMRDATE((String) value);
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

        //-- _MATERIAL
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MATERIAL", "MATERIAL", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getMATERIAL();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setMATERIAL((String) value);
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

        //-- _SERIALNO
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERIALNO", "SERIALNO", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getSERIALNO();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setSERIALNO((String) value);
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

        //-- _READINGRESULT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_READINGRESULT", "READINGRESULT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getREADINGRESULT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setREADINGRESULT((String) value);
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

        //-- _MASSREAD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MASSREAD", "MASSREAD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getMASSREAD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setMASSREAD((String) value);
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

        //-- _MRREASON
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MRREASON", "MRREASON", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getMRREASON();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setMRREASON((String) value);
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

        //-- _OMSATTNING
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_OMSATTNING", "OMSATTNING", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getOMSATTNING();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setOMSATTNING((String) value);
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

        //-- _MATARKONST
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MATARKONST", "MATARKONST", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getMATARKONST();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setMATARKONST((String) value);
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

        //-- _STROMTRAFO_NR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STROMTRAFO_NR", "STROMTRAFO_NR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getSTROMTRAFO_NR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setSTROMTRAFO_NR((String) value);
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

        //-- _FABRIKAT_MATARE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FABRIKAT_MATARE", "FABRIKAT_MATARE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getFABRIKAT_MATARE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setFABRIKAT_MATARE((String) value);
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

        //-- _TYPBETECKN_MATARE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TYPBETECKN_MATARE", "TYPBETECKN_MATARE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                return target.getTYPBETECKN_MATARE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_DEVICEType target = (Z1ISU_NOT_DEVICEType) object;
                    target.setTYPBETECKN_MATARE((String) value);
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
        // No access mode is given for this type.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Returns null, so no parent descriptor contributes fields. The fields added in the
        // constructor are the complete set for this type.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this always returns null and the type has
        // no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // This class must match the type used in every handler cast above. Otherwise each getValue
        // and setValue call would fail with a ClassCastException.
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_DEVICEType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so this always returns null and no prefix is used when
        // writing.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        // _nsURI is never assigned, so this always returns null. The element and attribute names
        // are therefore matched without a namespace.
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own type validator, checking the field validators
        // registered in the constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // Always false, as set in the constructor. See the note on the XML name there.
        return _elementDefinition;
    }
}
