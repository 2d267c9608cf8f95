package com.lannezo.edms.integration.xml.cisedm01;

/**
 * Castor descriptor for DATA.
 */
public class DATADescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public DATADescriptor() {
        super();
        _nsURI = "http://www.processvision.fi/PVCISEDM01";
        _xmlName = "DATA";
        _elementDefinition = true;

        // Sequence compositor: the order of the addFieldDescriptor calls fixes the required
        // element order: MPID, MPNAME, EXTID, NETID, TSOID, TYPE, ISACTIVE, VALIDFROM, VALIDTO,
        // ADDRESS. Reordering the blocks changes the output and which inputs validate.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _MPID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MPID", "MPID", org.exolab.castor.xml.NodeType.Element);
        // String has no settable members, so the value is only ever replaced whole through
        // setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getMPID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure, such as a non-String value, is rethrown as IllegalStateException
                // with the message only; the original cause is not kept.
                try {
                    final DATA target = (DATA) object;
                    target.setMPID((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // No object is created here. The string value is built from the element text and
                // passed to setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        // Every child element must be in the same namespace as the DATA element itself.
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At most one MPID. No minimum is set, so a missing MPID passes validation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _MPNAME
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MPNAME", "MPNAME", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getMPNAME();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setMPNAME((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _EXTID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_EXTID", "EXTID", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getEXTID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setEXTID((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _NETID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NETID", "NETID", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getNETID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setNETID((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TSOID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TSOID", "TSOID", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getTSOID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setTSOID((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TYPE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_TYPE", "TYPE", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                // An unset TYPE is reported as null rather than as the default 0.
                if (!target.hasTYPE()) {
                    return null;
                }
                return Integer.valueOf(target.getTYPE());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    // Null clears the flag instead of unboxing. Unboxing null would throw, and the
                    // exception would surface as IllegalStateException.
                    if (value == null) {
                        target.deleteTYPE();
                        return;
                    }
                    // A value that is not an Integer throws ClassCastException here, which the
                    // catch turns into IllegalStateException.
                    target.setTYPE(((Integer) value).intValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _ISACTIVE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_ISACTIVE", "ISACTIVE", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                // An unset ISACTIVE is reported as null, not as the stale or default number.
                if (!target.hasISACTIVE()) {
                    return null;
                }
                return Integer.valueOf(target.getISACTIVE());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    // Null clears the flag. The previous number is left in place but is treated as
                    // absent.
                    if (value == null) {
                        target.deleteISACTIVE();
                        return;
                    }
                    target.setISACTIVE(((Integer) value).intValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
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
                final DATA target = (DATA) object;
                return target.getVALIDFROM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    // The Date is stored without a copy.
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
        // Wraps the plain handler so that values pass through Castor's date handler between Date
        // and the element text. This must happen before setHandler, because the descriptor keeps
        // whichever handler it is given.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // A Date is set as a whole value, never filled in field by field.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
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
                final DATA target = (DATA) object;
                return target.getVALIDTO();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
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
        // Same date wrapping as VALIDFROM. Without it, the raw handler would be asked to cast
        // element text to Date.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _ADDRESS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ADDRESS", "ADDRESS", org.exolab.castor.xml.NodeType.Element);
        // ADDRESS is the last element of the sequence.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getADDRESS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setADDRESS((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM01");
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
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so DATA has no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.cisedm01.DATA.class;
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
        // The descriptor serves as its own type validator, enforcing the maxOccurs limits set
        // above.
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
