package com.lannezo.edms.integration.xml.cismdw02;

/**
 * Castor descriptor for DATA.
 */
public class DATADescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Describes how DATA maps to its element. With the sequence compositor, the constructor blocks
     * fix the element order: MPID, MEASID, SERIESNAME, METERID, METERTYPE, REGISTERCODE, TYPE,
     * UNIT, ISCUMULATIVE, DIGITSININT, DIGITSINFRAC, MULTIPLIER, DIVIDER, BIAS, STARTVALUE,
     * STOPVALUE, VALIDFROM, VALIDTO.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public DATADescriptor() {
        super();
        _nsURI = "http://www.processvision.fi/PVCISMDW02";
        _xmlName = "DATA";
        _elementDefinition = true;

        // Moving a block changes the element order in marshalled output and the order that input
        // must follow to validate.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _MPID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MPID", "MPID", org.exolab.castor.xml.NodeType.Element);
        // Immutable means the String is set whole from the element text, not created empty and
        // then filled. That is why newInstance below returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                // A null MPID comes back as null, and the element is then left out when
                // marshalling.
                return target.getMPID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setMPID((String) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure, including a value that is not a String, becomes an
                    // IllegalStateException carrying only the original message text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Each child uses the same namespace as the DATA element itself. A child in another
        // namespace does not bind to this field.
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Only maxOccurs is set on this validator, so a second MPID fails validation.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _MEASID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_MEASID", "MEASID", org.exolab.castor.xml.NodeType.Element);
        // MEASID follows the MPID pattern: it is set whole, null means absent, and it occurs at
        // most once.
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _SERIESNAME
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_SERIESNAME", "SERIESNAME", org.exolab.castor.xml.NodeType.Element);
        // SERIESNAME is mapped like MPID, so a null value is omitted on output.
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _METERID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_METERID", "METERID", org.exolab.castor.xml.NodeType.Element);
        // METERID is mapped like MPID. The cast in setValue requires a String.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getMETERID();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setMETERID((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _METERTYPE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_METERTYPE", "METERTYPE", org.exolab.castor.xml.NodeType.Element);
        // METERTYPE is mapped like MPID, with at most one occurrence.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getMETERTYPE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setMETERTYPE((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _REGISTERCODE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REGISTERCODE", "REGISTERCODE", org.exolab.castor.xml.NodeType.Element);
        // REGISTERCODE is mapped like MPID, with at most one occurrence.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                return target.getREGISTERCODE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    target.setREGISTERCODE((String) value);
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TYPE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_TYPE", "TYPE", org.exolab.castor.xml.NodeType.Element);
        // Unlike the String fields, TYPE is a primitive int in DATA, so this handler bridges it to
        // Integer through the has flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                // Without this check an unset TYPE would be written as 0. Returning null makes the
                // marshaller omit the element.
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
                    // A null value clears the flag instead of unboxing, which would throw a
                    // NullPointerException.
                    if (value == null) {
                        target.deleteTYPE();
                        return;
                    }
                    // The value must already be an Integer. A Long or String here ends in a
                    // ClassCastException, which is rewrapped below.
                    target.setTYPE(((Integer) value).intValue());
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // The value comes from the element text, not from a created object, so there is
                // nothing to instantiate.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _UNIT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_UNIT", "UNIT", org.exolab.castor.xml.NodeType.Element);
        // UNIT goes back to the plain String mapping with no has flag. Null means absent.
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _ISCUMULATIVE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_ISCUMULATIVE", "ISCUMULATIVE", org.exolab.castor.xml.NodeType.Element);
        // ISCUMULATIVE uses the same int bridge as TYPE. An unset value gives null out, and null
        // in clears the flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                if (!target.hasISCUMULATIVE()) {
                    return null;
                }
                return Integer.valueOf(target.getISCUMULATIVE());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    if (value == null) {
                        target.deleteISCUMULATIVE();
                        return;
                    }
                    target.setISCUMULATIVE(((Integer) value).intValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _DIGITSININT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_DIGITSININT", "DIGITSININT", org.exolab.castor.xml.NodeType.Element);
        // DIGITSININT uses the same int bridge. A stored 0 with the flag set is written out, while
        // an unset one is omitted.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                if (!target.hasDIGITSININT()) {
                    return null;
                }
                return Integer.valueOf(target.getDIGITSININT());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    if (value == null) {
                        target.deleteDIGITSININT();
                        return;
                    }
                    target.setDIGITSININT(((Integer) value).intValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _DIGITSINFRAC
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Integer.class, "_DIGITSINFRAC", "DIGITSINFRAC", org.exolab.castor.xml.NodeType.Element);
        // DIGITSINFRAC uses the same int bridge as DIGITSININT.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                if (!target.hasDIGITSINFRAC()) {
                    return null;
                }
                return Integer.valueOf(target.getDIGITSINFRAC());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    if (value == null) {
                        target.deleteDIGITSINFRAC();
                        return;
                    }
                    target.setDIGITSINFRAC(((Integer) value).intValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _MULTIPLIER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Double.class, "_MULTIPLIER", "MULTIPLIER", org.exolab.castor.xml.NodeType.Element);
        // This is the Double version of the bridge. The value must be a Double, and an unset
        // MULTIPLIER is omitted rather than written as 0.0.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                if (!target.hasMULTIPLIER()) {
                    return null;
                }
                return Double.valueOf(target.getMULTIPLIER());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    if (value == null) {
                        target.deleteMULTIPLIER();
                        return;
                    }
                    target.setMULTIPLIER(((Double) value).doubleValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _DIVIDER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Double.class, "_DIVIDER", "DIVIDER", org.exolab.castor.xml.NodeType.Element);
        // DIVIDER follows the same rule, so a stored 0.0 with the flag set is written out, unlike
        // an absent DIVIDER.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                if (!target.hasDIVIDER()) {
                    return null;
                }
                return Double.valueOf(target.getDIVIDER());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    if (value == null) {
                        target.deleteDIVIDER();
                        return;
                    }
                    target.setDIVIDER(((Double) value).doubleValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _BIAS
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Double.class, "_BIAS", "BIAS", org.exolab.castor.xml.NodeType.Element);
        // BIAS uses the same Double bridge, so after deleteBIAS() the element disappears even
        // though the number is still stored.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                if (!target.hasBIAS()) {
                    return null;
                }
                return Double.valueOf(target.getBIAS());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    if (value == null) {
                        target.deleteBIAS();
                        return;
                    }
                    target.setBIAS(((Double) value).doubleValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STARTVALUE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Double.class, "_STARTVALUE", "STARTVALUE", org.exolab.castor.xml.NodeType.Element);
        // STARTVALUE uses the same Double bridge. A null value clears hasSTARTVALUE.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                if (!target.hasSTARTVALUE()) {
                    return null;
                }
                return Double.valueOf(target.getSTARTVALUE());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    if (value == null) {
                        target.deleteSTARTVALUE();
                        return;
                    }
                    target.setSTARTVALUE(((Double) value).doubleValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STOPVALUE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Double.class, "_STOPVALUE", "STOPVALUE", org.exolab.castor.xml.NodeType.Element);
        // STOPVALUE uses the same Double bridge, and the cast requires a Double.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DATA target = (DATA) object;
                if (!target.hasSTOPVALUE()) {
                    return null;
                }
                return Double.valueOf(target.getSTOPVALUE());
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DATA target = (DATA) object;
                    if (value == null) {
                        target.deleteSTOPVALUE();
                        return;
                    }
                    target.setSTOPVALUE(((Double) value).doubleValue());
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
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _VALIDFROM
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_VALIDFROM", "VALIDFROM", org.exolab.castor.xml.NodeType.Element);
        // VALIDFROM is held as a java.util.Date. Null means absent, and the element is omitted.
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
        // DateFieldHandler converts between the XML date text and Date. The wrapping must happen
        // before setHandler, or the plain handler above, which casts to Date, would be registered
        // instead.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Immutable, so the Date is built from the element text and set whole.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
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
        // This is the same wrapping as for VALIDFROM, and it must come before setHandler for the
        // same reason.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.processvision.fi/PVCISMDW02");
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
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.cismdw02.DATA.class;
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
        // The descriptor itself serves as the type validator for DATA.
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
