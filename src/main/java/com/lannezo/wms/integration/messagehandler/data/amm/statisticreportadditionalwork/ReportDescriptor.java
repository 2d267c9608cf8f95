package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork;

/**
 * Class ReportDescriptor.
 */
public class ReportDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ReportDescriptor() {
        // Describes Report as the element Report, with three child elements in the namespace
        // below. The prefix is never assigned, so it stays null.
        super();
        _nsURI = "http://schemas.utility.example/amm/StatisticReportAdditionalWork";
        _xmlName = "Report";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _reportName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_reportName", "ReportName", org.exolab.castor.xml.NodeType.Element);
        // A String cannot be filled in after creation, so the field is marked immutable and the
        // value is built from the element text and handed whole to setValue.
        desc.setImmutable(true);
        // Links the ReportName element to Report through getReportName and setReportName.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Report target = (Report) object;
                return target.getReportName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                // Any failure, such as a value that is not a String, is rethrown as
                // IllegalStateException carrying only the original exception's text.
                try {
                    Report target = (Report) object;
                    target.setReportName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null instead of an instance, because an immutable String is never created
            // empty and filled afterwards.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Every child element is qualified with the same namespace as Report.
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportAdditionalWork");
        desc.setMultivalued(false);
        // Registration order, ReportName, then ReportCriteria, then ReportData, is the order of
        // child elements when marshalling.
        addFieldDescriptor(desc);

        //-- validation code for: _reportName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A plain FieldValidator with no type validator or occurrence limits set here.
        desc.setValidator(fieldValidator);

        //-- _reportCriteria
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(ReportCriteria.class, "_reportCriteria", "ReportCriteria", org.exolab.castor.xml.NodeType.Element);
        // Same pattern for ReportCriteria, through getReportCriteria and setReportCriteria.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Report target = (Report) object;
                return target.getReportCriteria();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Report target = (Report) object;
                    target.setReportCriteria((ReportCriteria) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // An empty ReportCriteria whose Period and PeriodReq are then filled through
                // ReportCriteriaDescriptor.
                return new ReportCriteria();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportAdditionalWork");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _reportCriteria
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _reportData
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(ReportData.class, "_reportData", "ReportData", org.exolab.castor.xml.NodeType.Element);
        // Same pattern for ReportData. It is single-valued here, while its rows repeat inside it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                Report target = (Report) object;
                return target.getReportData();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    Report target = (Report) object;
                    target.setReportData((ReportData) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new ReportData already holds an empty row list, so DataRow elements can be
                // appended at once.
                return new ReportData();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportAdditionalWork");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _reportData
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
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
        // Null means this class declares no access mode.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Never assigned, so always null: Report has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return Report.class;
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
        // The descriptor serves as its own type validator and applies the field validators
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
