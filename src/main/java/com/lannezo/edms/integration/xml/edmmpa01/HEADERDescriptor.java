package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * Castor descriptor for HEADER.
 */
public class HEADERDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public HEADERDescriptor() {
        super();
        // The element and all four child fields share this namespace. Header children in another
        // namespace do not match.
        _nsURI = "http://www.processvision.fi/PVEDMMPA01";
        _xmlName = "HEADER";
        _elementDefinition = true;

        // As a sequence, the children are written in the order the blocks below are added:
        // REFERENCEID, USECASEID, SECTOR, CLIENT. Moving a block changes the output order and
        // which documents read back in.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _REFERENCEID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REFERENCEID", "REFERENCEID", org.exolab.castor.xml.NodeType.Element);
        // Every HEADER field is a String set whole, so each handler's newInstance returns null and
        // no child object is built.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final HEADER target = (HEADER) object;
                return target.getREFERENCEID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // A failed cast or setter comes out as IllegalStateException that holds only the
                // original exception's text. The same applies in the three handlers below.
                try {
                    final HEADER target = (HEADER) object;
                    target.setREFERENCEID((String) value);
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
        // The field is single-valued with at most one occurrence, so a repeated REFERENCEID fails
        // validation. No minimum is set here, so a missing element leaves the field null. The
        // other three fields follow the same rule.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _USECASEID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_USECASEID", "USECASEID", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final HEADER target = (HEADER) object;
                return target.getUSECASEID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final HEADER target = (HEADER) object;
                    target.setUSECASEID((String) value);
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

        //-- _SECTOR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SECTOR", "SECTOR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final HEADER target = (HEADER) object;
                return target.getSECTOR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final HEADER target = (HEADER) object;
                    target.setSECTOR((String) value);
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

        //-- _CLIENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CLIENT", "CLIENT", org.exolab.castor.xml.NodeType.Element);
        // CLIENT is added last, so it is written last. A field added after this block would follow
        // CLIENT in the XML.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final HEADER target = (HEADER) object;
                return target.getCLIENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final HEADER target = (HEADER) object;
                    target.setCLIENT((String) value);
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
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null means there is no parent descriptor, so only the four fields added in the
        // constructor are mapped.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this is null and HEADER has no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.edmmpa01.HEADER.class;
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
