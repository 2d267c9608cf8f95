package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for E1ISU_NOT_TASK_TEXT.
 */
public class E1ISU_NOT_TASK_TEXTDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * _nsPrefix, _nsURI and _identity are never assigned here and stay null. The element therefore
     * has no namespace, and the type has no identity field.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public E1ISU_NOT_TASK_TEXTDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_TASK_TEXT";
        _elementDefinition = true;

        // Sequence order follows the addFieldDescriptor calls: TDFORMAT before TDLINE. Reordering
        // the two blocks changes what is written and what validation accepts.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _TDFORMAT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TDFORMAT", "TDFORMAT", org.exolab.castor.xml.NodeType.Element);
        // Immutable lets Castor build the String from the element text, which is why newInstance
        // returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK_TEXT target = (E1ISU_NOT_TASK_TEXT) object;
                return target.getTDFORMAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK_TEXT target = (E1ISU_NOT_TASK_TEXT) object;
                    target.setTDFORMAT((String) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure, such as a ClassCastException from the casts, is reported as
                    // IllegalStateException holding only the cause's text, without the cause
                    // chained.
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
        // TDFORMAT may appear at most once. With no minimum set, it may also be missing.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TDLINE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TDLINE", "TDLINE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_TASK_TEXT target = (E1ISU_NOT_TASK_TEXT) object;
                return target.getTDLINE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_TASK_TEXT target = (E1ISU_NOT_TASK_TEXT) object;
                    target.setTDLINE((String) value);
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
        // One TDLINE at most per E1ISU_NOT_TASK_TEXT, so each text line needs its own
        // E1ISU_NOT_TASK_TEXT element.
        fieldValidator.setMaxOccurs(1);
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
        // This class must match the casts inside the handlers, or every access fails.
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_TASK_TEXT.class;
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
        // The descriptor validates instances itself, through the FieldValidators attached in the
        // constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // True marks this descriptor as describing the E1ISU_NOT_TASK_TEXT element named by
        // _xmlName.
        return _elementDefinition;
    }
}
