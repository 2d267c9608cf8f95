/*
 * Describes the global Key element to Castor. It inherits the KeyType field mappings through its
 * parent descriptor and adds the element name, the namespace and Key as the class to instantiate.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

public class KeyDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyTypeDescriptor {
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public KeyDescriptor() {
        super();
        // Sets the KeyType descriptor as the extended descriptor while keeping its fields separate
        // from this one.
        super.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyTypeDescriptor());
        nsURI= "http://schemas.fortum.com/amm/WorkOrder";
        xmlName= "Key";
        // Declares this descriptor as an element definition.
        elementDefinition= true;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Falls back to the parent's identity, because the local identity field is never filled.
        return identity == null ? super.getIdentity() : identity;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key.class;
    }

    /**
     * No prefix is ever assigned, so null is returned.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * This descriptor doubles as the validator for the class it describes.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }

    public boolean isElementDefinition() {
        return elementDefinition;
    }
}
