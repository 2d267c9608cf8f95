package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Castor descriptor binding the CurrentInstallationConfiguration element to its class, with fields
 * taken from the type descriptor.
 */
public class CurrentInstallationConfigurationDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentInstallationConfigurationTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private boolean elementDefinition;

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentInstallationConfigurationDescriptor() {
        super();
        // The parent is attached without flattening, so its field descriptors are inherited rather
        // than copied.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentInstallationConfigurationTypeDescriptor());
        // Must match the namespace in incoming documents, or the element is not recognised.
        nsURI = "http://schemas.utility.example/amm/WorkOrderReport";
        // Element name used for both marshalling and unmarshalling; it must match the schema
        // spelling.
        xmlName = "CurrentInstallationConfiguration";
        // Marks this as a global element that may appear as a document root.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentInstallationConfigurationDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null means no access mode is specified.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     * @return the extends class
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     * @return the identity field
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // The local identity is never assigned, so this falls back to the parent's.
        return identity == null ? super.getIdentity() : identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * @return the Java Class described by this ClassDescriptor.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentInstallationConfiguration.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     */
    @Override
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor is its own validator.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     */
    @Override
    public java.lang.String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method isElementDefinition
     */
    @Override
    public boolean isElementDefinition()
    {
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
