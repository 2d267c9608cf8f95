/*
 * Castor class descriptor that maps the KeyList class to an XML element named KeyList in the work
 * order report namespace. Its superclass constructor, KeyListTypeDescriptor, adds the optional,
 * repeated Key child mapping, so KeyList objects are read and written through that one field. A
 * separate KeyListTypeDescriptor is also recorded as the parent, without flattening.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

public class KeyListDescriptor extends KeyListTypeDescriptor {
    private boolean elementDefinition;

    private String nsPrefix;

    private String nsURI;

    private String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public KeyListDescriptor() {
        super();
        this.setExtendsWithoutFlatten(new KeyListTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";//$NON-NLS-1$

        xmlName = "KeyList";//$NON-NLS-1$

        // true marks this as a named element, unlike the superclass, which sets false for the
        // schema type.
        elementDefinition = true;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity == null
            ? super.getIdentity()
            : identity;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.KeyList.class;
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
