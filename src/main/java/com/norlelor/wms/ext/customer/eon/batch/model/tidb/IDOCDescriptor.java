package com.norlelor.wms.ext.customer.eon.batch.model.tidb;

/**
 * Castor descriptor for IDOC.
 */
public class IDOCDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public IDOCDescriptor() {
        super();
        _xmlName = "IDOC";
        _elementDefinition = true;

        // Sequence compositor: child elements must appear in the order their descriptors are
        // added, EDI_DC40 before E1ISU_NOT_HD.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _EDI_DC40
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(EDI_DC40.class, "_EDI_DC40", "EDI_DC40", org.exolab.castor.xml.NodeType.Element);
        // Castor calls getValue when writing, and newInstance then setValue when reading, to
        // create and attach the child object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final IDOC target = (IDOC) object;
                return target.getEDI_DC40();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final IDOC target = (IDOC) object;
                    target.setEDI_DC40((EDI_DC40) value);
                } catch (final java.lang.Exception ex) {
                    // A value of the wrong type raises ClassCastException here; it is rethrown as
                    // IllegalStateException carrying only its text, not the cause.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new EDI_DC40();
            }
        };
        desc.setHandler(handler);
        // Required with min and max occurs 1: a document with this element missing or repeated
        // fails validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_HD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_HD.class, "_e1ISU_NOT_HD", "E1ISU_NOT_HD", org.exolab.castor.xml.NodeType.Element);
        // The header segment follows the same pattern; it is added second, so it must come after
        // EDI_DC40.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final IDOC target = (IDOC) object;
                return target.getE1ISU_NOT_HD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final IDOC target = (IDOC) object;
                    target.setE1ISU_NOT_HD((E1ISU_NOT_HD) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_HD();
            }
        };
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode and no parent descriptor: IDOC maps on its own, with nothing inherited.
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
        return com.norlelor.wms.ext.customer.eon.batch.model.tidb.IDOC.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // Prefix and URI are never set, so IDOC is mapped without a namespace.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own type validator, checking the field validators set in
        // the constructor.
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
