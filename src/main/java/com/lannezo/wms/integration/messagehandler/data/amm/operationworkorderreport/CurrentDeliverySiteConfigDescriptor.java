package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CurrentDeliverySiteConfigDescriptor.
 */
@SuppressWarnings("unused")
public class CurrentDeliverySiteConfigDescriptor extends DeliverySiteConfigTypeDescriptor {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentDeliverySiteConfigDescriptor() {
        // Field mappings are inherited from DeliverySiteConfigTypeDescriptor; this class adds only
        // the element name and namespace.
        super();
        // Adds the type descriptor as parent without flattening, so the element descriptor and the
        // type descriptor stay separate objects.
        setExtendsWithoutFlatten(new DeliverySiteConfigTypeDescriptor());
        // Unmarshalling matches the element only under this namespace URI together with the name
        // below.
        nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        xmlName = "CurrentDeliverySiteConfig";
        // true marks CurrentDeliverySiteConfig as a named element and not an anonymous type.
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
        // No access mode is declared, so null is returned.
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
        // The identity field is never set, so the parent's identity is returned.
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
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentDeliverySiteConfig.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // Always null, so the marshaller chooses the prefix.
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
        // The descriptor serves as its own type validator, so schema checks on
        // CurrentDeliverySiteConfig go through the inherited field rules.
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
