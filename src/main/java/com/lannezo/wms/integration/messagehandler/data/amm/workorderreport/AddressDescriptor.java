package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Castor descriptor binding the Address element to the Address class; field mappings come from
 * AddressTypeDescriptor.
 */
public class AddressDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AddressTypeDescriptor {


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

    public AddressDescriptor() {
        super();
        // The parent is linked without flattening, so the inherited field descriptors stay on the
        // type descriptor rather than being copied here.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AddressTypeDescriptor());
        // Namespace must match the incoming documents exactly, or Castor will not recognise the
        // Address element.
        nsURI = "http://schemas.utility.example/amm/WorkOrderReport";
        xmlName = "Address";
        // Marks Address as a global element rather than a type, so it can be marshalled as a root.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AddressDescriptor()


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
        // Null means no access mode is declared for this class.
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
        // No identity field is ever set here, so this always defers to the parent.
        return identity == null ? super.getIdentity() : identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * @return the Java Class described by this ClassDescriptor.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Address.class;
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
        // The descriptor acts as its own validator.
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
