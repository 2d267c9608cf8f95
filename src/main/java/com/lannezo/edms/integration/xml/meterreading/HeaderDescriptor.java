/*
 * Describes the Header element of the MeterReading namespace to Castor by building on
 * HeaderTypeDescriptor. This class fixes only the element name, the namespace and the Java class
 * Header. Identity and extends handling fall back to the parent descriptor.
 */
package com.lannezo.edms.integration.xml.meterreading;

public class HeaderDescriptor extends HeaderTypeDescriptor {

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;
    /**
     * Field nsURI
     */
    private java.lang.String nsURI;
    /**
     * Field xmlName
     */
    private java.lang.String xmlName;
    /**
     * Field elementDefinition
     */
    private boolean elementDefinition;

    public HeaderDescriptor() {
        super();
        // Sets a separate HeaderTypeDescriptor instance as the parent descriptor without merging
        // that instance's field descriptors into this one.
        super.setExtendsWithoutFlatten(new HeaderTypeDescriptor());
        this.nsURI = "http://schemas.utility.example/wms/MeterReading";
        this.xmlName = "Header";
        // Marks Header as a top-level element definition.
        this.elementDefinition = true;
    }

    /**
     * Method getAccessMode
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Defers to the parent class's getExtends implementation.
        return super.getExtends();
    }

    /**
     * Method getIdentity
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never set here, so the parent's identity is always returned.
        return (identity == null) ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.meterreading.Header.class;
    }

    /**
     * Method getNameSpacePrefix
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own type validator.
        return this;
    }

    /**
     * Method getXMLName
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition
     */
    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }
}
