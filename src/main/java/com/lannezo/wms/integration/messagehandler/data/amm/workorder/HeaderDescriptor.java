/*
 * Describes the global Header element to Castor, inheriting the field mappings of the HeaderType
 * descriptor. It supplies the element name and namespace, and names Header as the class to create
 * when unmarshalling.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

public class HeaderDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorder.HeaderTypeDescriptor {
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public HeaderDescriptor() {
        super();
        // The parent type descriptor is attached as the extended descriptor without flattening its
        // fields into this one.
        super.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorder.HeaderTypeDescriptor());
        nsURI= "http://schemas.fortum.com/amm/WorkOrder";
        xmlName= "Header";
        // Flags this descriptor as describing an element rather than only a type.
        elementDefinition= true;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity stays null in this class, so the inherited identity is used.
        return identity == null ? super.getIdentity() : identity;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header.class;
    }

    /**
     * Returns null, since nsPrefix is never assigned.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Returns this descriptor as its own TypeValidator.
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
