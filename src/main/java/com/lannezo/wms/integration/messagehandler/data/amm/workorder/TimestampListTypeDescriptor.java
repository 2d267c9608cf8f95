/*
 * Tells Castor XML how to read and write TimestampListType content: a sequence of TimestampInfo
 * child elements in the work-order namespace, with at least one required. The constructor
 * registers a single multivalued field descriptor. Its handler reads the whole list as an array
 * and, when unmarshalling, appends each parsed TimestampInfo in document order, so list order
 * matches element order.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

public class TimestampListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI = "http://schemas.fortum.com/amm/WorkOrder";

    /**
     * Field xmlName
     */
    private java.lang.String xmlName = "TimestampListType";

    /**
     * Field elementDefinition
     */
    private boolean elementDefinition = false;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampListTypeDescriptor() {
        super();
        // Sequence compositor: children are expected and written in the order their field
        // descriptors are added.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc           = null;
        org.exolab.castor.mapping.FieldHandler            handler        = null;
        org.exolab.castor.xml.FieldValidator              fieldValidator = null;
        //-- initialize element descriptors
        
        //-- _timestampInfoList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo.class, "_timestampInfoList", "TimestampInfo", org.exolab.castor.xml.NodeType.Element);
        // Anonymous handler bridging Castor and the list accessors of TimestampListType; it holds
        // no state of its own.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TimestampListType target = (TimestampListType) object;
                // Returns a fresh array of the current entries, so marshalling sees a snapshot;
                // for an empty list this is a zero-length array.
                return target.getTimestampInfo();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TimestampListType target = (TimestampListType) object;
                    // Called once per TimestampInfo element because the field is multivalued, so
                    // each call appends; three elements in the input give a list of size 3 in the
                    // same order.
                    target.addTimestampInfo( (com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo) value);
                }
                catch (Exception ex) {
                    // Any failure, for example a ClassCastException when the value is not a
                    // TimestampInfo, is rethrown as IllegalStateException carrying only the
                    // original's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Supplies the empty TimestampInfo that the unmarshaller fills before handing it
                // to setValue.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setRequired(true);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With a minimum of one, a list holding no TimestampInfo entries fails validate, and
        // isValid then returns false.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampListTypeDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No base descriptor: this is the root of the chain that TimestampListDescriptor extends.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampListType.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method isElementDefinition
     */
    public boolean isElementDefinition()
    {
        // False because this describes a named complex type, not an element of its own;
        // TimestampListDescriptor supplies the element.
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
