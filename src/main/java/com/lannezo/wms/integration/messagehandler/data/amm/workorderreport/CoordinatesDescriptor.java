package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Castor descriptor binding the Coordinates element to its class, with field mappings inherited
 * from CoordinateTypeDescriptor.
 */
public class CoordinatesDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CoordinateTypeDescriptor {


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

    public CoordinatesDescriptor() {
        super();
        // Inherits the parent type's fields without flattening them into this descriptor.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CoordinateTypeDescriptor());
        // Namespace must match the report documents for unmarshalling to find the element.
        nsURI = "http://schemas.utility.example/amm/WorkOrderReport";
        // Case-sensitive element name used both for reading and for writing.
        xmlName = "Coordinates";
        // Declares a global element, so Coordinates can be a document root.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CoordinatesDescriptor()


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
        // Null: no access mode is defined.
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
        // The local identity is never set, so this always returns the parent's identity.
        return identity == null ? super.getIdentity() : identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * @return the Java Class described by this ClassDescriptor.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Coordinates.class;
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
        // The descriptor validates instances itself.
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
