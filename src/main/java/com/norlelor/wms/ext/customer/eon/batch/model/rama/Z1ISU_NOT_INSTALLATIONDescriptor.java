package com.norlelor.wms.ext.customer.eon.batch.model.rama;

/**
 * Castor descriptor for Z1ISU_NOT_INSTALLATION.
 */
public class Z1ISU_NOT_INSTALLATIONDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Set to true in the constructor because this descriptor describes a top-level element rather
     * than a named type.
     */
    private boolean _elementDefinition;
    /**
     * Prefix and URI are never assigned in this class, so both getters return null and no
     * namespace is attached to the element.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * Never assigned, so getIdentity returns null and the element has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Registers one descriptor per child, in schema order: first the SEGMENT attribute, then the
     * single-valued text elements, and last the repeatable Z1ISU_NOT_DEVICE list.
     */
    public Z1ISU_NOT_INSTALLATIONDescriptor() {
        super();
        // As an element definition, this is the element name written on marshal and matched on
        // unmarshal.
        _xmlName = "Z1ISU_NOT_INSTALLATION";
        _elementDefinition = true;

        // Sequence compositor: children are expected in the order of the addFieldDescriptor calls
        // below. Moving a block moves that element in the expected and written order.
        setCompositorAsSequence();
        // These three locals are reused by every field block. Each block reassigns all three
        // before registering, so nothing carries over between fields.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.rama.types.Z1ISU_NOT_INSTALLATIONSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler works on the enum type only. It is wrapped further down before being
        // attached, so it never sees raw attribute text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                // An object of another class fails this cast with an unwrapped ClassCastException;
                // only setValue wraps its errors.
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    // By the time this runs, the wrapper has already turned the attribute text
                    // into the enum value, so this cast succeeds for valid input.
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.rama.types.Z1ISU_NOT_INSTALLATIONSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure is rethrown as IllegalStateException carrying only the message
                    // text, and the original exception is not kept as the cause. The same applies
                    // to every setValue below.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null because the value is converted from text, not created empty and populated.
                return null;
            }
        };
        // EnumFieldHandler converts between the attribute string and
        // Z1ISU_NOT_INSTALLATIONSEGMENTType. The wrap has to come before setHandler; otherwise the
        // inner handler would receive a String and fail its cast.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.rama.types.Z1ISU_NOT_INSTALLATIONSEGMENTType.class, handler);
        // Immutable: the enum value is set whole and is never built through newInstance.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // The SEGMENT attribute gets a plain validator with no occurrence bound.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _ANLAGE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ANLAGE", "ANLAGE", org.exolab.castor.xml.NodeType.Element);
        // Immutable: the String is set whole from element text. The same holds for every text
        // element below.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getANLAGE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setANLAGE((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null because a String comes from text. The same reason applies to each text
                // element's newInstance below.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At most one ANLAGE element per installation, so a second one fails validation. Only the
        // upper bound is set.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _LEVERANSPUNKT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_LEVERANSPUNKT", "LEVERANSPUNKT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getLEVERANSPUNKT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setLEVERANSPUNKT((String) value);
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
        // At most one LEVERANSPUNKT element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _CENTRBET
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CENTRBET", "CENTRBET", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getCENTRBET();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setCENTRBET((String) value);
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
        // At most one CENTRBET element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TARIFTYP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TARIFTYP", "TARIFTYP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getTARIFTYP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setTARIFTYP((String) value);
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
        // At most one TARIFTYP element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _CABLEBOX
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CABLEBOX", "CABLEBOX", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getCABLEBOX();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setCABLEBOX((String) value);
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
        // At most one CABLEBOX element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _NETSTATION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NETSTATION", "NETSTATION", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getNETSTATION();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setNETSTATION((String) value);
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
        // At most one NETSTATION element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _PLACERING
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PLACERING", "PLACERING", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getPLACERING();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setPLACERING((String) value);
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
        // At most one PLACERING element. It is distinct from PLACERINGSTILLAGG, which has its own
        // descriptor further down.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _EXTERNTID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_EXTERNTID", "EXTERNTID", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getEXTERNTID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setEXTERNTID((String) value);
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
        // At most one EXTERNTID element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _REFNUMMER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REFNUMMER", "REFNUMMER", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getREFNUMMER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setREFNUMMER((String) value);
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
        // At most one REFNUMMER element. It is kept as text, so leading zeros survive unchanged.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STATUS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STATUS", "STATUS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSTATUS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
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
        // At most one STATUS element. It is a free String here, with no enum conversion as SEGMENT
        // has.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SERVIS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERVIS", "SERVIS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSERVIS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setSERVIS((String) value);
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
        // At most one SERVIS element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STORTZUS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STORTZUS", "STORTZUS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSTORTZUS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setSTORTZUS((String) value);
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
        // At most one STORTZUS element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _NYCKEL
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NYCKEL", "NYCKEL", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getNYCKEL();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setNYCKEL((String) value);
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
        // At most one NYCKEL element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SAKRING
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SAKRING", "SAKRING", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSAKRING();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setSAKRING((String) value);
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
        // At most one SAKRING element. It is unrelated to SERV_SAKR and SERV_LED_SAKR, which have
        // their own descriptors.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _FAS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FAS", "FAS", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getFAS();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setFAS((String) value);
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
        // At most one FAS element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SPANNING
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SPANNING", "SPANNING", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSPANNING();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setSPANNING((String) value);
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
        // At most one SPANNING element. It is stored as text, so no unit or number check happens
        // here.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _KAPCITET
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_KAPCITET", "KAPCITET", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getKAPCITET();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setKAPCITET((String) value);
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
        // At most one KAPCITET element. It is stored as text, so no unit or number check happens
        // here.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _PLACERINGSTILLAGG
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PLACERINGSTILLAGG", "PLACERINGSTILLAGG", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getPLACERINGSTILLAGG();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setPLACERINGSTILLAGG((String) value);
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
        // At most one PLACERINGSTILLAGG element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _x_KOORD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_x_KOORD", "X_KOORD", org.exolab.castor.xml.NodeType.Element);
        // The field name "_x_KOORD" has a lower-case x, while the XML name is X_KOORD. Elements
        // are matched by the XML name, and access goes through getX_KOORD and setX_KOORD, so the
        // field name only labels the descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getX_KOORD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setX_KOORD((String) value);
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
        // At most one X_KOORD element. The coordinate stays a String, so formats such as
        // "6580000.5" pass through unparsed.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _y_KOORD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_y_KOORD", "Y_KOORD", org.exolab.castor.xml.NodeType.Element);
        // Same naming split as X_KOORD: lower-case y in the field name, upper-case Y in the XML
        // name and accessors.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getY_KOORD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setY_KOORD((String) value);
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
        // At most one Y_KOORD element, also kept as an unparsed String.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SERV_LED_SAKR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERV_LED_SAKR", "SERV_LED_SAKR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSERV_LED_SAKR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setSERV_LED_SAKR((String) value);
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
        // At most one SERV_LED_SAKR element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SERV_SAKR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERV_SAKR", "SERV_SAKR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSERV_SAKR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setSERV_SAKR((String) value);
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
        // At most one SERV_SAKR element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SERV_KAB_TYP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERV_KAB_TYP", "SERV_KAB_TYP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSERV_KAB_TYP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setSERV_KAB_TYP((String) value);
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
        // At most one SERV_KAB_TYP element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SERV_KAB_AREA
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERV_KAB_AREA", "SERV_KAB_AREA", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getSERV_KAB_AREA();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setSERV_KAB_AREA((String) value);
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
        // At most one SERV_KAB_AREA element. It is kept as text, with no numeric check.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _GSM_NR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_GSM_NR", "GSM_NR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getGSM_NR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setGSM_NR((String) value);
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
        // At most one GSM_NR element. As a String it keeps any leading zero or plus sign.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _NEURON_ID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NEURON_ID", "NEURON_ID", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getNEURON_ID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setNEURON_ID((String) value);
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
        // At most one NEURON_ID element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _ANTENN_TYP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ANTENN_TYP", "ANTENN_TYP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getANTENN_TYP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setANTENN_TYP((String) value);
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
        // At most one ANTENN_TYP element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _FALTSTYRKA
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FALTSTYRKA", "FALTSTYRKA", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getFALTSTYRKA();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setFALTSTYRKA((String) value);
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
        // At most one FALTSTYRKA element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VERIFIERING
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_VERIFIERING", "VERIFIERING", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getVERIFIERING();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setVERIFIERING((String) value);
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
        // At most one VERIFIERING element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VERIF_PROT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_VERIF_PROT", "VERIF_PROT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getVERIF_PROT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setVERIF_PROT((String) value);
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
        // At most one VERIF_PROT element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VBSART
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_VBSART", "VBSART", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getVBSART();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setVBSART((String) value);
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
        // At most one VBSART element per installation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VBSARTTEXT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_VBSARTTEXT", "VBSARTTEXT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                return target.getVBSARTTEXT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    target.setVBSARTTEXT((String) value);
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
        // At most one VBSARTTEXT element, the last single-valued child before the device list.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _z1ISU_NOT_DEVICEList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Z1ISU_NOT_DEVICE.class, "_z1ISU_NOT_DEVICEList", "Z1ISU_NOT_DEVICE", org.exolab.castor.xml.NodeType.Element);
        // Not immutable: each Z1ISU_NOT_DEVICE element becomes its own object, which is created by
        // newInstance and filled from the child element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                // Returns all devices at once. Because the field is multivalued, each entry is
                // written as a separate Z1ISU_NOT_DEVICE element.
                return target.getZ1ISU_NOT_DEVICE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_INSTALLATION target = (Z1ISU_NOT_INSTALLATION) object;
                    // Called once per parsed Z1ISU_NOT_DEVICE element, with the object from
                    // newInstance after it is filled. The add call accumulates devices instead of
                    // replacing a single value.
                    target.addZ1ISU_NOT_DEVICE((Z1ISU_NOT_DEVICE) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Supplies the empty device that the unmarshaller populates from the child element
                // before handing it to setValue.
                return new Z1ISU_NOT_DEVICE();
            }
        };
        desc.setHandler(handler);
        // Multivalued makes the unmarshaller call setValue for every occurrence, not once.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // No occurrence bounds are set here, unlike the single-valued elements, which are limited
        // to one each.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null: no access mode is declared for this element.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null: the element extends no other described class, so only the fields registered in the
        // constructor apply.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // Unmarshalled instances are of this class, and every handler above casts to it.
        return com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_INSTALLATION.class;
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
        // The descriptor acts as its own validator, checking each field with the FieldValidator
        // attached to it in the constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // True, so this element is matched by its own name from _xmlName, unlike the type
        // descriptor whose name comes from the referring field.
        return _elementDefinition;
    }
}
