package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class NewServisConfigDescriptor.
 */
public class NewServisConfigDescriptor extends ServisTypeDescriptor {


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

    public NewServisConfigDescriptor() {
        super();
        // ServisTypeDescriptor is linked as parent without flattening; field descriptors for the
        // shared content live on it, not here.
        setExtendsWithoutFlatten(new ServisTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        // NewServisConfig and any current-config sibling share one base type and are told apart
        // only by this element name and namespace.
        xmlName = "NewServisConfig";
        elementDefinition = true;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended ClassDescriptor
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity descriptor
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // identity stays null in this class, so lookups always fall through to the base type
        // descriptor.
        return identity == null ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewServisConfig.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and 
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // Returning this makes the descriptor validate instances of its own class.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if this class is an element.
     */
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
