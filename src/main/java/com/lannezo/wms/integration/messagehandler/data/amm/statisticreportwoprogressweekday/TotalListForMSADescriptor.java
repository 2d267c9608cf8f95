package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class TotalListForMSADescriptor.
 */
@SuppressWarnings("all")
public class TotalListForMSADescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    /**
     * Namespace URI reported for the TotalListForMSA element. Keep it equal to the namespace set
     * on the TotalMSA field below so the parent and child are matched in the same namespace.
     */
    private java.lang.String nsURI = "http://schemas.energy-company.example/amm/StatisticReportWOProgressWeekday";
    private java.lang.String xmlName = "TotalListForMSA";
    /**
     * True because TotalListForMSA is described as an element in its own right, not only as a
     * named type.
     */
    private boolean elementDefinition = true;

    @SuppressWarnings("unused")
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public TotalListForMSADescriptor() {
        super();
        
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for each registered field; this class registers only
        // TotalMSA.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize element descriptors
        
        //-- _totalMSA
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.TotalMSA.class, "_totalMSA", "TotalMSA", org.exolab.castor.xml.NodeType.Element);
        // This handler lets Castor read and write the TotalMSA child through the bean getter and
        // setter.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
			public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TotalListForMSA target = (TotalListForMSA) object;
                return target.getTotalMSA();
            }
            @Override
			public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TotalListForMSA target = (TotalListForMSA) object;
                    target.setTotalMSA( (TotalMSA) value);
                } catch (java.lang.Exception ex) {
                    // A failing cast or setter, such as a value of another type, surfaces as
                    // IllegalStateException carrying only the text of the original exception.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance( java.lang.Object parent ) {
                // The unmarshaller calls this to create an empty TotalMSA before filling in its
                // content.
                return new TotalMSA();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy-company.example/amm/StatisticReportWOProgressWeekday");
        // Required and single-valued, so exactly one TotalMSA child is expected.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _totalMSA
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With a minimum of one occurrence, validation rejects an instance whose TotalMSA is null.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.TotalListForMSADescriptor()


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
        // Null means no access mode is declared for this class.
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
        // This descriptor extends no other descriptor, so all fields come from the constructor
        // above.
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
        return com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.TotalListForMSA.class;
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
        // The descriptor serves as its own validator, so the field validators registered in the
        // constructor are the rules that get checked.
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
