package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class NewMeterConfigDescriptor.
 */
public class NewMeterConfigDescriptor extends
        com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterTypeDescriptor {

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Field elementDefinition
     */
    private boolean elementDefinition;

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

    // ----------------/
    // - Constructors -/
    // ----------------/

    public NewMeterConfigDescriptor() {
        // The parent descriptor is built first so the settings below override what it set.
        super();
        // Links the meter type descriptor without flattening its fields into this one.
        this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterTypeDescriptor());
        // Elements must carry this exact namespace URI to be matched on unmarshal.
        this.nsURI = "http://schemas.energy.example/amm/OperationWorkOrderReport";
        this.xmlName = "NewMeterConfig";
        // True marks this as a global element that can stand as a document root.
        this.elementDefinition = true;
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null means no access mode is declared for this class.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended ClassDescriptor
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Identity is never assigned here, so the meter type's identity is always returned.
        return identity == null ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewMeterConfig.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     *         ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // This descriptor acts as its own type validator.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that of a global
     *         element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
