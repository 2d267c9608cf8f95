package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Castor descriptor for CustomOperation.
 */
public class CustomOperationDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Maps two String attributes and no child elements, so the sequence compositor has no element
     * order to enforce.
     */
    public CustomOperationDescriptor() {
        super();
        _xmlName = "CustomOperation";
        _elementDefinition = true;

        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // The String value is replaced as a whole, never changed in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CustomOperation target = (CustomOperation) object;
                return target.getId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // A failed cast or setter call is rethrown as IllegalStateException carrying only
                // ex.toString().
                try {
                    final CustomOperation target = (CustomOperation) object;
                    target.setId((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // An attribute value comes from text, so Castor needs no new object for it.
            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _implementation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_implementation", "implementation", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CustomOperation target = (CustomOperation) object;
                return target.getImplementation();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CustomOperation target = (CustomOperation) object;
                    target.setImplementation((String) value);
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

    /**
     * _identity is never assigned, so CustomOperation has no identity field.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    /**
     * Castor pairs this descriptor with CustomOperation by name, so both classes must be renamed
     * together.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.core.model.casehandling.config.castor.CustomOperation.class;
    }

    /**
     * Without a namespace prefix or URI, the element is handled without a namespace.
     */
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
