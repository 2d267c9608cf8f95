package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * Castor descriptor for GOFVALUES.
 */
public class GOFVALUESDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public GOFVALUESDescriptor() {
        super();
        // The element and every child field below use this same namespace. Children in any other
        // namespace do not match these descriptors.
        _nsURI = "http://www.processvision.fi/PVEDMMPA01";
        _xmlName = "GOFVALUES";
        _elementDefinition = true;

        // The children form a sequence, so their order is the order of the addFieldDescriptor
        // calls below: COLUMN, then VALUE. Reordering the blocks reorders the XML.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _COLUMN
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_COLUMN", "COLUMN", org.exolab.castor.xml.NodeType.Element);
        // A String is set as a whole value. There is nothing to construct and fill, so newInstance
        // returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final GOFVALUES target = (GOFVALUES) object;
                return target.getCOLUMN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure, such as a value that is not a String, comes out as
                // IllegalStateException that carries only the original exception's text.
                try {
                    final GOFVALUES target = (GOFVALUES) object;
                    target.setCOLUMN((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVEDMMPA01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The field is single-valued and may occur at most once, so a second COLUMN element fails
        // validation. No minimum is set here, so the field stays null if the element is absent.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VALUE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(VALUE.class, "_VALUE", "VALUE", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final GOFVALUES target = (GOFVALUES) object;
                return target.getVALUE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final GOFVALUES target = (GOFVALUES) object;
                    target.setVALUE((VALUE) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // VALUE is not marked immutable. Castor takes this fresh instance, fills its
                // children, and then hands it to setValue.
                return new VALUE();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVEDMMPA01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null means there is no parent descriptor, so only the two fields added in the
        // constructor are mapped.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this is null and the element has no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.edmmpa01.GOFVALUES.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no fixed prefix is declared for this element.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own validator, so validation applies the field validators set in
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
