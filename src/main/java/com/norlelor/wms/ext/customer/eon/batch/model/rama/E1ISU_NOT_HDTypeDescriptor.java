package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Castor descriptor for E1ISU_NOT_HDType.
 */
public class E1ISU_NOT_HDTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public E1ISU_NOT_HDTypeDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_HDType";
        // The XML name is this type's name. Setting _elementDefinition to false marks the
        // descriptor as describing a type rather than a top-level element, so the element name
        // used in a document comes from the field that refers to this type.
        _elementDefinition = false;

        // The compositor is a sequence, so the order of the addFieldDescriptor calls below is the
        // order in which Castor expects and writes the child elements, from QMNUM through
        // Z1ISU_NOT_STAT. Moving a block changes the element order in the XML this type reads and
        // produces. The SEGMENT attribute is not a child element, so its position has no effect on
        // that order.
        setCompositorAsSequence();
        // These three locals are reassigned for every field. Each block creates its own
        // descriptor, handler and validator, so no two fields share any of these objects.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // SEGMENT is the only field bound as an XML attribute rather than a child element. It is
        // read from and written onto the start tag of this type's element, outside the element
        // sequence. Like the String elements, it is marked immutable, so Castor hands a finished
        // String to setValue instead of filling an object in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                // The casts in getValue sit outside any try block, so passing an object that is
                // not an E1ISU_NOT_HDType throws a plain ClassCastException. Every getValue below
                // behaves the same way.
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure here is rethrown as IllegalStateException. That includes a value
                // that is not a String, as well as anything the setter itself throws. Only the
                // text of the original exception is kept, not the exception as its cause, so its
                // stack trace is lost. Every setValue in this constructor follows the same
                // pattern.
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setSEGMENT((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returning null means there is no object for Castor to create for this field. The
                // String value is built from the XML text and passed straight to setValue. All
                // String fields below return null for the same reason.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // No maxOccurs is set because an attribute can appear at most once on an element. This
        // validator adds no limit beyond that.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _QMNUM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMNUM", "QMNUM", org.exolab.castor.xml.NodeType.Element);
        // QMNUM is the first element of the sequence. As with every String element below, it is
        // marked immutable, and newInstance returns null, so the handler only ever receives
        // complete String values.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getQMNUM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setQMNUM((String) value);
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
        // At most one QMNUM element is accepted, and a second occurrence fails validation. Only
        // the upper bound is set, so the element may also be absent. The same limit of one applies
        // to every single-valued element that follows.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _EQUNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_EQUNR", "EQUNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getEQUNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setEQUNR((String) value);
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

        //-- _TPLNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TPLNR", "TPLNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getTPLNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setTPLNR((String) value);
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

        //-- _SERIALNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERIALNR", "SERIALNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getSERIALNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setSERIALNR((String) value);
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

        //-- _MATNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MATNR", "MATNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getMATNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setMATNR((String) value);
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

        //-- _KUNUM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_KUNUM", "KUNUM", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getKUNUM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setKUNUM((String) value);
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

        //-- _QMTXT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMTXT", "QMTXT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getQMTXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setQMTXT((String) value);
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

        //-- _STRMN
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STRMN", "STRMN", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getSTRMN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setSTRMN((String) value);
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

        //-- _STRUR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STRUR", "STRUR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getSTRUR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setSTRUR((String) value);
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

        //-- _LTRMN
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_LTRMN", "LTRMN", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getLTRMN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setLTRMN((String) value);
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

        //-- _LTRUR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_LTRUR", "LTRUR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getLTRUR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setLTRUR((String) value);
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

        //-- _ARBPLWERK
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ARBPLWERK", "ARBPLWERK", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getARBPLWERK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setARBPLWERK((String) value);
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

        //-- _ARBPL
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ARBPL", "ARBPL", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getARBPL();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setARBPL((String) value);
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

        //-- _AUSVN
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_AUSVN", "AUSVN", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getAUSVN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setAUSVN((String) value);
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

        //-- _AUZTV
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_AUZTV", "AUZTV", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getAUZTV();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setAUZTV((String) value);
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

        //-- _QMDAT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMDAT", "QMDAT", org.exolab.castor.xml.NodeType.Element);
        // Like every element above, QMDAT is mapped as a plain String. This descriptor applies no
        // format check to its text, only the limit of one occurrence.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getQMDAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setQMDAT((String) value);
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

        //-- _MZEIT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MZEIT", "MZEIT", org.exolab.castor.xml.NodeType.Element);
        // MZEIT is the last String element of the sequence. The complex child elements that follow
        // must come after it in the XML.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getMZEIT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setMZEIT((String) value);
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

        //-- _z1ISU_NOT_HUVUD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_HUVUD.class, "_z1ISU_NOT_HUVUD", "Z1ISU_NOT_HUVUD", org.exolab.castor.xml.NodeType.Element);
        // Unlike the String fields, this child is not marked immutable, and newInstance creates an
        // empty Z1ISU_NOT_HUVUD. Castor fills that object from the nested XML using its own
        // descriptor and then passes it to setValue.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getZ1ISU_NOT_HUVUD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    target.setZ1ISU_NOT_HUVUD((Z1ISU_NOT_HUVUD) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Z1ISU_NOT_HUVUD();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At most one Z1ISU_NOT_HUVUD element is allowed. A repeated one fails validation instead
        // of overwriting the first.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _z1ISU_NOT_TEXTList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_TEXT.class, "_z1ISU_NOT_TEXTList", "Z1ISU_NOT_TEXT", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getZ1ISU_NOT_TEXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    // For this list, setValue is called once per Z1ISU_NOT_TEXT element and
                    // forwards to addZ1ISU_NOT_TEXT. Repeated elements therefore go to the add
                    // method one at a time rather than to a setter that would replace earlier
                    // ones.
                    target.addZ1ISU_NOT_TEXT((Z1ISU_NOT_TEXT) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Z1ISU_NOT_TEXT();
            }
        };
        desc.setHandler(handler);
        // Marked multivalued, so Castor treats the value from getValue as a group of entries when
        // marshalling. It writes one Z1ISU_NOT_TEXT element per entry.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator sets no bounds, so zero or any number of Z1ISU_NOT_TEXT elements pass
        // validation.
        desc.setValidator(fieldValidator);

        //-- _z1ISU_NOT_STATList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_STAT.class, "_z1ISU_NOT_STATList", "Z1ISU_NOT_STAT", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                return target.getZ1ISU_NOT_STAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HDType target = (E1ISU_NOT_HDType) object;
                    // Same as the text list: each Z1ISU_NOT_STAT element produces its own call to
                    // addZ1ISU_NOT_STAT, and duplicates are added as separate entries.
                    target.addZ1ISU_NOT_STAT((Z1ISU_NOT_STAT) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Z1ISU_NOT_STAT();
            }
        };
        desc.setHandler(handler);
        // Multivalued like the text list. Its validator below also sets no bounds, so any number
        // of Z1ISU_NOT_STAT elements, including none, is accepted.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returning null leaves the access mode unspecified for this descriptor.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // There is no parent descriptor, so every mapped field of E1ISU_NOT_HDType has to be
        // registered in the constructor above. A field added to the model class but not listed
        // there is neither read nor written.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // Every handler casts its object to this class, so this descriptor must only be used with
        // E1ISU_NOT_HDType instances.
        return com.norlelor.wms.ext.customer.eon.batch.model.rama.E1ISU_NOT_HDType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix and _nsURI are never assigned in this class, so both stay null and the type is
        // bound without a namespace.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own validator. It checks an instance against the field
        // validators registered in the constructor, including the limits of one occurrence set on
        // the single-valued elements.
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
