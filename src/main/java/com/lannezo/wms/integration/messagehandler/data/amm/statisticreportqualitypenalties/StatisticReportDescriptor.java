package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class StatisticReportDescriptor.
 */
public class StatisticReportDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI = "http://schemas.utility.example/amm/StatisticReportQualityPenalties";

    /**
     * Field xmlName
     */
    private java.lang.String xmlName = "StatisticReport";

    /**
     * Field elementDefinition
     */
    private boolean elementDefinition;

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public StatisticReportDescriptor() {
        super();
        // Marks StatisticReport as a global element, so it can be the root of a document.
        this.elementDefinition = true;
        
        // Children must appear in the order their descriptors are added below: Header first, then
        // Report.
        setCompositorAsSequence();
        
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc            = null;
        org.exolab.castor.xml.XMLFieldHandler             handler         = null;
        org.exolab.castor.xml.FieldValidator              fieldValidator  = null;

        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        // Castor reads and writes the field only through this handler, so the getter and setter
        // names must match StatisticReport.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final StatisticReport target = (StatisticReport) object;
                return target.getHeader();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    final StatisticReport target = (StatisticReport) object;
                    target.setHeader((Header) value);
                } catch (Exception ex) {
                    // Any failure, including a ClassCastException from a wrong value type, is
                    // rethrown as IllegalStateException carrying only the message text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(Object parent){
                // Called during unmarshalling to create the empty Header that the parser then
                // fills in.
                return new Header();
            }
        } );
        desc.setHandler(handler);
        // The child must be in the same namespace as the root, or the unmarshaller will not match
        // the element.
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportQualityPenalties");
        desc.setRequired(true);
                desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Validation fails when Header is missing, because at least one occurrence is required.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _report
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Report.class, "_report", "Report", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final StatisticReport target = (StatisticReport) object;
                return target.getReport();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    final StatisticReport target = (StatisticReport) object;
                    target.setReport((Report) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(Object parent){
                return new Report();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportQualityPenalties");
        desc.setRequired(true);
                desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _report
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Report is required just like Header; a document without it fails validation.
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
        // A null return leaves the access mode to Castor's default.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends classdescriptor
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // No identity is ever assigned, so this always returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.StatisticReport.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor also validates: it applies the field validators registered in the
        // constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     *  element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
