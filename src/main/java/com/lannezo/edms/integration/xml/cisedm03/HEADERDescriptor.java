/*
 * Castor descriptor that binds HEADER objects to an element named HEADER in the message namespace.
 * It inherits field mappings from HeaderTypeDescriptor, adds its own name, namespace and class,
 * and falls back to the parent for identity.
 */
package com.lannezo.edms.integration.xml.cisedm03;

/**
 * Class HEADERDescriptor
 */
public class HEADERDescriptor extends com.lannezo.edms.integration.xml.cisedm03.HeaderTypeDescriptor {

    private java.lang.String nsPrefix;

    /**
     * Assigned in the constructor to the same namespace as the root, so HEADER resolves under
     * CISEDM03.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public HEADERDescriptor() {
        super();
        // Registers a separate HeaderTypeDescriptor as the type this one extends, which getExtends
        // then returns through super.
        this.setExtendsWithoutFlatten(new com.lannezo.edms.integration.xml.cisedm03.HeaderTypeDescriptor());
        this.nsURI = "http://www.processvision.fi/PVCISEDM03";
        this.xmlName = "HEADER";
        this.elementDefinition = true;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Identity is never set in this class, so the parent descriptor's identity is always used.
        if (this.identity == null) {
            return super.getIdentity();
        }
        return this.identity;
    }

    @SuppressWarnings("unchecked")
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.cisedm03.HEADER.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return this.nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return this.nsURI;
    }

    /**
     * Returns itself, so validation uses the field rules inherited from HeaderTypeDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return this.xmlName;
    }

    public boolean isElementDefinition() {
        return this.elementDefinition;
    }

}
