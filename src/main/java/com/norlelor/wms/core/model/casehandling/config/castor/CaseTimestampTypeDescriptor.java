package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Castor descriptor for CaseTimestampType.
 */
public class CaseTimestampTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Maps CaseTimestampType to XML as twenty String attributes, each copied to and from its
     * matching field, then one optional CaseEventOperationList child element.
     */
    public CaseTimestampTypeDescriptor() {
        super();
        _xmlName = "CaseTimestampType";
        // False: this describes a named type, not a top-level element.
        _elementDefinition = false;

        // The sequence applies to child elements only. XML attribute order carries no meaning, so
        // the attribute descriptors below can be in any order.
        setCompositorAsSequence();
        // These three locals are reused for each field below. Every block assigns fresh objects
        // before registering them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _timestampId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_timestampId", "timestampId", org.exolab.castor.xml.NodeType.Attribute);
        // Immutable: Castor sets a whole new String through setValue instead of changing the held
        // value.
        desc.setImmutable(true);
        // Links the timestampId attribute to getTimestampId and setTimestampId. Every attribute
        // block below has the same shape, and each must pair its XML name with the matching
        // accessors.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                // Null when the attribute was never set.
                return target.getTimestampId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // A value that is not a String fails this cast, and the catch turns that into
                    // IllegalStateException.
                    target.setTimestampId((String) value);
                } catch (final java.lang.Exception ex) {
                    // Only the cause's text is kept, not the cause object itself.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Returns null because a String attribute has no object to create; the value comes
                // straight from the attribute text.
                return null;
            }
        };
        desc.setHandler(handler);
        // Single-valued, since XML allows an attribute only once per element.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No required flag or bounds are set, so the attribute is optional and an absent one
        // leaves the field null.
        desc.setValidator(fieldValidator);

        //-- _timestampGroupId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_timestampGroupId", "timestampGroupId", org.exolab.castor.xml.NodeType.Attribute);
        // Same immutable String pattern as timestampId.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getTimestampGroupId();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // Fills _timestampGroupId from the timestampGroupId attribute, stored as raw
                    // text.
                    target.setTimestampGroupId((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _sortOrder
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_sortOrder", "sortOrder", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getSortOrder();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // sortOrder arrives as text with no number check, so both "10" and "9" are
                    // accepted and compare as text.
                    target.setSortOrder((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getStatus();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // status is stored as given; no list of allowed values is checked here.
                    target.setStatus((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _comment
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_comment", "comment", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getComment();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // The comment attribute's text is stored unchanged.
                    target.setComment((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _controlNull
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_controlNull", "controlNull", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getControlNull();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // controlNull is stored as raw text, and its meaning is left to the code that
                    // reads it.
                    target.setControlNull((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _dependentTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_dependentTimestamp", "dependentTimestamp", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getDependentTimestamp();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // dependentTimestamp is held as text. Whether it names an existing timestamp
                    // is not checked here.
                    target.setDependentTimestamp((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _prohibitedDependentTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_prohibitedDependentTimestamp", "prohibitedDependentTimestamp", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getProhibitedDependentTimestamp();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // prohibitedDependentTimestamp is also plain text and goes unchecked here.
                    target.setProhibitedDependentTimestamp((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _lastTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_lastTimestamp", "lastTimestamp", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getLastTimestamp();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // lastTimestamp is stored as raw text with no check.
                    target.setLastTimestamp((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _timestampChange
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_timestampChange", "timestampChange", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getTimestampChange();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // timestampChange is stored as raw text with no check.
                    target.setTimestampChange((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _dynamic
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_dynamic", "dynamic", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getDynamic();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // dynamic is flag-like but kept as text; no boolean parsing happens here.
                    target.setDynamic((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _dynamicCreate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_dynamicCreate", "dynamicCreate", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getDynamicCreate();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // dynamicCreate is kept as text, just like dynamic.
                    target.setDynamicCreate((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _hidden
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_hidden", "hidden", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getHidden();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // hidden is stored unchanged, so "true" and "TRUE" both arrive as written.
                    target.setHidden((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _readOnly
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_readOnly", "readOnly", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getReadOnly();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // readOnly is stored as text, with no boolean parsing.
                    target.setReadOnly((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _enableBusinessLogic
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_enableBusinessLogic", "enableBusinessLogic", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getEnableBusinessLogic();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // enableBusinessLogic is kept as raw text.
                    target.setEnableBusinessLogic((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _enableChangesAfterClosed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_enableChangesAfterClosed", "enableChangesAfterClosed", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getEnableChangesAfterClosed();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // enableChangesAfterClosed is kept as raw text.
                    target.setEnableChangesAfterClosed((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _enableClear
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_enableClear", "enableClear", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getEnableClear();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // enableClear is kept as raw text.
                    target.setEnableClear((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _enableGUI
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_enableGUI", "enableGUI", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getEnableGUI();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // enableGUI is kept as raw text.
                    target.setEnableGUI((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _enableSignatureChange
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_enableSignatureChange", "enableSignatureChange", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getEnableSignatureChange();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // enableSignatureChange is kept as raw text.
                    target.setEnableSignatureChange((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _runOperationsInNewTx
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_runOperationsInNewTx", "runOperationsInNewTx", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getRunOperationsInNewTx();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // runOperationsInNewTx is kept as text; nothing here acts on it.
                    target.setRunOperationsInNewTx((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _updateTimestampInNewTx
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_updateTimestampInNewTx", "updateTimestampInNewTx", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getUpdateTimestampInNewTx();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // updateTimestampInNewTx is the last attribute block; the only element
                    // follows.
                    target.setUpdateTimestampInNewTx((String) value);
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
        desc.setValidator(fieldValidator);

        //-- _caseEventOperationList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CaseEventOperationList.class, "_caseEventOperationList", "CaseEventOperationList", org.exolab.castor.xml.NodeType.Element);
        // Handler for the CaseEventOperationList child, not an attribute. It is therefore not
        // marked immutable, and newInstance creates an object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final CaseTimestampType target = (CaseTimestampType) object;
                return target.getCaseEventOperationList();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CaseTimestampType target = (CaseTimestampType) object;
                    // Replaces the held list. If two such elements were read, the later one would
                    // stay.
                    target.setCaseEventOperationList((CaseEventOperationList) value);
                } catch (final java.lang.Exception ex) {
                    // Failures become IllegalStateException carrying only the cause's text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // A fresh empty list is created for Castor to fill from the element's content.
                return new CaseEventOperationList();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With multivalued false, a second CaseEventOperationList element fails validation.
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
        // _identity is never assigned, so there is no identity field.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestampType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        // _nsPrefix and _nsURI are never set, so attributes and the element are unqualified.
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator.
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
