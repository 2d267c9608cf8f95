package com.norlelor.wms.ext.customer.eon.batch.model.conf;

/**
 * Castor descriptor for EDI_DC40.
 */
public class EDI_DC40Descriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * _nsPrefix, _nsURI and _identity are never assigned, so EDI_DC40 binds with no namespace and
     * no identity field.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Builds one descriptor per control field, 21 in all. Each is a String element with its own
     * handler and validator.
     */
    public EDI_DC40Descriptor() {
        super();
        _xmlName = "EDI_DC40";
        _elementDefinition = true;

        // Children are written in the order their descriptors are registered, TABNAM through
        // SERIAL. Reordering the blocks reorders the output, and a peer that reads by position
        // would then see other fields.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _TABNAM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TABNAM", "TABNAM", org.exolab.castor.xml.NodeType.Element);
        // TABNAM opens the sequence. Immutable: Castor sets the whole String from the element text
        // instead of building an object and filling it.
        desc.setImmutable(true);
        // Reads and writes go only through the EDI_DC40 accessors called in this handler. Renaming
        // a getter or setter must be mirrored in every handler.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getTABNAM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setTABNAM((String) value);
                } catch (final java.lang.Exception ex) {
                    // A value that is not a String, or a target that is not an EDI_DC40, is
                    // rethrown as IllegalStateException. Only the cause's toString text is
                    // carried.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null because a String has no child object for Castor to create. The text itself
                // becomes the value.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Maximum one and no minimum: TABNAM may be missing, but two TABNAM elements make validate
        // fail.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _MANDT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MANDT", "MANDT", org.exolab.castor.xml.NodeType.Element);
        // MANDT is second, right after TABNAM. It gets the same text-only handling.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getMANDT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setMANDT((String) value);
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
        // MANDT is optional like every field here. No descriptor in this class calls setRequired,
        // so an empty EDI_DC40 element validates.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _DOCNUM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_DOCNUM", "DOCNUM", org.exolab.castor.xml.NodeType.Element);
        // DOCNUM is third. Its digits stay text, so length and leading zeros are kept exactly as
        // read.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                // When this getter returns null, no DOCNUM element is written.
                return target.getDOCNUM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setDOCNUM((String) value);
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

        //-- _DOCREL
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_DOCREL", "DOCREL", org.exolab.castor.xml.NodeType.Element);
        // DOCREL is fourth, between DOCNUM and STATUS.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getDOCREL();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setDOCREL((String) value);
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
        // Registration order sets output order. Moving this addFieldDescriptor call moves DOCREL
        // within the written record.
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STATUS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STATUS", "STATUS", org.exolab.castor.xml.NodeType.Element);
        // STATUS is fifth. It is stored as text, and its content is not checked.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                // Single-valued: getValue hands Castor one String, not an array.
                return target.getSTATUS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSTATUS((String) value);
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

        //-- _DIRECT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_DIRECT", "DIRECT", org.exolab.castor.xml.NodeType.Element);
        // DIRECT is sixth, after STATUS and before OUTMOD.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getDIRECT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setDIRECT((String) value);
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

        //-- _OUTMOD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_OUTMOD", "OUTMOD", org.exolab.castor.xml.NodeType.Element);
        // OUTMOD is seventh, ahead of IDOCTYP.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getOUTMOD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setOUTMOD((String) value);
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

        //-- _IDOCTYP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_IDOCTYP", "IDOCTYP", org.exolab.castor.xml.NodeType.Element);
        // IDOCTYP is eighth, and CIMTYP follows it directly.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getIDOCTYP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    // The String cast is inside the try, so a wrong value type appears as
                    // IllegalStateException, not ClassCastException.
                    target.setIDOCTYP((String) value);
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

        //-- _CIMTYP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CIMTYP", "CIMTYP", org.exolab.castor.xml.NodeType.Element);
        // CIMTYP is ninth. It is optional, so records without it still validate.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getCIMTYP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setCIMTYP((String) value);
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

        //-- _MESTYP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MESTYP", "MESTYP", org.exolab.castor.xml.NodeType.Element);
        // MESTYP is tenth, just before SNDPOR.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getMESTYP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setMESTYP((String) value);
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

        //-- _SNDPOR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SNDPOR", "SNDPOR", org.exolab.castor.xml.NodeType.Element);
        // SNDPOR, SNDPRT, SNDPRN and SNDSAD follow as elements eleven to fourteen, in that order.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSNDPOR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSNDPOR((String) value);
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

        //-- _SNDPRT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SNDPRT", "SNDPRT", org.exolab.castor.xml.NodeType.Element);
        // SNDPRT is twelfth. In this sequence it comes before SNDPRN, the reverse of the
        // alphabetical getters in EDI_DC40.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSNDPRT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSNDPRT((String) value);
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

        //-- _SNDPRN
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SNDPRN", "SNDPRN", org.exolab.castor.xml.NodeType.Element);
        // SNDPRN is thirteenth.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSNDPRN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSNDPRN((String) value);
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

        //-- _SNDSAD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SNDSAD", "SNDSAD", org.exolab.castor.xml.NodeType.Element);
        // SNDSAD is fourteenth, the last before RCVPOR.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSNDSAD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSNDSAD((String) value);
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

        //-- _RCVPOR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RCVPOR", "RCVPOR", org.exolab.castor.xml.NodeType.Element);
        // RCVPOR, RCVPRT, RCVPRN and RCVSAD are elements fifteen to eighteen. They mirror the SND
        // group's order, with PRT before PRN.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getRCVPOR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setRCVPOR((String) value);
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

        //-- _RCVPRT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RCVPRT", "RCVPRT", org.exolab.castor.xml.NodeType.Element);
        // RCVPRT is sixteenth.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getRCVPRT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setRCVPRT((String) value);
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

        //-- _RCVPRN
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RCVPRN", "RCVPRN", org.exolab.castor.xml.NodeType.Element);
        // RCVPRN is seventeenth.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getRCVPRN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setRCVPRN((String) value);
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

        //-- _RCVSAD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RCVSAD", "RCVSAD", org.exolab.castor.xml.NodeType.Element);
        // RCVSAD is eighteenth, followed by CREDAT.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getRCVSAD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setRCVSAD((String) value);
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

        //-- _CREDAT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CREDAT", "CREDAT", org.exolab.castor.xml.NodeType.Element);
        // CREDAT is nineteenth. It is kept as text, so no date format is enforced on read or
        // write.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getCREDAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setCREDAT((String) value);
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

        //-- _CRETIM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CRETIM", "CRETIM", org.exolab.castor.xml.NodeType.Element);
        // CRETIM is twentieth and is likewise unparsed text.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getCRETIM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setCRETIM((String) value);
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

        //-- _SERIAL
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERIAL", "SERIAL", org.exolab.castor.xml.NodeType.Element);
        // SERIAL is the twenty-first and last element.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSERIAL();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSERIAL((String) value);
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
        // Maximum one, like all 21 fields: a record may carry each control element at most once.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    /**
     * A null access mode leaves Castor's default in effect.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * There is no parent descriptor, so every field of EDI_DC40 is declared in the constructor
     * above.
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Returns null because _identity is never assigned. No control field acts as an ID.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    /**
     * Ties this descriptor to EDI_DC40. Castor pairs a class with the class named like it plus
     * Descriptor in the same package, so renaming either one breaks the binding.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.ext.customer.eon.batch.model.conf.EDI_DC40.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * The descriptor validates EDI_DC40 instances against the 21 field validators registered in
     * the constructor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    /**
     * Returns EDI_DC40, set in the constructor. Changing that string changes which element name is
     * matched and written.
     */
    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * True: instances map to an element of their own named EDI_DC40.
     */
    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
