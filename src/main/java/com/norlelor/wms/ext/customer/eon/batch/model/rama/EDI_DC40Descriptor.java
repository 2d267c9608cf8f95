package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Castor descriptor for EDI_DC40.
 */
public class EDI_DC40Descriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Registers the SEGMENT attribute and then the child elements from TABNAM through SERIAL.
     * Every child element is a single-valued String, except DIRECT, which maps to DIRECTType.
     */
    public EDI_DC40Descriptor() {
        super();
        // The element name matched on input and written on output. The descriptor applies only to
        // elements with exactly this name.
        _xmlName = "EDI_DC40";
        _elementDefinition = true;

        // Sequence compositor: child elements are expected in the order their descriptors are
        // added here, with TABNAM first and SERIAL last. Moving a block changes the marshalled
        // order and the order accepted on input. SEGMENT is an attribute, so its position does not
        // count toward that order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.rama.types.EDI_DC40SEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // This raw handler works with EDI_DC40SEGMENTType objects, not text. It is wrapped below
        // so that the attribute string is converted first.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                // The object is cast without a guard. Passing something other than EDI_DC40 throws
                // ClassCastException, and getValue does not catch it.
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    // A value that is not an EDI_DC40SEGMENTType throws ClassCastException here,
                    // which is caught and rethrown below.
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.rama.types.EDI_DC40SEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    // Only the exception's toString text survives; the cause is not chained. Every
                    // setValue in this class behaves the same way.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returning null means no value object is built by this handler; the value is
                // produced from the XML text.
                return null;
            }
        };
        // Wraps the handler so Castor converts between the attribute string and
        // EDI_DC40SEGMENTType. The descriptor is given this wrapper, not the raw handler above.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.rama.types.EDI_DC40SEGMENTType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // No setMaxOccurs here, because an attribute can appear at most once on an element.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _TABNAM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TABNAM", "TABNAM", org.exolab.castor.xml.NodeType.Element);
        // Immutable value: each set replaces the whole String instead of modifying an existing
        // object.
        desc.setImmutable(true);
        // Getter and setter pair for TABNAM. Every String element below uses the same pattern with
        // its own accessor pair.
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
        // At most one TABNAM. No minimum is set, so the validator does not require the element.
        // The same limit is applied to every following element.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _MANDT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MANDT", "MANDT", org.exolab.castor.xml.NodeType.Element);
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
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _DOCNUM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_DOCNUM", "DOCNUM", org.exolab.castor.xml.NodeType.Element);
        // DOCNUM is mapped as a String, so its text is never converted to a number.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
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
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STATUS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STATUS", "STATUS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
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
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.rama.types.DIRECTType.class, "_DIRECT", "DIRECT", org.exolab.castor.xml.NodeType.Element);
        // DIRECT is a child element rather than an attribute, but its value still passes through
        // an enum type, DIRECTType.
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
                    target.setDIRECT((com.norlelor.wms.ext.customer.eon.batch.model.rama.types.DIRECTType) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // As with SEGMENT, the raw handler is wrapped so that element text is converted to
        // DIRECTType and back. Only the wrapper is set on the descriptor.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.rama.types.DIRECTType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Unlike the SEGMENT attribute, the DIRECT element needs an explicit limit of one
        // occurrence.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _OUTMOD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_OUTMOD", "OUTMOD", org.exolab.castor.xml.NodeType.Element);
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

        //-- _EXPRSS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_EXPRSS", "EXPRSS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getEXPRSS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setEXPRSS((String) value);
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

        //-- _TEST
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TEST", "TEST", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getTEST();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setTEST((String) value);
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

        //-- _MESCOD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MESCOD", "MESCOD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getMESCOD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setMESCOD((String) value);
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

        //-- _MESFCT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MESFCT", "MESFCT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getMESFCT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setMESFCT((String) value);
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

        //-- _STD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STD", "STD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSTD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSTD((String) value);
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

        //-- _STDVRS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STDVRS", "STDVRS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSTDVRS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSTDVRS((String) value);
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

        //-- _STDMES
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STDMES", "STDMES", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSTDMES();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSTDMES((String) value);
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

        //-- _SNDPFC
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SNDPFC", "SNDPFC", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSNDPFC();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSNDPFC((String) value);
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

        //-- _SNDLAD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SNDLAD", "SNDLAD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getSNDLAD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setSNDLAD((String) value);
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

        //-- _RCVPFC
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RCVPFC", "RCVPFC", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getRCVPFC();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setRCVPFC((String) value);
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

        //-- _RCVLAD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RCVLAD", "RCVLAD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getRCVLAD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setRCVLAD((String) value);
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
        // CREDAT is kept as a String; this handler does no date parsing or formatting.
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
        // CRETIM is likewise a plain String, with no time parsing here.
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

        //-- _REFINT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REFINT", "REFINT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getREFINT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setREFINT((String) value);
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

        //-- _REFGRP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REFGRP", "REFGRP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getREFGRP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setREFGRP((String) value);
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

        //-- _REFMES
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REFMES", "REFMES", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getREFMES();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setREFMES((String) value);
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

        //-- _ARCKEY
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ARCKEY", "ARCKEY", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final EDI_DC40 target = (EDI_DC40) object;
                return target.getARCKEY();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EDI_DC40 target = (EDI_DC40) object;
                    target.setARCKEY((String) value);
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
        // SERIAL is the last element of the sequence. A descriptor added after this block becomes
        // a later element in marshalled output.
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
        // Returns null, so this descriptor extends no other class descriptor. Only the fields
        // registered in this constructor are mapped.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this always returns null and EDI_DC40 has
        // no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // The Java class mapped to the EDI_DC40 element.
        return com.norlelor.wms.ext.customer.eon.batch.model.rama.EDI_DC40.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix and _nsURI are never assigned, so both getters return null and no namespace is
        // attached to the element.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own validator, checking the field validators set in the
        // constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // Always true, because the constructor sets it. EDI_DC40 is described as an element named
        // by _xmlName.
        return _elementDefinition;
    }
}
