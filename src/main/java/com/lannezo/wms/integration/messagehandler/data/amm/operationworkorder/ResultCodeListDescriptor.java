package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResultCodeListDescriptor.
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class ResultCodeListDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCodeListTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private boolean elementDefinition;

    // These fields shadow the parent type descriptor's fields; the getters below return only the
    // values set in this constructor.
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

      //----------------/
     //- Constructors -/
    //----------------/

    public ResultCodeListDescriptor() {
        super();
        // The list type descriptor is linked as the parent without flattening, so ResultCodeList
        // keeps its element name and reuses the type's fields.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCodeListTypeDescriptor());
        this.nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        this.xmlName = "ResultCodeList";
        // True because this describes the global ResultCodeList element, not its complex type.
        this.elementDefinition = true;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
	public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended XMLClassDescriptor or null
     *  if none.
     */
    @Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has
     * no identity.
     */
    @Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // identity stays null in this class, so the identity always comes from the parent type
        // descriptor.
        return identity==null ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by
     *  this descriptor.
     */
    @Override
	public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCodeList.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling 
     * as XML.
     */
    @Override
	public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling 
     * and unmarshaling as XML.
     */
    @Override
	public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described
     * by this ClassDescriptor.
     */
    @Override
	public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
	public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    @Override
	public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
