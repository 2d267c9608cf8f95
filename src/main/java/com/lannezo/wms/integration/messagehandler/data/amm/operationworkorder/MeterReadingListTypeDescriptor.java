package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterReadingListTypeDescriptor.
 */
@SuppressWarnings("unused") 
public class MeterReadingListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public MeterReadingListTypeDescriptor() {
        // As a base type descriptor, its fields are registered directly here rather than
        // inherited.
        super();
        // Every subclass descriptor repeats this namespace, so all of them must change together.
        nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        // This is the schema type name, and elementDefinition below is false because no element
        // has it as its own name.
        xmlName = "MeterReadingListType";
        // False marks this as a named type, not a global element; the subclass descriptors set
        // true.
        elementDefinition = false;
         //-- set grouping compositor
        setCompositorAsSequence();
        // These variables are reused for each field descriptor; only one field is set up here.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl        desc            = null;
        org.exolab.castor.mapping.FieldHandler                   handler         = null;
        org.exolab.castor.xml.FieldValidator                     fieldValidator  = null;

        //-- initialize element descriptors

        //-- _meterReadingListList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList.class, "_meterReadingListList", "MeterReadingList", org.exolab.castor.xml.NodeType.Element);
        // The handler reaches the list through its public accessors, not by reflection on the
        // private field.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override()
            public java.lang.Object getValue( final java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                // The object is cast to the abstract type, so any subclass instance works with
                // this handler.
                final MeterReadingListType target = (MeterReadingListType) object;
                // This returns a copied array, and the marshaller writes one element for each
                // entry.
                return target.getMeterReadingList();
            }
            @Override()
            public void setValue( final java.lang.Object object, final java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                // Each unmarshalled item is appended, so items keep their document order.
                try {
                    final MeterReadingListType target = (MeterReadingListType) object;
                    target.addMeterReadingList( (com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure, including a wrong value type, comes out as
                    // IllegalStateException carrying only the text of the cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            @Override()
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // A new item object is created for each MeterReadingList element before its
                // content is read.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList();
            }
        } );
        desc.setHandler(handler);
        // Items must be in this namespace to be matched to the field.
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        // Multivalued makes the unmarshaller call setValue once per repeated element instead of
        // replacing a single value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _meterReadingListList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of 0 allows an empty list; no maximum is set, so any number of items passes.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingListTypeDescriptor()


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
        // Null leaves the access mode to the framework default.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return null, as this type extends no other described class.
     */
    @Override()
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // This is the root type and extends no other described type.
        return null;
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
        // This field is never assigned, so the type has no identity field.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    @Override()
    public java.lang.Class getJavaClass(
    ) {
        // The abstract class is mapped here; concrete subclasses have their own descriptors.
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingListType.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // This is always null because it is never assigned.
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
        // The field validator set up in the constructor is applied through this descriptor.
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
        // This is the type name, not an element name.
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
        // This is always false for this type descriptor.
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
