package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class WeekdayDataTypeDescriptor.
 */
@SuppressWarnings("all")
public class WeekdayDataTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    /**
     * Namespace shared by both fields registered below.
     */
    private java.lang.String nsURI = "http://schemas.energy-company.example/amm/StatisticReportWOProgressWeekday";
    private java.lang.String xmlName = "WeekdayDataType";
    /**
     * False because WeekdayDataType is a named complex type, not an element; WeekdayDataDescriptor
     * supplies the element name.
     */
    private boolean elementDefinition = false;

    @SuppressWarnings("unused")
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public WeekdayDataTypeDescriptor() {
        super();
        
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize element descriptors
        
        //-- _weekday
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(org.exolab.castor.types.Date.class, "_weekday", "Weekday", org.exolab.castor.xml.NodeType.Element);
        // This handler reads and writes Weekday through the bean accessors; the target is cast to
        // the abstract type so any subclass can be handled.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
			public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                WeekdayDataType target = (WeekdayDataType) object;
                return target.getWeekday();
            }
            @Override
			public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WeekdayDataType target = (WeekdayDataType) object;
                    target.setWeekday( (org.exolab.castor.types.Date) value);
                } catch (java.lang.Exception ex) {
                    // A wrong value type or a failing setter becomes IllegalStateException with
                    // only the original exception's message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance( java.lang.Object parent ) {
                // The unmarshaller starts from an empty Date and fills it from the element text.
                return new org.exolab.castor.types.Date();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy-company.example/amm/StatisticReportWOProgressWeekday");
        // Weekday is required and single-valued.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _weekday
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At least one Weekday must be present.
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            // Adds a date-time check on the value itself, on top of the presence check.
            org.exolab.castor.xml.validators.DateTimeValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _fixedTimestampList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestampList.class, "_fixedTimestampList", "FixedTimestampList", org.exolab.castor.xml.NodeType.Element);
        // This handler reads and writes FixedTimestampList through the bean accessors.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
			public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                WeekdayDataType target = (WeekdayDataType) object;
                return target.getFixedTimestampList();
            }
            @Override
			public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WeekdayDataType target = (WeekdayDataType) object;
                    target.setFixedTimestampList( (com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestampList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestampList();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy-company.example/amm/StatisticReportWOProgressWeekday");
        // FixedTimestampList is also required and single-valued, in sequence after Weekday.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fixedTimestampList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Validation fails while FixedTimestampList is null.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayDataTypeDescriptor()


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
        // This type descriptor extends nothing; element descriptors extend it instead.
        return null;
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
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
	public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayDataType.class;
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
