package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

/**
 * Castor descriptor for IDOC.
 */
public class IDOCDescriptor extends com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.IDOCTypeDescriptor {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public IDOCDescriptor() {
        super();
        // Registers IDOCType's descriptor as the parent without flattening, so IDOC stays its own
        // element while taking its fields from the type.
        setExtendsWithoutFlatten(new com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.IDOCTypeDescriptor());
        _xmlName = "IDOC";
        // True marks IDOC as a top-level element definition rather than only a type.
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
        // _identity is never assigned in this class, so this always returns the inherited
        // identity.
        return (_identity == null) ? super.getIdentity() : _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.IDOC.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        // Stays null because nothing sets _nsURI, so IDOC carries no namespace.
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
