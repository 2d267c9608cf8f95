package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork;

/**
 * Class DataRowDescriptor.
 */
public class DataRowDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DataRowDescriptor() {
        super();
        // Every child element below repeats this namespace URI; they must change together.
        _nsURI = "http://schemas.utility.example/amm/StatisticReportAdditionalWork";
        _xmlName = "DataRow";
        _elementDefinition = true;
        // The same three variables are reused for each field. Each block must finish with
        // setValidator before the next block reassigns desc.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _additionalWorkList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(AdditionalWorkList.class, "_additionalWorkList", "AdditionalWorkList", org.exolab.castor.xml.NodeType.Element);
        // This field is a nested element, not text, so it is not marked immutable. Castor builds
        // it with newInstance and then fills it in place.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataRow target = (DataRow) object;
                return target.getAdditionalWorkList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataRow target = (DataRow) object;
                    // This replaces any list already set, because AdditionalWorkList occurs at
                    // most once per row.
                    target.setAdditionalWorkList((AdditionalWorkList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // An empty AdditionalWorkList is created first. Its own descriptor then appends
                // each AdditionalWork child into it.
                return new AdditionalWorkList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportAdditionalWork");
        desc.setMultivalued(false);
        // Element descriptors are added in this order, which is the order the child elements of
        // DataRow are written.
        addFieldDescriptor(desc);

        //-- validation code for: _additionalWorkList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _consessionAreaId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_consessionAreaId", "ConsessionAreaId", org.exolab.castor.xml.NodeType.Element);
        // Text fields are marked immutable, so the whole String is passed to setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataRow target = (DataRow) object;
                return target.getConsessionAreaId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataRow target = (DataRow) object;
                    target.setConsessionAreaId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Nothing is created for a text field; the value comes from the element content.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportAdditionalWork");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _consessionAreaId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _milestoneAreaId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_milestoneAreaId", "MilestoneAreaId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataRow target = (DataRow) object;
                return target.getMilestoneAreaId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataRow target = (DataRow) object;
                    target.setMilestoneAreaId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportAdditionalWork");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _milestoneAreaId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _serviceId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.types.ServiceIdType.class, "_serviceId", "ServiceId", org.exolab.castor.xml.NodeType.Element);
        // ServiceIdType values are replaced whole and never changed in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataRow target = (DataRow) object;
                return target.getServiceId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataRow target = (DataRow) object;
                    target.setServiceId((com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.types.ServiceIdType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // The plain handler creates nothing. The enum wrapper added below deals with
                // turning text into a value.
                return null;
            }
        };
        // EnumFieldHandler wraps the plain handler, so element text becomes a ServiceIdType when
        // read and turns back into text when written. The inner setValue only ever receives
        // ServiceIdType values.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.types.ServiceIdType.class, handler);
        // This must be given the wrapped handler. Passing the plain one would give the setter raw
        // text, and the ServiceIdType cast would fail.
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportAdditionalWork");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _serviceId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set on this validator, so ServiceId is not made required here.
        desc.setValidator(fieldValidator);

        //-- _siteStatus
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_siteStatus", "SiteStatus", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DataRow target = (DataRow) object;
                return target.getSiteStatus();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DataRow target = (DataRow) object;
                    target.setSiteStatus((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/StatisticReportAdditionalWork");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _siteStatus
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // As with the other fields, no minimum or maximum occurrence is set.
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
        // No access mode is specified for this class.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this always returns null: DataRow has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return DataRow.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no prefix is given when marshaling.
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
        // The descriptor itself acts as the type validator for DataRow.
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
