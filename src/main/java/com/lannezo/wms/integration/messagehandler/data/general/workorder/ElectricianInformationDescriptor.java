/*
 * Describes the ElectricianInformation XML element to Castor. It extends the
 * ElectricianInformation type descriptor and overrides its naming: ElectricianInformation as the
 * element name in the WorkOrder namespace and as the class to create, and true for
 * isElementDefinition.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

@SuppressWarnings("serial")
public class ElectricianInformationDescriptor extends ElectricianInformationTypeDescriptor {
    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ElectricianInformationDescriptor() {
        super();
        // super() builds the inherited field mappings first. This line then registers a separate
        // type-descriptor instance as the base without flattening its fields in.
        this.setExtendsWithoutFlatten(new ElectricianInformationTypeDescriptor());
        this.nsURI = "http://schemas.provider.example/general/WorkOrder";
        this.xmlName = "ElectricianInformation";
        this.elementDefinition = true;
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
        // Own identity wins when set; otherwise the type descriptor's identity is used.
        return this.identity == null ? super.getIdentity() : this.identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return this.nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return this.nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // Returning this makes the descriptor its own type validator.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return this.xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return this.elementDefinition;
    }
}
