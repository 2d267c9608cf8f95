/*
 * Describes each repeated ServiceList child element for Castor, bound to the ServiceListItem
 * class. It inherits ServiceTypeDescriptor's setup through super() and records that descriptor as
 * the one it extends. It then overrides the XML name, namespace, Java class and element flag. The
 * name ServiceList matches the child element registered in ServiceListTypeDescriptor, so each
 * child read there maps to a ServiceListItem.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

public class ServiceListItemDescriptor extends ServiceTypeDescriptor {
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    public ServiceListItemDescriptor() {
        super();
        // Records ServiceTypeDescriptor as the descriptor this one extends, as a separate object
        // rather than merging its fields.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceTypeDescriptor());
        nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
        // Same local name and namespace as ServiceListDescriptor's element; this descriptor is the
        // one bound to the child items.
        xmlName = "ServiceList";
        elementDefinition = true;
    }
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // This class never sets its own identity, so the result comes from ServiceTypeDescriptor.
        return identity == null ? super.getIdentity() : this.identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem.class;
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
