/*
 * Describes the DocumentList XML element to Castor. Subclassing DocumentListTypeDescriptor gives
 * it the multivalued Document field mapping built in that constructor. Its own fields replace the
 * naming: the element name becomes DocumentList instead of DocumentListType, and
 * isElementDefinition becomes true. getJavaClass reports DocumentList as the class Castor creates
 * for the element.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

@SuppressWarnings("serial")
public class DocumentListDescriptor extends DocumentListTypeDescriptor {
    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * super() runs first and registers the Document field descriptor. Only then are the element
     * name, namespace and element flag assigned, to fields separate from the parent's private
     * ones.
     */
    public DocumentListDescriptor() {
        super();
        this.setExtendsWithoutFlatten(new DocumentListTypeDescriptor());
        this.nsURI = "http://schemas.provider.example/general/WorkOrder";
        this.xmlName = "DocumentList";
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
        // Falls back to the parent's identity when no own identity is set.
        return this.identity == null ? super.getIdentity() : this.identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList.class;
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
