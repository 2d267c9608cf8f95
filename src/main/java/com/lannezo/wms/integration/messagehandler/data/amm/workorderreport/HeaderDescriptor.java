/*
 * Castor class descriptor that maps the Header class to an XML element named Header in the work
 * order report namespace. It extends the header type descriptor and also registers a new instance
 * of that descriptor as its parent, without flattening the parent's fields into this one.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

public class HeaderDescriptor extends HeaderTypeDescriptor {

    private boolean elementDefinition;

    private String nsPrefix;

    private String nsURI;

    private String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public HeaderDescriptor() {
        super();
        // Records the parent without copying its fields; getExtends returns that same parent.
        this.setExtendsWithoutFlatten(new HeaderTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
        xmlName = "Header";
        elementDefinition = true;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    /**
     * identity is never assigned in this class, so this always falls back to the superclass
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity == null
            ? super.getIdentity()
            : identity;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header.class;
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
