package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterReadingListDescriptor.
 */
@SuppressWarnings("unused") 
public class MeterReadingListDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field elementDefinition.
     */
    private boolean elementDefinition;

    /**
     * Field nsPrefix.
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI.
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName.
     */
    private java.lang.String xmlName;

    /**
     * Field identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterReadingListDescriptor() {
        // The super constructor registers the MeterReadingType field descriptors before the parent
        // type is recorded below.
        super();
        // The parent is recorded without flattening, so fields are not registered a second time.
        this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingTypeDescriptor());
        // This namespace must equal the one used for child elements in
        // MeterReadingListTypeDescriptor, or list items will not be recognised.
        nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        // This matches the item element name given to the multivalued field in
        // MeterReadingListTypeDescriptor.
        xmlName = "MeterReadingList";
        // This is a global element, while its parent type descriptor is not.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingListDescriptor()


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
        // Null means no explicit access mode, so the framework default applies.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the descriptor of the extended class.
     */
    @Override()
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return (identity == null) ? super.getIdentity() : identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    @Override()
    public java.lang.Class getJavaClass(
    ) {
        // Each MeterReadingList item element produces an instance of this class.
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // The prefix is never assigned and stays null.
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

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
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override()
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // Validation goes through this descriptor and the field validators it inherited.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override()
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    @Override()
    public boolean isElementDefinition(
    ) {
        // This is always true, as set in the constructor.
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
