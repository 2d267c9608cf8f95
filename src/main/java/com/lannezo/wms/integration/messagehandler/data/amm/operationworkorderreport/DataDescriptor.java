package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class DataDescriptor.
 */
@SuppressWarnings("unused")
public class DataDescriptor extends OperationWorkOrderReportTypeDescriptor {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public DataDescriptor() {
        // Describes the Data element, whose fields are those of
        // OperationWorkOrderReportTypeDescriptor.
        super();
        // The report type descriptor is linked as parent without flattening, so Data keeps its own
        // element identity.
        setExtendsWithoutFlatten(new OperationWorkOrderReportTypeDescriptor());
        // Data is recognised only in this namespace, which keeps it apart from other elements
        // named Data.
        nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        // The local element name is bound to the Data class.
        xmlName = "Data";
        // true makes Data a named element, which lets it be marshalled as a document element.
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
        // No access mode is declared.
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
        // The local identity is never set, so the report type's identity is used.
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
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Data.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // The prefix stays null, so the marshaller assigns one for the URI.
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
        // Validating Data runs the inherited report type field rules through this descriptor.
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
