package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class WeekdayDataDescriptor.
 */
@SuppressWarnings("all")
public class WeekdayDataDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayDataTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    /**
     * Left unset here and assigned in the constructor, after the base type descriptor is built.
     */
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;

    @SuppressWarnings("unused")
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public WeekdayDataDescriptor() {
        super();
        // Links to the type descriptor without flattening, so the Weekday and FixedTimestampList
        // fields are reached through getExtends rather than copied.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayDataTypeDescriptor());
        // These values shadow the superclass fields, so WeekdayData is reported under its own
        // element name while its content model comes from WeekdayDataType.
        nsURI = "http://schemas.energy-company.example/amm/StatisticReportWOProgressWeekday";
        xmlName = "WeekdayData";
        // True marks WeekdayData as an element, whereas WeekdayDataTypeDescriptor reports false.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayDataDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
	public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the extended this class
     */
    @Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // Returns the descriptor passed to setExtendsWithoutFlatten in the constructor.
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    @Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // No identity is declared here, so the identity of the base type descriptor is used.
        return identity == null ? super.getIdentity() : identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
	public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
	public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override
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
    @Override
	public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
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
    @Override
	public boolean isElementDefinition(
    ) {
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
