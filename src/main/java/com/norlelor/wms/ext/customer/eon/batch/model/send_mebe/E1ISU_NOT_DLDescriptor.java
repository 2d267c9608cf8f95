package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for E1ISU_NOT_DL.
 */
public class E1ISU_NOT_DLDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Registers one field descriptor per mapped member of E1ISU_NOT_DL. Castor reads these to
     * marshal and unmarshal the class, and the order of the addFieldDescriptor calls matters.
     */
    public E1ISU_NOT_DLDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_DL";
        _elementDefinition = true;

        // A sequence compositor writes and expects child elements in the order their descriptors
        // are added: TPLNR, PLTXT, REF_OBJ, then the E1ISU_NOT_DL_NOTE entries. Moving a block
        // changes the XML.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DLSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // SEGMENT is mapped as an attribute, so it sits on the element itself and is outside the
        // child sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure, including a ClassCastException from a value of the wrong type, is
                // rethrown as IllegalStateException. Only the text of the original exception is
                // kept, not the exception itself.
                try {
                    final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DLSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returning null leaves Castor to create the value. A string or enum has no object
                // to prefill.
                return null;
            }
        };
        // The plain handler is wrapped so the attribute text is converted to and from
        // E1ISU_NOT_DLSEGMENTType before setSEGMENT or after getSEGMENT.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_DLSEGMENTType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // This validator sets no occurrence limits for the attribute.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _TPLNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TPLNR", "TPLNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                return target.getTPLNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                    target.setTPLNR((String) value);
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
        // Allows at most one TPLNR, and a second one fails validation. No minimum is set here, so
        // the element may be absent.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _PLTXT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PLTXT", "PLTXT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                return target.getPLTXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                    target.setPLTXT((String) value);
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

        //-- _REF_OBJ
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REF_OBJ", "REF_OBJ", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                return target.getREF_OBJ();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                    target.setREF_OBJ((String) value);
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

        //-- _e1ISU_NOT_DL_NOTEList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_DL_NOTE.class, "_e1ISU_NOT_DL_NOTEList", "E1ISU_NOT_DL_NOTE", org.exolab.castor.xml.NodeType.Element);
        // The list field is multivalued. getValue returns the whole collection, and setValue runs
        // once per element read and appends through addE1ISU_NOT_DL_NOTE, so entries already
        // present are kept.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                return target.getE1ISU_NOT_DL_NOTE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_DL target = (E1ISU_NOT_DL) object;
                    target.addE1ISU_NOT_DL_NOTE((E1ISU_NOT_DL_NOTE) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Supplies an empty note that Castor then fills from the nested elements.
                return new E1ISU_NOT_DL_NOTE();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set, so zero notes or many notes both pass.
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returning null means no access mode is declared for this class.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // No parent descriptor, so no inherited fields are mapped.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity, _nsPrefix and _nsURI are never assigned, so these getters return null. There
        // is no identity field, and the element carries no namespace.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_DL.class;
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
        // The descriptor acts as its own type validator and applies the field validators
        // registered in the constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // Always true, so E1ISU_NOT_DL is described as an element of its own.
        return _elementDefinition;
    }
}
