package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Describes the global TimestampInfo element; its content model comes from the
 * TimestampTypeDescriptor it extends.
 */
public class TimestampInfoDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampTypeDescriptor {

  
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampInfoDescriptor() {
        super();
        // Links to the type descriptor without copying its field descriptors in, so the type's
        // fields are reached through getExtends.
        this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampTypeDescriptor());
        // The namespace must match the schema's target namespace or elements will not be matched
        // on unmarshal.
        nsURI = "http://schemas.fortum.com/amm/WorkOrder";
        xmlName = "TimestampInfo";
        // True marks this as a global element, so it can stand as a root or be referenced by name.
        elementDefinition = true;
        
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfoDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null means no access mode is declared for this class.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the extends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Falls back to the extended type's identity when this descriptor declares none; identity
        // is never assigned here, so the fallback is always taken.
        if (identity == null)
            return super.getIdentity();
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // This descriptor is its own validator, checking the field validators registered on it.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition()
    {
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
