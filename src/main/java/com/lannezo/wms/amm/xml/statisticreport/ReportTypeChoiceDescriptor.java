package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class ReportTypeChoiceDescriptor.
 */
public class ReportTypeChoiceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix.
     */
    private java.lang.String _nsPrefix;

    /**
     * Field _nsURI.
     */
    private java.lang.String _nsURI;

    /**
     * Field _xmlName.
     */
    private java.lang.String _xmlName;

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ReportTypeChoiceDescriptor() {
        // Maps ReportTypeChoice with each of the four payloads as its own child element. Each
        // element is named after its field without the leading underscore and with an initial
        // capital, e.g. _loadControlStatistics becomes LoadControlStatistics.
        super();
        // A null URI puts these elements in no namespace. _nsPrefix is never set, so no prefix is
        // written either.
        _nsURI = null;
        _xmlName = "ReportTypeChoice";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _loadControlStatistics
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_loadControlStatistics", "LoadControlStatistics", org.exolab.castor.xml.NodeType.Element);
        // Immutable: Castor builds the String from the element text and hands it to setValue,
        // which is why newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportTypeChoice target = (ReportTypeChoice) object;
                // A null payload gets no element when marshalling.
                return target.getLoadControlStatistics();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportTypeChoice target = (ReportTypeChoice) object;
                    // A non-String value fails the cast and is rethrown as IllegalStateException,
                    // which holds only the original message text.
                    target.setLoadControlStatistics((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        // The order in which descriptors are added fixes the child order: LoadControlStatistics,
        // OperationStatistics, RollOutProgressStatistics, RollOutServiceStatistics.
        addFieldDescriptor(desc);

        //-- validation code for: _loadControlStatistics
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _operationStatistics
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_operationStatistics", "OperationStatistics", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportTypeChoice target = (ReportTypeChoice) object;
                return target.getOperationStatistics();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportTypeChoice target = (ReportTypeChoice) object;
                    target.setOperationStatistics((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _operationStatistics
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _rollOutProgressStatistics
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(RollOutProgressStatistics.class, "_rollOutProgressStatistics", "RollOutProgressStatistics", org.exolab.castor.xml.NodeType.Element);
        // RollOutProgressStatistics is a structured element, so it is not marked immutable and
        // needs newInstance to supply an object to fill.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportTypeChoice target = (ReportTypeChoice) object;
                return target.getRollOutProgressStatistics();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportTypeChoice target = (ReportTypeChoice) object;
                    // Each handler sets only its own field, so a document with several payload
                    // elements leaves all of them set.
                    target.setRollOutProgressStatistics((RollOutProgressStatistics) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Creates a fresh empty object per element, which Castor fills from the element's
                // children before setValue stores it.
                return new RollOutProgressStatistics();
            }
        };
        desc.setHandler(handler);
        // Single-valued: at most one object is stored in this payload field.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _rollOutProgressStatistics
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _rollOutServiceStatistics
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_rollOutServiceStatistics", "RollOutServiceStatistics", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportTypeChoice target = (ReportTypeChoice) object;
                return target.getRollOutServiceStatistics();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportTypeChoice target = (ReportTypeChoice) object;
                    target.setRollOutServiceStatistics((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _rollOutServiceStatistics
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are set on these validators, so only the FieldValidator defaults
        // apply.
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this always returns null.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return ReportTypeChoice.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator, so validation uses the field validators
        // registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
