package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Castor descriptor for WMSCaseConfiguration.
 */
public class WMSCaseConfigurationDescriptor extends com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfigurationTypeDescriptor {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * super() already sets up the fields of WMSCaseConfigurationType; this constructor adds only
     * the parent link and the element name.
     */
    public WMSCaseConfigurationDescriptor() {
        super();
        // A separate type descriptor is registered as the parent; getExtends returns it through
        // super.
        setExtendsWithoutFlatten(new com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfigurationTypeDescriptor());
        // Set after super(), so the root element is named WMSCaseConfiguration and not after the
        // type.
        _xmlName = "WMSCaseConfiguration";
        _elementDefinition = true;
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
        // Falls back to the type descriptor's identity, because _identity is never assigned here.
        return (_identity == null) ? super.getIdentity() : _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration.class;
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
