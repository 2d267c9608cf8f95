package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Castor descriptor binding the CurrentMeter element to its class, with field mappings from
 * MeterTypeDescriptor.
 */
public class CurrentMeterDescriptor extends MeterTypeDescriptor {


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

    public CurrentMeterDescriptor() {
        super();
        // Inherits the meter type fields without flattening them into this descriptor.
        setExtendsWithoutFlatten(new MeterTypeDescriptor());
        // Namespace must equal the one in the report documents.
        nsURI = "http://schemas.utility.example/amm/WorkOrderReport";
        // Case-sensitive element name used for reading and writing.
        xmlName = "CurrentMeter";
        // Allows CurrentMeter to be a top-level element.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentMeterDescriptor()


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
        // Null: no access mode is declared.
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
        // The local identity is never set, so the parent's identity is always returned.
        return identity == null ? super.getIdentity() : identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * @return the Java Class described by this ClassDescriptor.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentMeter.class;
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
