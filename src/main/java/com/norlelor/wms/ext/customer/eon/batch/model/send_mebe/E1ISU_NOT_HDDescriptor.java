package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for E1ISU_NOT_HD.
 */
public class E1ISU_NOT_HDDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Set to true in the constructor and never changed afterwards. It is returned unchanged by
     * isElementDefinition().
     */
    private boolean _elementDefinition;
    /**
     * Neither this nor _nsURI is assigned anywhere in this class, so both stay null. The element
     * is therefore named and matched without a namespace prefix or URI.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * Never assigned in this class, so getIdentity() returns null and no field acts as an
     * identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * The order of the addFieldDescriptor calls is significant. Because the compositor is a
     * sequence, child elements are written, and checked when validating, in the order they are
     * added here. Moving a block changes the element order in the produced XML.
     */
    public E1ISU_NOT_HDDescriptor() {
        super();
        _xmlName = "E1ISU_NOT_HD";
        _elementDefinition = true;

        // Declares the children as an ordered sequence rather than a choice or an unordered group.
        // This is what makes the order of the blocks below matter.
        setCompositorAsSequence();
        // These three locals are reused by every block. Each block must assign a fresh descriptor,
        // handler and validator before using them, or settings from the previous field would carry
        // over.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_HDSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler works with the enum type E1ISU_NOT_HDSEGMENTType and not with raw
        // text. Conversion between the attribute string and the enum happens in the wrapper
        // created further down.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            // getValue does not catch anything. If an object of another class is passed, the
            // cast's ClassCastException reaches the caller unchanged.
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure here, including a value of the wrong type failing the cast, is
                // rethrown as IllegalStateException. The new exception carries only the original
                // exception's toString() text.
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_HDSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Returns null because an enum value is not built empty and filled in later. It comes
            // from the attribute text by way of the enum wrapper.
            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Wraps the handler above so that the attribute text is converted to and from
        // E1ISU_NOT_HDSEGMENTType. The inner handler's setValue casts to that enum type, so
        // removing this wrapper would make the cast fail on plain strings. Any change to this step
        // must keep both parts in agreement.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.E1ISU_NOT_HDSEGMENTType.class, handler);
        // Marks the value as immutable. Castor then sets a new value through setValue rather than
        // changing an existing one in place.
        desc.setImmutable(true);
        desc.setHandler(handler);
        // Exactly one value per object: no add method is used for this field.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // No occurrence bounds are set for this attribute. XML itself allows an attribute at most
        // once per element, so no maximum is needed.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _QMNUM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMNUM", "QMNUM", org.exolab.castor.xml.NodeType.Element);
        // Strings cannot be changed in place, so Castor assigns a new value for each occurrence.
        // Calling this before or after setHandler makes no difference.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getQMNUM();
            }

            // Plain String cast with no conversion or format check. Whatever text the element
            // holds is stored as it is.
            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.setQMNUM((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Returns null because a String is built directly from the element text. Castor does
            // not need an empty instance to fill.
            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Allows at most one QMNUM element. A second occurrence fails validation instead of
        // overwriting the first. No minimum is set here, so the element may be absent.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _EQUNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_EQUNR", "EQUNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getEQUNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getTPLNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
        // Same single-occurrence rule as every other scalar child.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SERIALNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERIALNR", "SERIALNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getSERIALNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getMATNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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

        //-- _MAWERK
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MAWERK", "MAWERK", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getMAWERK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.setMAWERK((String) value);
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getKUNUM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getQMTXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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

        //-- _PRIOK
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PRIOK", "PRIOK", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getPRIOK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.setPRIOK((String) value);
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getSTRMN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getSTRUR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getLTRMN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getLTRUR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getARBPLWERK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getARBPL();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getAUSVN();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getAUZTV();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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

        //-- _QMNAM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMNAM", "QMNAM", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getQMNAM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.setQMNAM((String) value);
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
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getQMDAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getMZEIT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getZ1ISU_NOT_HUVUD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.setZ1ISU_NOT_HUVUD((Z1ISU_NOT_HUVUD) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Supplies the empty object that Castor fills from the nested Z1ISU_NOT_HUVUD element.
            // Returning null here would leave Castor no instance to populate.
            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Z1ISU_NOT_HUVUD();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Only one Z1ISU_NOT_HUVUD element is allowed; a second one fails validation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _z1ISU_NOT_TEXTList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_TEXT.class, "_z1ISU_NOT_TEXTList", "Z1ISU_NOT_TEXT", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                // Returns the whole collection from the getter, which Castor walks when writing
                // one element per entry.
                return target.getZ1ISU_NOT_TEXT();
            }

            // Called once for each Z1ISU_NOT_TEXT element read. It appends through the add method,
            // so entries keep document order and duplicates are kept.
            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
        // Marks the field as a collection. Castor then calls setValue once per occurrence and no
        // longer expects a single value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // No maximum is set, so the number of Z1ISU_NOT_TEXT elements is not capped by this
        // descriptor.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _z1ISU_NOT_PARTNERList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_PARTNER.class, "_z1ISU_NOT_PARTNERList", "Z1ISU_NOT_PARTNER", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getZ1ISU_NOT_PARTNER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    // Each read element is appended; existing entries are never replaced.
                    target.addZ1ISU_NOT_PARTNER((Z1ISU_NOT_PARTNER) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Z1ISU_NOT_PARTNER();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _z1ISU_NOT_STATList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_STAT.class, "_z1ISU_NOT_STATList", "Z1ISU_NOT_STAT", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getZ1ISU_NOT_STAT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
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
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _z1ISU_NOT_INSTALLATION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_INSTALLATION.class, "_z1ISU_NOT_INSTALLATION", "Z1ISU_NOT_INSTALLATION", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getZ1ISU_NOT_INSTALLATION();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    // Uses the set method, not add, because this field holds one object.
                    target.setZ1ISU_NOT_INSTALLATION((Z1ISU_NOT_INSTALLATION) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Z1ISU_NOT_INSTALLATION();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _z1ISU_NOT_CUSTList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_CUST.class, "_z1ISU_NOT_CUSTList", "Z1ISU_NOT_CUST", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getZ1ISU_NOT_CUST();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.addZ1ISU_NOT_CUST((Z1ISU_NOT_CUST) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Z1ISU_NOT_CUST();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_ITEMList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_ITEM.class, "_e1ISU_NOT_ITEMList", "E1ISU_NOT_ITEM", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getE1ISU_NOT_ITEM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.addE1ISU_NOT_ITEM((E1ISU_NOT_ITEM) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_ITEM();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_ACTList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_ACT.class, "_e1ISU_NOT_ACTList", "E1ISU_NOT_ACT", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getE1ISU_NOT_ACT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.addE1ISU_NOT_ACT((E1ISU_NOT_ACT) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_ACT();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_TASKList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_TASK.class, "_e1ISU_NOT_TASKList", "E1ISU_NOT_TASK", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getE1ISU_NOT_TASK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.addE1ISU_NOT_TASK((E1ISU_NOT_TASK) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_TASK();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_CUST
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_CUST.class, "_e1ISU_NOT_CUST", "E1ISU_NOT_CUST", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getE1ISU_NOT_CUST();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.setE1ISU_NOT_CUST((E1ISU_NOT_CUST) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_CUST();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _e1ISU_NOT_CO
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(E1ISU_NOT_CO.class, "_e1ISU_NOT_CO", "E1ISU_NOT_CO", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                return target.getE1ISU_NOT_CO();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final E1ISU_NOT_HD target = (E1ISU_NOT_HD) object;
                    target.setE1ISU_NOT_CO((E1ISU_NOT_CO) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new E1ISU_NOT_CO();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A second E1ISU_NOT_CO element fails validation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    /**
     * Returns null, so no access mode is declared for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Returns null: no parent class descriptor is declared, so only the fields registered in the
     * constructor are mapped.
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Always null here, because _identity is never assigned.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    /**
     * The class every handler above casts its object to. Changing this without changing those
     * casts would make every getValue and setValue fail.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.E1ISU_NOT_HD.class;
    }

    /**
     * Always null in this class; see the field declaration.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    /**
     * Always null in this class, so the element is matched without a namespace.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * The descriptor validates itself. Its checks rely on the FieldValidator attached to each
     * field in the constructor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    /**
     * Returns the name set in the constructor, "E1ISU_NOT_HD", which is the element name used when
     * reading and writing.
     */
    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Returns true, as set in the constructor.
     */
    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
