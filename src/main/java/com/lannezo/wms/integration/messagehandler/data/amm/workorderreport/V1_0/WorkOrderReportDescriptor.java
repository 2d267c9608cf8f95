package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class WorkOrderReportDescriptor.
 */
public class WorkOrderReportDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Field elementDefinition.
     */
    private boolean elementDefinition;

    /**
     * Field nsPrefix.
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI.
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName.
     */
    private java.lang.String xmlName;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderReportDescriptor() {
        super();
        // Every child element descriptor below is registered under this same namespace URI, so a
        // change here must be matched in each setNameSpaceURI call or the root and its children
        // will no longer share one namespace.
        nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
        xmlName = "WorkOrderReport";
        // True makes Castor treat this class as a global element, so it can be marshalled and
        // unmarshalled as a document root named by xmlName.
        elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler        handler        = null;
        org.exolab.castor.xml.FieldValidator          fieldValidator = null;
        //-- set grouping compositor
        setCompositorAsSequence();
        
        //-- initialize element descriptors
        
        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        // Castor calls this handler by reflection-free callback: getValue when marshalling,
        // newInstance then setValue when unmarshalling a Header element.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                WorkOrderReport target = (WorkOrderReport) object;
                return target.getHeader();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure in the cast or setter, such as a value of the wrong class, is
                // rethrown as IllegalStateException carrying only the message text, so the
                // original stack trace is lost.
                try {
                    WorkOrderReport target = (WorkOrderReport) object;
                    target.setHeader( (Header) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new Header();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        // Required together with minOccurs 1 below means validation fails when the Header element
        // is absent or the header field is null.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        
        //-- _data
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Data.class, "_data", "Data", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                WorkOrderReport target = (WorkOrderReport) object;
                return target.getData();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderReport target = (WorkOrderReport) object;
                    target.setData( (Data) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new Data();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        // Data is mandatory in the same way as Header; validation rejects a report without it.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _data
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        
        //-- _materialList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(MaterialList.class, "_materialList", "MaterialList", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                WorkOrderReport target = (WorkOrderReport) object;
                return target.getMaterialList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrderReport target = (WorkOrderReport) object;
                    target.setMaterialList( (MaterialList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new MaterialList();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        // No setRequired call here, so MaterialList stays optional and a null value is simply not
        // written.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _materialList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator sets no minimum, so zero or one MaterialList passes validation.
        desc.setValidator(fieldValidator);
        
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderReportDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Null leaves the access mode to Castor's default.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the extended descriptor
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // Null states that the described class extends no other described class.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // Never assigned in this class, so this always returns null and the class has no identity
        // field.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderReport.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor serves as its own type validator, checking the field validators
        // registered above.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
