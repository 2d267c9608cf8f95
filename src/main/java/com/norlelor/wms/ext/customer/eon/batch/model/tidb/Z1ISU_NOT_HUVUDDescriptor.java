package com.norlelor.wms.ext.customer.eon.batch.model.tidb;

/**
 * Castor descriptor for Z1ISU_NOT_HUVUD.
 */
public class Z1ISU_NOT_HUVUDDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public Z1ISU_NOT_HUVUDDescriptor() {
        super();
        // Must equal the element name exactly. The namespace fields are never set, so the element
        // carries no namespace prefix or URI.
        _xmlName = "Z1ISU_NOT_HUVUD";
        _elementDefinition = true;

        // No field descriptors follow, so this type maps only the element itself; any child
        // content of Z1ISU_NOT_HUVUD has nothing to bind to.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.ext.customer.eon.batch.model.tidb.Z1ISU_NOT_HUVUD.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor validates instances itself, against the field validators it holds.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
