package com.lannezo.edms.integration.xml.cisedm05;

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
        // Each field below repeats this namespace, because elements are matched by both name and
        // namespace.
        _nsURI = "http://www.processvision.fi/PVCISEDM05";
        _xmlName = "DATA";
        _elementDefinition = true;

        // Elements are written and expected in the order the descriptors are added: MPID, MEASID,
        // SERIESNAME, TYPE, UNIT, VALUE, VALUESTATUS, VALIDFROM, VALIDTO. Reordering these blocks
        // changes the XML.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _MPID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MPID", "MPID", org.exolab.castor.xml.NodeType.Element);
        // The field is immutable, so Castor builds the String from the element text and hands the
        // whole value to setValue. This is why newInstance returns null.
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
                try {
                    final DATA target = (DATA) object;
                    target.setMPID((String) value);
                } catch (final java.lang.Exception ex) {
                    // Wrapping keeps only ex.toString(), so the cause and stack trace are lost.
                    // Every handler in this class does the same.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Validation allows at most one MPID. Every single-valued field below has the same limit.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _MEASID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MEASID", "MEASID", org.exolab.castor.xml.NodeType.Element);
        // MEASID, SERIESNAME, UNIT and VALUESTATUS get the same immutable String handling as MPID.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getMEASID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setMEASID((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SERIESNAME
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERIESNAME", "SERIESNAME", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getSERIESNAME();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setSERIESNAME((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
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
                // Returning null makes the marshaller omit TYPE. For example, after setTYPE(0) a
                // TYPE element with text 0 is written, while a never-set or deleted TYPE writes
                // nothing.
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
                    // A null value clears the flag instead of storing 0, so hasTYPE stays false.
                    if (value == null) {
                        target.deleteTYPE();
                        return;
                    }
                    // A value of any other type fails this cast and surfaces as an
                    // IllegalStateException.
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _UNIT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_UNIT", "UNIT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getUNIT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setUNIT((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VALUE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Double.class, "_VALUE", "VALUE", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                // For example, after setVALUE(0.0) a VALUE element is written, while an unset
                // VALUE is left out rather than written as zero.
                if (!target.hasVALUE()) {
                    return null;
                }
                // Boxing is needed because handlers exchange Objects. A Double of 0.0 means a
                // present zero, and null means absent.
                return Double.valueOf(target.getVALUE());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    // A null value clears hasVALUE, but the previous number stays in the field.
                    if (value == null) {
                        target.deleteVALUE();
                        return;
                    }
                    target.setVALUE(((Double) value).doubleValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VALUESTATUS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_VALUESTATUS", "VALUESTATUS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getVALUESTATUS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setVALUESTATUS((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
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
        // The DateFieldHandler wrapper converts between the element text and java.util.Date, so
        // the inner handler only ever sees Date objects. The wrapping must happen before
        // setHandler below, or the raw handler would be registered.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // The field is marked immutable after wrapping, so Date values are assigned whole, which
        // matches newInstance returning null.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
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
        // VALIDTO is wrapped the same way as VALIDFROM, so both date fields use the same
        // conversion.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISEDM05");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is declared for this class.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // This returns null because DATA extends no described class.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // This is never assigned, so it is always null: DATA has no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.cisedm05.DATA.class;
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
        // The descriptor itself serves as the type validator that applies the maxOccurs limits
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
