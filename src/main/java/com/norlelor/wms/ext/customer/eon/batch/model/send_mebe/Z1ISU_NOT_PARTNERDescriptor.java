package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for Z1ISU_NOT_PARTNER.
 */
public class Z1ISU_NOT_PARTNERDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * _xmlName and _elementDefinition are set once in the constructor and never changed
     * afterwards.
     */
    private boolean _elementDefinition;
    /**
     * This field is never assigned in this class, so getNameSpacePrefix always returns null.
     */
    private java.lang.String _nsPrefix;
    /**
     * This field is never assigned, so getNameSpaceURI always returns null.
     */
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * This field is never assigned, so getIdentity returns null and the type has no identity
     * field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Registers one field descriptor per mapped value: SEGMENT as an attribute, then eight child
     * elements. The locals desc, handler and fieldValidator are reused by every block, so each
     * block must finish configuring its descriptor before the next block reassigns them.
     */
    public Z1ISU_NOT_PARTNERDescriptor() {
        super();
        _xmlName = "Z1ISU_NOT_PARTNER";
        _elementDefinition = true;

        // Child elements form a sequence, so their order is the order of the addFieldDescriptor
        // calls below: PARVW, VTEXT, PARNR, NAME_LAST, NAME_FIRST, TEL_NUMBER, TEL_EXTENS,
        // MOB_NUMBER. Moving a block changes that order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_PARTNERSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // This is a plain accessor for the enum-typed SEGMENT value. It is wrapped below, so
        // conversion between attribute text and the enum type happens outside it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                    // A value that is not a Z1ISU_NOT_PARTNERSEGMENTType makes this cast fail.
                    // That failure, like one thrown by the setter, surfaces as
                    // IllegalStateException.
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_PARTNERSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    // Only the cause's toString text is carried over, and the cause itself is not
                    // attached.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // No value object is created up front; the immutable value is set whole through
                // setValue.
                return null;
            }
        };
        // This wrapping must come after the anonymous handler is built. EnumFieldHandler converts
        // between the attribute string and Z1ISU_NOT_PARTNERSEGMENTType and delegates get and set
        // to the inner handler.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_PARTNERSEGMENTType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // No occurrence bound is set for SEGMENT; as an attribute it can appear at most once on an
        // element in any case.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _PARVW
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PARVW", "PARVW", org.exolab.castor.xml.NodeType.Element);
        // The String value is immutable, so it is replaced through setValue rather than changed in
        // place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getPARVW();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                    // A non-String value makes the cast throw, and it is rethrown as
                    // IllegalStateException. A null value passes the cast and reaches setPARVW.
                    target.setPARVW((String) value);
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
        // Only an upper bound is set, so a second PARVW element fails validation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VTEXT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_VTEXT", "VTEXT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getVTEXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                    target.setVTEXT((String) value);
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

        //-- _PARNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PARNR", "PARNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getPARNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                    target.setPARNR((String) value);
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

        //-- _NAME_LAST
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NAME_LAST", "NAME_LAST", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getNAME_LAST();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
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
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getNAME_FIRST();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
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
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getTEL_NUMBER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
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
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getTEL_EXTENS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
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

        //-- _MOB_NUMBER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MOB_NUMBER", "MOB_NUMBER", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                return target.getMOB_NUMBER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_PARTNER target = (Z1ISU_NOT_PARTNER) object;
                    target.setMOB_NUMBER((String) value);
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
        // No access mode is declared for this descriptor.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // There is no base descriptor, so the fields registered in the constructor are all the
        // fields mapped for Z1ISU_NOT_PARTNER.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // Every handler in the constructor casts to this class, so it must stay in step with those
        // casts.
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_PARTNER.class;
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
        // The descriptor validates instances itself, applying the field validators attached in the
        // constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // This is always true, because the constructor sets it and nothing changes it; the type is
        // mapped as an element of its own.
        return _elementDefinition;
    }
}
