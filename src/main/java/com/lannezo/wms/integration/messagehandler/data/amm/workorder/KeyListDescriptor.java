/*
 * Describes the global KeyList element to Castor, reusing the KeyListType field mapping for
 * repeated Key children. It sets the element name and namespace, and makes KeyList the class built
 * when this element is read.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

public class KeyListDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyListTypeDescriptor {
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public KeyListDescriptor() {
        super();
        // Attaches a KeyListTypeDescriptor as the parent descriptor without merging its field list
        // into this one.
        super.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyListTypeDescriptor());
        nsURI= "http://schemas.fortum.com/amm/WorkOrder";
        xmlName= "KeyList";
        // True here, whereas KeyListTypeDescriptor reports false because it describes only the
        // type.
        elementDefinition= true;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Uses the parent's identity, since none is set locally.
        return identity == null ? super.getIdentity() : identity;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList.class;
    }

    /**
     * Returns null; nsPrefix is not assigned anywhere in this class.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * The descriptor returns itself as the TypeValidator.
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
