package com.lannezo.edms.integration.xml.cisedm05;

/**
 * Castor descriptor for CISEDM05.
 */
public class CISEDM05Descriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public CISEDM05Descriptor() {
        super();
        _nsURI = "http://www.processvision.fi/PVCISEDM05";
        _xmlName = "CISEDM05";
        _elementDefinition = true;

        // Children are written and expected in the order their field descriptors are added below:
        // HEADER first, then DATA.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _HEADER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(HEADER.class, "_HEADER", "HEADER", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CISEDM05 target = (CISEDM05) object;
                return target.getHEADER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CISEDM05 target = (CISEDM05) object;
                    target.setHEADER((HEADER) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure, including a ClassCastException from a wrong value type, becomes
                    // an IllegalStateException holding only the message text. The cause and stack
                    // trace are dropped.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // HEADER is a complex element, so the unmarshaller needs an empty instance to fill
                // before it passes that instance to setValue.
                return new HEADER();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Only the upper bound is set here, so validation rejects a second HEADER.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _DATAList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DATA.class, "_DATAList", "DATA", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CISEDM05 target = (CISEDM05) object;
                return target.getDATA();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CISEDM05 target = (CISEDM05) object;
                    // This is called once per DATA element, so each call appends rather than
                    // replaces.
                    target.addDATA((DATA) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new DATA();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No maxOccurs is set, so any number of DATA elements is accepted.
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
        // This is never assigned, so it is always null: CISEDM05 has no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.cisedm05.CISEDM05.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // This is never assigned, so it is null and no fixed namespace prefix is declared.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor itself serves as the type validator used by validate().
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
