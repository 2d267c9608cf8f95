/*
 * Describes the Document XML element to Castor. It extends the Document type descriptor, whose
 * constructor supplies the field mappings, and replaces the naming: Document is the class to
 * instantiate and the element name in the WorkOrder schema namespace. isElementDefinition reports
 * true, so this descriptor stands for an element rather than the bare type.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

@SuppressWarnings("serial")
public class DocumentDescriptor extends DocumentTypeDescriptor {
    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public DocumentDescriptor() {
        super();
        // Must follow super(). It registers a fresh type-descriptor instance as the base without
        // flattening that base's fields into this descriptor.
        this.setExtendsWithoutFlatten(new DocumentTypeDescriptor());
        this.nsURI = "http://schemas.provider.example/general/WorkOrder";
        this.xmlName = "Document";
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
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.Document.class;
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
        // The descriptor serves as its own type validator.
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
