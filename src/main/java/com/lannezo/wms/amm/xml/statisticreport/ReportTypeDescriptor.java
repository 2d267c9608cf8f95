package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class ReportTypeDescriptor.
 */
public class ReportTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ReportTypeDescriptor() {
        // Builds the ReportType field descriptors in this order: CreatedBy, MSAId, PeriodEnd,
        // PeriodStart, ReportTypeChoice, ReportTypeId. Castor marshals element fields in the order
        // they are added, so moving a block changes the element order in the XML.
        super();
        // A null namespace URI means the elements are read and written without a namespace.
        // _nsPrefix is never assigned, so it also stays null.
        _nsURI = null;
        _xmlName = "Report";
        // True marks Report as a global element or an element with an anonymous type, so it can
        // stand as the root element of a document.
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _createdBy
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_createdBy", "CreatedBy", org.exolab.castor.xml.NodeType.Element);
        // The String value is treated as immutable. The unmarshaller builds it from the element
        // text and passes it to setValue rather than filling in an existing object.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // The object is cast without a guard, so anything other than a ReportType throws
                // ClassCastException here, not IllegalStateException.
                ReportType target = (ReportType) object;
                return target.getCreatedBy();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                // Any failure becomes an IllegalStateException that carries only the cause's
                // toString() text, including a ClassCastException when value is not a String. The
                // cause object itself is not attached.
                try {
                    ReportType target = (ReportType) object;
                    target.setCreatedBy((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returning null means there is no empty instance to populate, because the value comes
            // from the element text.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _createdBy
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // desc still refers to the descriptor that was just added, so attaching the validator
        // after addFieldDescriptor still takes effect. This FieldValidator is given no limits of
        // its own here.
        desc.setValidator(fieldValidator);

        //-- _mSAId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_mSAId", "MSAId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportType target = (ReportType) object;
                return target.getMSAId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportType target = (ReportType) object;
                    target.setMSAId((java.lang.String) value);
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

        //-- validation code for: _mSAId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _periodEnd
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_periodEnd", "PeriodEnd", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportType target = (ReportType) object;
                return target.getPeriodEnd();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportType target = (ReportType) object;
                    target.setPeriodEnd((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns a new Date holding the current time whenever an instance is requested.
                return new java.util.Date();
            }
        };
        // Wrapping in DateFieldHandler converts between java.util.Date and the XML date text. The
        // inner handler above therefore only deals in Date objects.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Marked immutable after wrapping, as the String fields are, so the date is replaced
        // through setValue rather than edited in place.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _periodEnd
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _periodStart
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_periodStart", "PeriodStart", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportType target = (ReportType) object;
                return target.getPeriodStart();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportType target = (ReportType) object;
                    target.setPeriodStart((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new java.util.Date();
            }
        };
        // Same Date-to-text wrapping as PeriodEnd. Both period fields must keep it or they will
        // not round-trip as dates.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _periodStart
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _reportTypeChoice
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(ReportTypeChoice.class, "_reportTypeChoice", "ReportTypeChoice", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportType target = (ReportType) object;
                return target.getReportTypeChoice();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportType target = (ReportType) object;
                    target.setReportTypeChoice((ReportTypeChoice) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // This field is not immutable. A fresh ReportTypeChoice is created here as the
                // instance that receives the nested content, and setValue attaches it to the
                // ReportType.
                return new ReportTypeChoice();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _reportTypeChoice
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _reportTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_reportTypeId", "ReportTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                ReportType target = (ReportType) object;
                return target.getReportTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    ReportType target = (ReportType) object;
                    target.setReportTypeId((java.lang.String) value);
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

        //-- validation code for: _reportTypeId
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
        // _identity is never assigned, so this always returns null and ReportType has no identity
        // field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return ReportType.class;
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
        // The descriptor itself acts as the type validator, applying the field validators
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
