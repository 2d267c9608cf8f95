package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class WeekdayListDescriptor.
 */
@SuppressWarnings("all")
public class WeekdayListDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    /**
     * Namespace reported for the WeekdayList element and also set on its WeekdayData children.
     */
    private java.lang.String nsURI = "http://schemas.energy-company.example/amm/StatisticReportWOProgressWeekday";
    private java.lang.String xmlName = "WeekdayList";
    private boolean elementDefinition = true;

    @SuppressWarnings("unused")
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public WeekdayListDescriptor() {
        super();
        
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize element descriptors
        
        //-- _weekdayDataList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(WeekdayData.class, "_weekdayDataList", "WeekdayData", org.exolab.castor.xml.NodeType.Element);
        // getValue returns the whole array, while setValue adds one item per call. This asymmetry
        // is what a multivalued field expects.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
			public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                WeekdayList target = (WeekdayList) object;
                return target.getWeekdayData();
            }
            @Override
			public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WeekdayList target = (WeekdayList) object;
                    // The value is appended rather than replacing the list, so repeated
                    // WeekdayData elements accumulate in document order.
                    target.addWeekdayData( (WeekdayData) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh WeekdayData is created for each element read.
                return new WeekdayData();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy-company.example/amm/StatisticReportWOProgressWeekday");
        // Multivalued, and not marked required, so any number of WeekdayData elements may appear.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _weekdayDataList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero is the minimum, so an empty WeekdayList passes validation; no maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayListDescriptor()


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
        // WeekdayList extends no other descriptor.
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
        return WeekdayList.class;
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
        // The descriptor serves as its own validator, applying the field validator registered
        // above.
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
