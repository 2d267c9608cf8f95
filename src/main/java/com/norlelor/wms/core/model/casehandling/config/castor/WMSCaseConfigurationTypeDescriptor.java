/*
 * Castor XML class descriptor that tells the marshaller and unmarshaller how to map a
 * WMSCaseConfigurationType object to and from XML. The constructor registers four child elements
 * in a fixed sequence: Header, CustomOperations, CaseConfiguration and TemplateConfiguration. Each
 * element gets an anonymous field handler that reads, writes and creates that child on the target
 * object, plus a validator. The getters then report fixed class-level metadata, and the descriptor
 * returns itself as the type validator, so the field validators attached in the constructor decide
 * whether an instance is valid.
 */
package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class WMSCaseConfigurationTypeDescriptor.
 * 
 */
public class WMSCaseConfigurationTypeDescriptor extends
        org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field _elementDefinition. */
    private boolean _elementDefinition;

    /** Field _nsPrefix. */
    private java.lang.String _nsPrefix;

    /** Field _nsURI. */
    private java.lang.String _nsURI;

    /** Field _xmlName. */
    private java.lang.String _xmlName;

    /** Field _identity. */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public WMSCaseConfigurationTypeDescriptor() {
        super();
        // The type is described as the named XML type "WMSCaseConfigurationType" and not as a
        // global element, which is why _elementDefinition is false.
        this._xmlName = "WMSCaseConfigurationType";
        this._elementDefinition = false;

        // -- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for each element block. The order in which the blocks
        // call addFieldDescriptor is the order the sequence compositor expects, so reordering the
        // blocks changes the accepted element order.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        // -- initialize element descriptors

        // -- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.norlelor.wms.core.model.casehandling.config.castor.Header.class,
                "_header",
                "Header",
                org.exolab.castor.xml.NodeType.Element);
        // Both getValue and setValue cast the parent object to WMSCaseConfigurationType. Handing
        // this handler any other class fails with a ClassCastException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                    throws java.lang.IllegalStateException {
                final WMSCaseConfigurationType target = (WMSCaseConfigurationType) object;
                return target.getHeader();
            }

            @Override
            public void setValue(java.lang.Object object,
                    final java.lang.Object value) throws java.lang.IllegalStateException,
                    java.lang.IllegalArgumentException {
                // Any exception thrown here is rethrown as an IllegalStateException carrying only
                // ex.toString(), so the original stack trace is not kept. One case is a
                // ClassCastException raised when the value is not a Header.
                try {
                    final WMSCaseConfigurationType target = (WMSCaseConfigurationType) object;
                    target.setHeader((Header) value);
                } catch (final java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // The parent argument is ignored. Each call returns a new empty Header for the
                // unmarshaller to populate.
                return new Header();
            }
        };
        desc.setHandler(handler);
        // Being required, together with minOccurs 1 on the validator, makes validation fail when
        // the Header element is absent.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _customOperations

        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.norlelor.wms.core.model.casehandling.config.castor.CustomOperations.class,
                "_customOperations",
                "CustomOperations",
                org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                    throws java.lang.IllegalStateException {
                final WMSCaseConfigurationType target = (WMSCaseConfigurationType) object;
                return target.getCustomOperations();
            }

            @Override
            public void setValue(java.lang.Object object,
                    final java.lang.Object value) throws java.lang.IllegalStateException,
                    java.lang.IllegalArgumentException {
                try {
                    final WMSCaseConfigurationType target = (WMSCaseConfigurationType) object;
                    target.setCustomOperations((CustomOperations) value);
                } catch (final java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new CustomOperations();
            }
        };
        desc.setHandler(handler);
        // Unlike the other three elements, CustomOperations is marked nillable and gets neither
        // setRequired nor setMinOccurs, so it is the only child not declared mandatory.
        desc.setNillable(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _caseConfiguration

        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.norlelor.wms.core.model.casehandling.config.castor.CaseConfiguration.class,
                "_caseConfiguration",
                "CaseConfiguration",
                org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                    throws java.lang.IllegalStateException {
                final WMSCaseConfigurationType target = (WMSCaseConfigurationType) object;
                return target.getCaseConfiguration();
            }

            @Override
            public void setValue(java.lang.Object object,
                    final java.lang.Object value) throws java.lang.IllegalStateException,
                    java.lang.IllegalArgumentException {
                try {
                    final WMSCaseConfigurationType target = (WMSCaseConfigurationType) object;
                    target.setCaseConfiguration((CaseConfiguration) value);
                } catch (final java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new CaseConfiguration();
            }
        };
        desc.setHandler(handler);
        // CaseConfiguration follows the same mandatory pattern as Header: required, with minOccurs
        // 1.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _templateConfiguration

        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.norlelor.wms.core.model.casehandling.config.castor.TemplateConfiguration.class,
                "_templateConfiguration",
                "TemplateConfiguration",
                org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object)
                    throws java.lang.IllegalStateException {
                final WMSCaseConfigurationType target = (WMSCaseConfigurationType) object;
                return target.getTemplateConfiguration();
            }

            @Override
            public void setValue(java.lang.Object object,
                    final java.lang.Object value) throws java.lang.IllegalStateException,
                    java.lang.IllegalArgumentException {
                try {
                    final WMSCaseConfigurationType target = (WMSCaseConfigurationType) object;
                    target.setTemplateConfiguration((TemplateConfiguration) value);
                } catch (final java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new TemplateConfiguration();
            }
        };
        desc.setHandler(handler);
        // TemplateConfiguration is the last mandatory element in the sequence, with required set
        // and minOccurs 1.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returns null, so no access mode is declared for this class.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the descriptor of the extended class.
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Returns null, meaning this descriptor has no superclass descriptor to inherit fields
        // from.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     *         identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is private and never assigned in this class, so this always returns null: the
        // type has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfigurationType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned here, so this always returns null.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     *         unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        // _nsURI is never assigned here either, so this always returns null.
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     *         ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator, which is why the FieldValidators set in
        // the constructor drive validation.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     *         of a global
     *         element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
