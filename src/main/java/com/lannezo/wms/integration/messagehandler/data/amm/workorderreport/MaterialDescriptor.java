/*
 * Castor class descriptor that maps the Material class to an XML element named Material in the
 * work order report namespace. It extends the material type descriptor and also registers a new
 * instance of that descriptor as its parent, without flattening the parent's fields into this one.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

public class MaterialDescriptor extends MaterialTypeDescriptor {
    private boolean elementDefinition;

    private String nsPrefix;

    private String nsURI;

    private String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public MaterialDescriptor() {
        super();
        // The parent link is kept unflattened, and getExtends returns this same instance.
        this.setExtendsWithoutFlatten(new MaterialTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
        xmlName = "Material";
        elementDefinition = true;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    /**
     * identity is never assigned here, so the superclass identity is always returned.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity == null
            ? super.getIdentity()
            : identity;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Material.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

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
