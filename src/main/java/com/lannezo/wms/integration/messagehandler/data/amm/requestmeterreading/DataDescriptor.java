package com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading;

/**
 * Class DataDescriptor.
 *
 */
public class DataDescriptor extends
        com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataTypeDescriptor {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    //-----------------/
    //- Constructors -/
    //-----------------/

    public DataDescriptor() {
        super();
        // Attaches the DataType field descriptors as the parent without copying them into this
        // descriptor.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataTypeDescriptor());
        nsURI = "http://schemas.utility.example/amm/requestmetereading";
        xmlName = "Data";
        // True because Data is a top-level element, unlike the type it extends.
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
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * 
     * 
     * @return the extends
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Returns the parent descriptor set in the constructor.
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        if (identity == null) {
            // With no identity of its own, the identity of the extended type is used.
            return super.getIdentity();
        }
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     *         ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that of a global
     * element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
