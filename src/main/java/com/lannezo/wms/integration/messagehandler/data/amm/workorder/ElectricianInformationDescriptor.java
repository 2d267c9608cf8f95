/*
 * Describes the global ElectricianInformation element to Castor. It takes the field mappings from
 * the ElectricianInformationType descriptor it extends and adds the element's XML name, its
 * namespace and the concrete class to build.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

public class ElectricianInformationDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformationTypeDescriptor {
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ElectricianInformationDescriptor() {
        super();
        // Links a separate type descriptor as the parent without copying its field descriptors
        // into this one.
        super.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformationTypeDescriptor());
        nsURI= "http://schemas.fortum.com/amm/WorkOrder";
        xmlName= "ElectricianInformation";
        // True marks this as an element definition rather than a bare type.
        elementDefinition= true;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so the parent's identity is what is returned.
        return identity == null ? super.getIdentity() : identity;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation.class;
    }

    /**
     * nsPrefix is never set, so this returns null.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * The descriptor object itself serves as the type validator.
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
