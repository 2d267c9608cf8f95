package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Information about the customer
 */
public class CustomerDataDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataTypeDescriptor {


    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * super() registers the field descriptors of CustomerDataTypeDescriptor, so this descriptor
     * describes the same fields under the element name.
     */
    public CustomerDataDescriptor() {
        super();
        // set _extends to the parent descriptor object.
        this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataTypeDescriptor());
        // This must match the namespace used by the type descriptor, or the element and its
        // content would be read in different namespaces.
        nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
        xmlName = "CustomerData";
        // true because this describes a global element, unlike the type descriptor it extends.
        elementDefinition = true;
    }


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
     * Method getExtends.
     *
     * @return the extends
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this always defers to the parent
        // descriptor.
        if (identity == null) {
            return super.getIdentity();
        } else {
            return identity;
        }
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned here, so it stays null and no fixed prefix is given.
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
     * ClassDescriptor.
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
