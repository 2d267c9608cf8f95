package com.lannezo.wms.integration.messagehandler.data.amm.dailyprogressreport;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Castor descriptor that maps DailyProgressReport to its root element: Header first, then Data, in
 * that sequence.
 */
public class DailyProgressReportDescriptor extends XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


    //--------------------/
    //- Constructors -----/
    //--------------------/

    public DailyProgressReportDescriptor() {
        // The namespace and XML name are held in this subclass's own fields, and the getters below
        // return them.
        super();
        nsURI = "http://schemas.energy.example/amm/DailyProgressReport";
        xmlName = "DailyProgressReport";
        elementDefinition = true;

        // Sequence order means the children are marshalled in the order they are added below, so
        // Header must stay ahead of Data.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        // Field handler that lets Castor read and write the Header child without reflection.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                DailyProgressReport target = (DailyProgressReport) object;
                return target.getHeader();
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DailyProgressReport target = (DailyProgressReport) object;
                    // A value that is not a Header fails the cast here and is rethrown as
                    // IllegalStateException carrying only the text of the cause.
                    target.setHeader( (Header) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh Header is created for each Header element found while unmarshalling.
                return new Header();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy.example/amm/DailyProgressReport");
        // Header is mandatory: validation fails when a report has no Header.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Together with setRequired, this makes at least one Header element a rule.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _data
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Data.class, "_data", "Data", org.exolab.castor.xml.NodeType.Element);
        // Field handler for the Data child, built the same way as the Header handler.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                DailyProgressReport target = (DailyProgressReport) object;
                return target.getData();
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DailyProgressReport target = (DailyProgressReport) object;
                    target.setData( (Data) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new Data();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy.example/amm/DailyProgressReport");
        // Data is not marked required and its validator sets no minimum, so a report with no Data
        // still validates.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _data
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
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode is defined for this descriptor.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended ClassDescriptor
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // The report type extends no other described type, so no parent descriptor is returned.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // The identity field is never assigned here, so this stays null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass(
    ) {
        return DailyProgressReport.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own type validator.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
