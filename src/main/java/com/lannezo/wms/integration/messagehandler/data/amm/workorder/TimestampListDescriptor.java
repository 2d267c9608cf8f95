/*
 * Describes to Castor XML how a TimestampList object maps to a global TimestampList element in the
 * work-order namespace. Its field layout comes from TimestampListTypeDescriptor, which this class
 * both subclasses and, through setExtendsWithoutFlatten, names as its base descriptor. This class
 * only supplies the element-level name, namespace and element flag, and points getJavaClass at
 * TimestampList.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

public class TimestampListDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampListTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName
     */
    private java.lang.String xmlName;

    /**
     * Field elementDefinition
     */
    private boolean elementDefinition;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampListDescriptor() {
        // The super constructor runs first and sets up the base type's fields, including the
        // sequence of TimestampInfo children. The assignments below fill this class's own
        // same-named fields, which shadow the base type's private ones.
        super();
        // Without flattening, the base descriptor's fields are not copied into this one, and
        // getExtends hands back this fresh instance.
        this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampListTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/WorkOrder";
        xmlName = "TimestampList";
        // True marks this as a top-level element rather than the named type that the base
        // descriptor stands for.
        elementDefinition = true;
        
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampListDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // No code in this class assigns identity, so the lookup falls through to the base
        // descriptor.
        if (identity == null)
            return super.getIdentity();
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor doubles as the type validator, so validation runs against the field rules
        // inherited from the base constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method isElementDefinition
     */
    public boolean isElementDefinition()
    {
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
