package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Castor descriptor for E1ISU_NOT_ITEM.
 */
public class E1ISU_NOT_ITEMDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * The namespace fields and _identity are never assigned in this class, so they stay null and
     * the getters below always return null.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Registers the SEGMENT attribute, seven single String child elements and four repeating child
     * element lists. Because the compositor is a sequence, the order of the addFieldDescriptor
     * calls for elements is the element order expected in the XML.
     */
    public E1ISU_NOT_ITEMDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_ITEM";
        _elementDefinition = true;

        // With a sequence compositor, moving a block below changes where that element is written
        // when marshalling, and which documents validate when unmarshalling.
        setCompositorAsSequence();
        // These three locals are reused by every block. Each block must assign all three before
        // calling addFieldDescriptor, or it would pick up the previous block's handler or
        // validator.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEMSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // This is the raw typed accessor pair for SEGMENT. It only ever sees
        // E1ISU_NOT_ITEMSEGMENTType values because it is wrapped at the enum step below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEMSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure, including a ClassCastException from a value of the wrong type,
                    // is rethrown as IllegalStateException carrying only ex.toString(). The
                    // original exception is not attached as the cause.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returns null because this is a simple value with no child object for the
                // unmarshaller to create first.
                return null;
            }
        };
        // Replaces the handler with one that converts between the attribute text and the enum
        // type. This must happen before setHandler, otherwise the descriptor would receive raw
        // strings.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.rama.types.E1ISU_NOT_ITEMSEGMENTType.class, handler);
        // Immutable means the value is replaced as a whole rather than modified in place.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // No occurrence bounds are set for the attribute validator.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _FETXT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FETXT", "FETXT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getFETXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.setFETXT((String) value);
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
        // With max occurs 1, a second FETXT inside one item fails validation. No minimum is set
        // here.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _FEKAT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FEKAT", "FEKAT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getFEKAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.setFEKAT((String) value);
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

        //-- _FEGRP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FEGRP", "FEGRP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getFEGRP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.setFEGRP((String) value);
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

        //-- _FECOD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FECOD", "FECOD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getFECOD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.setFECOD((String) value);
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

        //-- _OTKAT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_OTKAT", "OTKAT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getOTKAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.setOTKAT((String) value);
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

        //-- _OTGRP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_OTGRP", "OTGRP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getOTGRP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.setOTGRP((String) value);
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

        //-- _OTEIL
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_OTEIL", "OTEIL", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getOTEIL();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.setOTEIL((String) value);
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

        //-- _e1ISU_NOT_ITEM_TEXTList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_ITEM_TEXT.class, "_e1ISU_NOT_ITEM_TEXTList", "E1ISU_NOT_ITEM_TEXT", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getE1ISU_NOT_ITEM_TEXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.addE1ISU_NOT_ITEM_TEXT((E1ISU_NOT_ITEM_TEXT) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returns a fresh child object for the unmarshaller to fill from the nested
                // element. That object is then passed back through setValue.
                return new E1ISU_NOT_ITEM_TEXT();
            }
        };
        desc.setHandler(handler);
        // Multivalued makes Castor call setValue once per occurrence. The getter's result is
        // treated as the collection of entries to marshal.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // No occurrence bounds are set, so the validator does not limit how many of these elements
        // appear.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_ITEM_CAUSEList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_ITEM_CAUSE.class, "_e1ISU_NOT_ITEM_CAUSEList", "E1ISU_NOT_ITEM_CAUSE", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getE1ISU_NOT_ITEM_CAUSE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.addE1ISU_NOT_ITEM_CAUSE((E1ISU_NOT_ITEM_CAUSE) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_ITEM_CAUSE();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_ITEM_TASKList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_ITEM_TASK.class, "_e1ISU_NOT_ITEM_TASKList", "E1ISU_NOT_ITEM_TASK", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getE1ISU_NOT_ITEM_TASK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.addE1ISU_NOT_ITEM_TASK((E1ISU_NOT_ITEM_TASK) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_ITEM_TASK();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_ITEM_ACTList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_ITEM_ACT.class, "_e1ISU_NOT_ITEM_ACTList", "E1ISU_NOT_ITEM_ACT", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                return target.getE1ISU_NOT_ITEM_ACT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_ITEM target = (E1ISU_NOT_ITEM) object;
                    target.addE1ISU_NOT_ITEM_ACT((E1ISU_NOT_ITEM_ACT) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_ITEM_ACT();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is given for this descriptor.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null means there is no parent class descriptor, so every field of the item is declared
        // in this constructor.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Always null, because _identity is never set.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // This must stay the class that every handler above casts to. Otherwise each getValue and
        // setValue call fails with a ClassCastException.
        return com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_ITEM.class;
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
        // The descriptor acts as its own type validator, checking against the field validators
        // registered in the constructor.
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
