package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CurrentMeterConfigDescriptor.
 */
@SuppressWarnings("unused")
public class CurrentMeterConfigDescriptor extends MeterTypeDescriptor {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentMeterConfigDescriptor() {
        // Fields come from MeterTypeDescriptor; only the element naming is set here.
        super();
        // Links the meter type descriptor as parent without flattening its fields into this
        // descriptor.
        setExtendsWithoutFlatten(new MeterTypeDescriptor());
        // The element must appear in this namespace to map to CurrentMeterConfig.
        nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        xmlName = "CurrentMeterConfig";
        // Registers CurrentMeterConfig as a named element, not a bare type.
        elementDefinition = true;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override()
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode is declared for this class.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends classDescriptor
     */
    @Override()
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if there is none
     */
    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // The local identity is always null, so the parent's identity is used.
        return (identity == null) ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override()
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentMeterConfig.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // The prefix stays null, and the marshaller decides the prefix for the URI.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override()
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // Returns itself, so validating a CurrentMeterConfig uses the inherited meter type field
        // rules.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override()
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     *  element or element with anonymous type definition.
     */
    @Override()
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
