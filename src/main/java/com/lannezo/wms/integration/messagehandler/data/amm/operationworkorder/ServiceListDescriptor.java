/*
 * Describes the global ServiceList element for Castor, bound to the ServiceList class. Its fields
 * come from inheriting ServiceListTypeDescriptor, whose constructor runs in super() and registers
 * the repeating item field on this instance. It then overrides only the XML name, namespace, Java
 * class and element flag; identity and extends are passed through to the parent.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

public class ServiceListDescriptor extends ServiceListTypeDescriptor {
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    public ServiceListDescriptor() {
        super();
        // Records ServiceListTypeDescriptor as the descriptor this one extends, as a separate
        // object rather than merging its fields.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListTypeDescriptor());
        nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
        xmlName = "ServiceList";
        // True marks this as an element, unlike the parent's type descriptor.
        elementDefinition = true;
    }
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Delegates to ServiceListTypeDescriptor.getExtends, which returns null.
        return super.getExtends();
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Own identity is never set, so this always returns the parent's, which is null as well.
        return identity == null ? super.getIdentity() : this.identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceList.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
