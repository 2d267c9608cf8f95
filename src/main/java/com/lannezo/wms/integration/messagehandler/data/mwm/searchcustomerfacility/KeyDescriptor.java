package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Castor XML descriptor for Key.
 */
public class KeyDescriptor extends com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.KeyTypeDescriptor {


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

    public KeyDescriptor() {
        // The base constructor registers the inherited field descriptors first.
        super();
        // Links to KeyTypeDescriptor as parent without flattening, so the Key element keeps the
        // type's fields through getExtends.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.KeyTypeDescriptor());
        // Element name and namespace together must match the incoming XML for a Key to be
        // unmarshalled.
        nsURI = "http://schemas.fortum.com/mwm/SearchCustomerFacility";
        xmlName = "Key";
        // Marks Key as a global element, unlike the named type it extends.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.KeyDescriptor()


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
        // identity is never assigned, so the extended type's identity is always returned.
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
        return com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key.class;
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
        // The descriptor validates through its own registered field validators.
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
