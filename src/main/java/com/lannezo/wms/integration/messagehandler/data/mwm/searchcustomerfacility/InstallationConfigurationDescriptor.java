package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Castor XML descriptor for InstallationConfiguration.
 */
public class InstallationConfigurationDescriptor extends com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfigurationTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public InstallationConfigurationDescriptor() {
        // The base constructor registers the field descriptors inherited from the type descriptor
        // before the element settings below are applied.
        super();
        // Links to the type descriptor as parent without copying its fields in, so the element
        // keeps the type's fields through getExtends.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfigurationTypeDescriptor());
        // Unmarshalling matches on this namespace together with xmlName; a document using another
        // namespace will not map to this class.
        nsURI = "http://schemas.fortum.com/mwm/SearchCustomerFacility";
        xmlName = "InstallationConfiguration";
        // True marks this as a global element, unlike its type descriptor, which is only a named
        // type.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfigurationDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null leaves the access mode to Castor's default.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * @return the descriptor of the extended type
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * @return the identity field, or the one of the extended type
     * if this class has none.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // No identity is ever assigned here, so this always falls back to the extended type's
        // identity.
        if (identity == null)
            return super.getIdentity();
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfiguration.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor acts as its own validator, checking the field validators it registered.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition()
    {
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
