package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Castor descriptor binding the AlternativeAddress element to its class, reusing the
 * AddressTypeDescriptor field mappings.
 */
public class AlternativeAddressDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AddressTypeDescriptor {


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

    public AlternativeAddressDescriptor() {
        super();
        // Links the parent type without flattening, so field descriptors are inherited rather than
        // copied.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AddressTypeDescriptor());
        // Same namespace as the other report elements; a mismatch stops Castor from matching the
        // element.
        nsURI = "http://schemas.utility.example/amm/WorkOrderReport";
        // Element name must match the schema exactly, including case.
        xmlName = "AlternativeAddress";
        // Allows marshalling as a top-level element.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AlternativeAddressDescriptor()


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
        // Null means no access mode is declared.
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
        // The identity field is never assigned here, so the parent's identity is always used.
        return identity == null ? super.getIdentity() : identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * @return the Java Class described by this ClassDescriptor.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AlternativeAddress.class;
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
        // The descriptor serves as its own type validator.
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
