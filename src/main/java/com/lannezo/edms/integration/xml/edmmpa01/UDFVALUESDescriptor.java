package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * Castor descriptor for UDFVALUES.
 */
public class UDFVALUESDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public UDFVALUESDescriptor() {
        super();
        // The element and all five child fields share this namespace. Children in another
        // namespace do not match.
        _nsURI = "http://www.processvision.fi/PVEDMMPA01";
        _xmlName = "UDFVALUES";
        _elementDefinition = true;

        // As a sequence, the children are written in the order the blocks below are added: NAME,
        // UDFTYPE, VALUE, VALIDFROM, VALIDTO. Moving a block changes the XML order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _NAME
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NAME", "NAME", org.exolab.castor.xml.NodeType.Element);
        // NAME and UDFTYPE are Strings set whole, so their handlers' newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final UDFVALUES target = (UDFVALUES) object;
                return target.getNAME();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // A failed cast or setter comes out as IllegalStateException that holds only the
                // original exception's text. The same applies in every handler below.
                try {
                    final UDFVALUES target = (UDFVALUES) object;
                    target.setNAME((String) value);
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
        // Each field in this descriptor is single-valued with at most one occurrence, so a
        // repeated child element fails validation. No minimum is set here, so an absent element
        // leaves its field null.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _UDFTYPE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_UDFTYPE", "UDFTYPE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final UDFVALUES target = (UDFVALUES) object;
                return target.getUDFTYPE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final UDFVALUES target = (UDFVALUES) object;
                    target.setUDFTYPE((String) value);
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
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VALUE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(VALUE.class, "_VALUE", "VALUE", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final UDFVALUES target = (UDFVALUES) object;
                return target.getVALUE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final UDFVALUES target = (UDFVALUES) object;
                    target.setVALUE((VALUE) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // VALUE is not marked immutable. Castor fills this fresh instance and then passes
                // it to setValue.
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

        //-- _VALIDFROM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_VALIDFROM", "VALIDFROM", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final UDFVALUES target = (UDFVALUES) object;
                return target.getVALIDFROM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final UDFVALUES target = (UDFVALUES) object;
                    target.setVALIDFROM((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // DateFieldHandler wraps the plain handler and converts between the XML date text and
        // java.util.Date. It has to be in place before setHandler; otherwise the cast to Date in
        // setValue would receive text.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // The Date is set as a whole value, which is why the inner newInstance returns null.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVEDMMPA01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VALIDTO
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_VALIDTO", "VALIDTO", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final UDFVALUES target = (UDFVALUES) object;
                return target.getVALIDTO();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final UDFVALUES target = (UDFVALUES) object;
                    target.setVALIDTO((java.util.Date) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // VALIDTO uses the same date conversion as VALIDFROM, applied before setHandler for the
        // same reason.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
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
        // Null means there is no parent descriptor, so only the five fields added in the
        // constructor are mapped.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this is null and UDFVALUES has no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.edmmpa01.UDFVALUES.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no fixed prefix is declared.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own validator, so validation applies the occurrence limits set in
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
