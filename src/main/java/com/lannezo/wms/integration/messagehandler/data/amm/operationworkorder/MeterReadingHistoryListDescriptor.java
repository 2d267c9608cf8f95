package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterReadingHistoryListDescriptor.
 */
@SuppressWarnings("unused") 
public class MeterReadingHistoryListDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingListTypeDescriptor {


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

    public MeterReadingHistoryListDescriptor() {
        // The no-argument super constructor registers the inherited field descriptors before the
        // parent type is recorded below.
        super();
        // The parent descriptor is recorded as the extended type without copying its fields again,
        // so getExtends reports it while the element keeps its own name.
        this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingListTypeDescriptor());
        // The namespace must match the one on the inherited field descriptors, or elements will
        // not match during unmarshalling.
        nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        // This root element name differs from "MeterReadingListType", so this descriptor is picked
        // for that element rather than the parent type.
        xmlName = "MeterReadingHistoryList";
        // True marks this as a global element, unlike the parent type descriptor, which sets
        // false.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingHistoryListDescriptor()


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
        // A null access mode leaves the choice to the framework default.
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
        // With no identity of its own, this falls back to the inherited identity, which is null in
        // the parent descriptor.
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
        // Documents of this element map to MeterReadingHistoryList even though the content layout
        // comes from MeterReadingListType.
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingHistoryList.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // The prefix is never assigned, so it stays null and the marshaller picks the prefix.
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
        // The descriptor acts as its own validator, so the field validators set up by the parent
        // enforce the occurrence rules.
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
        // The name is assigned only in the constructor, so it is the same on every call.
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
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
