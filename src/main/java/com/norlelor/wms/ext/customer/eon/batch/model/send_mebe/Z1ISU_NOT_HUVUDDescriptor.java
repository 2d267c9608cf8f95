package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for Z1ISU_NOT_HUVUD.
 */
public class Z1ISU_NOT_HUVUDDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * The XML naming state is set once in the constructor. _nsPrefix, _nsURI and _identity are
     * never assigned in this class and stay null.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Builds the field list for the Z1ISU_NOT_HUVUD element: one SEGMENT attribute, then
     * twenty-four single-valued String child elements in a fixed order. The first is MEDDTYP and
     * the last is RESP_TEL. Each element name is its field name without the leading underscore.
     */
    public Z1ISU_NOT_HUVUDDescriptor() {
        super();
        // Must match the element name in the XML exactly, case included. getXMLName returns it.
        _xmlName = "Z1ISU_NOT_HUVUD";
        // Marks this as a full element declaration, which isElementDefinition reports.
        _elementDefinition = true;

        // Sequence compositor: the child elements are written in the order their descriptors are
        // added below, and the unmarshaller checks incoming elements against that order. Moving a
        // block therefore changes the XML layout that is produced and accepted.
        setCompositorAsSequence();
        // These three locals are reused for every field. Each block must finish setting up its
        // desc before the next "desc = new" reassigns it. Calling setValidator after
        // addFieldDescriptor still works because the registered descriptor is the same object.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_HUVUDSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // SEGMENT is mapped as an attribute, not an element. It is written on the start tag, and
        // its place among the addFieldDescriptor calls does not affect the element sequence. This
        // inner handler only moves the already-typed enum value; text conversion happens in the
        // wrapper below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                // The cast relies on this descriptor being registered only for Z1ISU_NOT_HUVUD, as
                // getJavaClass declares.
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_HUVUDSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure in the cast or the setter, including a ClassCastException from a
                    // value of the wrong type, reaches the caller as IllegalStateException. Only
                    // the original exception's toString text is carried over, not the exception
                    // itself.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // This handler supplies no instance. The value is built by Castor from the XML
                // text (an enum here), so there is nothing for the handler to construct.
                return null;
            }
        };
        // EnumFieldHandler converts between the attribute text and Z1ISU_NOT_HUVUDSEGMENTType, and
        // hands the actual get and set to the handler built just above. The wrap must therefore
        // come after that handler exists and before setHandler, so that setSEGMENT only ever
        // receives the enum type.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_HUVUDSEGMENTType.class, handler);
        // Immutable: Castor hands a finished value to setValue rather than updating an existing
        // one in place, which suits enum and String values.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // The attribute validator gets no occurrence bounds. XML already allows an attribute at
        // most once per element, so no setMaxOccurs call is needed, unlike the element blocks.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _MEDDTYP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MEDDTYP", "MEDDTYP", org.exolab.castor.xml.NodeType.Element);
        // Every element in this class is typed String, so the element text goes to the setter
        // unconverted. No parsing or format check happens in this descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                // The getter's value is returned as is. A null field has no text to write, so
                // Castor leaves the element out when marshalling.
                return target.getMEDDTYP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setMEDDTYP((String) value);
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
        // Single-valued: the element maps to one String, not a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Only an upper bound of one is set. No minimum is configured here, and every String
        // element below repeats this same pair of settings.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _QMGRP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMGRP", "QMGRP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getQMGRP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setQMGRP((String) value);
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

        //-- _QMCOD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_QMCOD", "QMCOD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getQMCOD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setQMCOD((String) value);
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

        //-- _KODGRUPP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_KODGRUPP", "KODGRUPP", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getKODGRUPP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setKODGRUPP((String) value);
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

        //-- _RESP_PERSON
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RESP_PERSON", "RESP_PERSON", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getRESP_PERSON();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setRESP_PERSON((String) value);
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

        //-- _PRINT_DATE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_PRINT_DATE", "PRINT_DATE", org.exolab.castor.xml.NodeType.Element);
        // Held as String, so no date parsing takes place. Any date layout in the text passes
        // through unchanged in both directions.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getPRINT_DATE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setPRINT_DATE((String) value);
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

        //-- _FRANKOPPLAD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FRANKOPPLAD", "FRANKOPPLAD", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getFRANKOPPLAD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setFRANKOPPLAD((String) value);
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

        //-- _SERVIS_KABEL_LANGD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERVIS_KABEL_LANGD", "SERVIS_KABEL_LANGD", org.exolab.castor.xml.NodeType.Element);
        // SERVIS_KABEL_LANGD is a String, not a number. Text such as "12" or "12.5" is kept
        // exactly as it appears in the XML.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getSERVIS_KABEL_LANGD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setSERVIS_KABEL_LANGD((String) value);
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

        //-- _SERVIS_MONT_NOTERING
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERVIS_MONT_NOTERING", "SERVIS_MONT_NOTERING", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getSERVIS_MONT_NOTERING();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setSERVIS_MONT_NOTERING((String) value);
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

        //-- _BRYTORDER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_BRYTORDER", "BRYTORDER", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getBRYTORDER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setBRYTORDER((String) value);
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

        //-- _FAKTURANR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FAKTURANR", "FAKTURANR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getFAKTURANR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setFAKTURANR((String) value);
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

        //-- _FAKTURADATUM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FAKTURADATUM", "FAKTURADATUM", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getFAKTURADATUM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setFAKTURADATUM((String) value);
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

        //-- _FORFALLODATUM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FORFALLODATUM", "FORFALLODATUM", org.exolab.castor.xml.NodeType.Element);
        // FORFALLODATUM is stored as plain String text; no date parsing or comparison with other
        // fields happens in this mapping.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getFORFALLODATUM();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setFORFALLODATUM((String) value);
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

        //-- _REST_BELOPP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REST_BELOPP", "REST_BELOPP", org.exolab.castor.xml.NodeType.Element);
        // Held as String, so no numeric conversion happens. For example, "1234.50" and "1 234,50"
        // both reach setREST_BELOPP unchanged, and neither is rejected here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getREST_BELOPP();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setREST_BELOPP((String) value);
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

        //-- _MEDD_T_MONT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MEDD_T_MONT", "MEDD_T_MONT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getMEDD_T_MONT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setMEDD_T_MONT((String) value);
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

        //-- _MEDD_T_KC
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MEDD_T_KC", "MEDD_T_KC", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getMEDD_T_KC();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setMEDD_T_KC((String) value);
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

        //-- _DATUM_FRANKOPPLING
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_DATUM_FRANKOPPLING", "DATUM_FRANKOPPLING", org.exolab.castor.xml.NodeType.Element);
        // DATUM_FRANKOPPLING is String text; no date conversion takes place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getDATUM_FRANKOPPLING();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setDATUM_FRANKOPPLING((String) value);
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

        //-- _MST_FRANKOPPLING_V1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MST_FRANKOPPLING_V1", "MST_FRANKOPPLING_V1", org.exolab.castor.xml.NodeType.Element);
        // MST_FRANKOPPLING_V1 and MST_FRANKOPPLING_V2 are two separate single-valued elements, not
        // one multivalued field. In the sequence, V1 must come before V2.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getMST_FRANKOPPLING_V1();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setMST_FRANKOPPLING_V1((String) value);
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

        //-- _MST_FRANKOPPLING_V2
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MST_FRANKOPPLING_V2", "MST_FRANKOPPLING_V2", org.exolab.castor.xml.NodeType.Element);
        // The second of the pair. It may appear at most once and only after MST_FRANKOPPLING_V1.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getMST_FRANKOPPLING_V2();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setMST_FRANKOPPLING_V2((String) value);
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

        //-- _BLOCK_DON_MONT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_BLOCK_DON_MONT", "BLOCK_DON_MONT", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getBLOCK_DON_MONT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setBLOCK_DON_MONT((String) value);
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

        //-- _BESOKKOSTNAD
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_BESOKKOSTNAD", "BESOKKOSTNAD", org.exolab.castor.xml.NodeType.Element);
        // BESOKKOSTNAD is kept as String text with no numeric parsing, the same as REST_BELOPP.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getBESOKKOSTNAD();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setBESOKKOSTNAD((String) value);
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

        //-- _GEWRK
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_GEWRK", "GEWRK", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getGEWRK();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setGEWRK((String) value);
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

        //-- _AUFNR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_AUFNR", "AUFNR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getAUFNR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setAUFNR((String) value);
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

        //-- _RESP_TEL
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_RESP_TEL", "RESP_TEL", org.exolab.castor.xml.NodeType.Element);
        // RESP_TEL is added last, so it is the final element in the sequence. Any element added
        // after this block goes after it in the XML.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                return target.getRESP_TEL();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_HUVUD target = (Z1ISU_NOT_HUVUD) object;
                    target.setRESP_TEL((String) value);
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
        // Returning null declares no access mode for this class and leaves the choice to Castor.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Returns no parent descriptor. Every field of Z1ISU_NOT_HUVUD is declared in this class,
        // and none is inherited through another descriptor.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this always returns null. The element declares no
        // identity field for Castor to resolve references against.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // Binds this descriptor to Z1ISU_NOT_HUVUD, which is the class every handler above casts
        // to.
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_HUVUD.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        // Always null, because _nsPrefix is never assigned. The element is written without a
        // namespace prefix.
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        // Always null, because _nsURI is never assigned. The element is read and written in no
        // namespace.
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own type validator. XMLClassDescriptorImpl's validation runs the
        // FieldValidators attached to each field in the constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        // Returns "Z1ISU_NOT_HUVUD", the name set in the constructor.
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // Always true, because the constructor sets it and nothing resets it.
        return _elementDefinition;
    }
}
