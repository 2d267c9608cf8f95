package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResultCodeDescriptor.
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class ResultCodeDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCodeTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private boolean elementDefinition;

    // These fields shadow the same-named fields of the parent type descriptor; this class's
    // getters read only the values set in this class's constructor.
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

      //----------------/
     //- Constructors -/
    //----------------/

    public ResultCodeDescriptor() {
        super();
        // The type descriptor is set as the parent without flattening, so the element keeps its
        // own name and namespace while taking its field descriptors from the parent.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCodeTypeDescriptor());
        this.nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        this.xmlName = "ResultCode";
        // True because this descriptor represents the global ResultCode element, while the parent
        // describes its type.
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
        // identity is never assigned here, so the parent descriptor's identity is always used.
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
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode.class;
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
