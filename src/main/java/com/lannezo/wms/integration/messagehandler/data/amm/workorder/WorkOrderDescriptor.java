/*
 * Tells Castor XML how a WorkOrder object maps to the global WorkOrder element in the work-order
 * namespace. The constructor registers two single-valued, required child elements, Header then
 * Data, as an ordered sequence. Each has a handler that reads and writes the matching WorkOrder
 * property and creates an empty child object for the unmarshaller to fill. Each child carries a
 * minimum-occurrence rule of one, and the descriptor acts as its own validator, so a WorkOrder
 * lacking either child fails validation.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

public class WorkOrderDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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
    private java.lang.String xmlName = "WorkOrder";

    /**
     * Field elementDefinition
     */
    private boolean elementDefinition = true;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderDescriptor() {
        super();
        // Sequence compositor: Header must come before Data, matching the order in which the two
        // field descriptors are added below; swapping the blocks would change the expected element
        // order.
        setCompositorAsSequence();
        // These three locals are reused for each child; each descriptor is registered and given
        // its validator before the variables are reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc           = null;
        org.exolab.castor.mapping.FieldHandler            handler        = null;
        org.exolab.castor.xml.FieldValidator              fieldValidator = null;
        //-- initialize element descriptors
        
        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The cast assumes Castor passes the WorkOrder being marshalled; any other object
                // raises ClassCastException here, outside the wrapping used in setValue.
                WorkOrder target = (WorkOrder) object;
                return target.getHeader();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrder target = (WorkOrder) object;
                    // Single-valued, so this replaces any earlier Header rather than adding to it.
                    target.setHeader( (com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header) value);
                }
                catch (Exception ex) {
                    // The original exception survives only as the message text of the
                    // IllegalStateException.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Gives the unmarshaller an empty Header to populate from the Header element's
                // content before setValue stores it.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Minimum of one: a WorkOrder whose Header is null fails validation.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        
        //-- _data
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Data.class, "_data", "Data", org.exolab.castor.xml.NodeType.Element);
        // Same handler pattern as for Header, bound to the Data property.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                WorkOrder target = (WorkOrder) object;
                return target.getData();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    WorkOrder target = (WorkOrder) object;
                    target.setData( (com.lannezo.wms.integration.messagehandler.data.amm.workorder.Data) value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.Data();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Likewise, a null Data makes validation fail even when Header is present.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrderDescriptor()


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
        // No base descriptor is declared; the XML layout comes from the fields registered in the
        // constructor.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned in this class, so this returns null.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder.class;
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
        // The descriptor is its own validator, applying the required flags and minimum-occurrence
        // rules set in the constructor.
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
        // True: WorkOrder is a top-level element, not just a named type.
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
