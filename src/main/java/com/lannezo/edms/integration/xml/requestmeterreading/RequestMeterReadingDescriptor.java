/*
 * Castor XML uses this descriptor to marshal and unmarshal RequestMeterReading as a root element
 * in its own namespace. The constructor registers two child-element descriptors in sequence order,
 * Header then DataRows, and each is marked required with a minimum of one occurrence. Each
 * descriptor's anonymous handler reads the child through the RequestMeterReading getter, writes it
 * through the setter, and creates an empty child object for the unmarshaller to fill. The getter
 * methods report the element's name, namespace and Java class to Castor, and the descriptor serves
 * as its own validator.
 */
package com.lannezo.edms.integration.xml.requestmeterreading;

/**
 * Class RequestMeterReadingDescriptor.
 */
public class RequestMeterReadingDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;
    
    /**
     * Field nsURI
     */
    private java.lang.String nsURI;
    
    /**
     * Field xmlName
     */
    private java.lang.String xmlName;
    
    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    
    /**
     * Field elementDefinition
     */
    private boolean elementDefinition;


      //----------------/
     //- Constructors -/
    //----------------/

    public RequestMeterReadingDescriptor() {
        super();
        // The namespace URI and element name are what getNameSpaceURI and getXMLName return;
        // elementDefinition set to true tells Castor this descriptor stands for an element
        // declaration.
        nsURI = "http://schemas.fortum.com/edms/RequestMeterReading";
        xmlName = "RequestMeterReading";
        elementDefinition = true;
        // With a sequence compositor the child elements must come in the order their descriptors
        // are added below: Header first, then DataRows.
        setCompositorAsSequence();
        // The three locals are reused for each field: each block builds a descriptor in temp,
        // attaches a handler and validator, and registers it with addFieldDescriptor.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  temp              = null;
        org.exolab.castor.mapping.FieldHandler             handler           = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator    = null;
        //-- initialize element descriptors
        
        //-- _header
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.edms.integration.xml.requestmeterreading.Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        // Castor passes the RequestMeterReading instance as object, so the cast holds only for
        // that class; newInstance gives a fresh Header for the unmarshaller to populate before
        // setValue stores it.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RequestMeterReading target = (RequestMeterReading) object;
                return target.getHeader();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure in the cast or the setter is rethrown as IllegalStateException whose
                // message is the original exception's toString text.
                try {
                    RequestMeterReading target = (RequestMeterReading) object;
                    target.setHeader( (com.lannezo.edms.integration.xml.requestmeterreading.Header) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.lannezo.edms.integration.xml.requestmeterreading.Header();
            }
        } );
        temp.setHandler(handler);
        temp.setNameSpaceURI("http://schemas.fortum.com/edms/RequestMeterReading");
        // Required together with minOccurs 1 below means a document with no Header fails
        // validation; not multivalued means a single Header is expected.
        temp.setRequired(true);
        temp.setMultivalued(false);
        addFieldDescriptor(temp);
        
        //-- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        temp.setValidator(fieldValidator);
        
        //-- _dataRows
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.edms.integration.xml.requestmeterreading.DataRows.class, "_dataRows", "DataRows", org.exolab.castor.xml.NodeType.Element);
        // Works like the Header handler but for DataRows, which is also required, single-valued
        // and must follow Header.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RequestMeterReading target = (RequestMeterReading) object;
                return target.getDataRows();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RequestMeterReading target = (RequestMeterReading) object;
                    target.setDataRows( (com.lannezo.edms.integration.xml.requestmeterreading.DataRows) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.lannezo.edms.integration.xml.requestmeterreading.DataRows();
            }
        } );
        temp.setHandler(handler);
        temp.setNameSpaceURI("http://schemas.fortum.com/edms/RequestMeterReading");
        temp.setRequired(true);
        temp.setMultivalued(false);
        addFieldDescriptor(temp);
        
        //-- validation code for: _dataRows
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        temp.setValidator(fieldValidator);
    } //-- com.lannezo.edms.integration.xml.requestmeterreading.RequestMeterReadingDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode and no parent descriptor are declared, so Castor treats
        // RequestMeterReading as a standalone class.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // No code in this class assigns identity, so this returns null; nsPrefix in
        // getNameSpacePrefix is likewise never set here.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        // This class is the type Castor instantiates for the root element, and the handlers above
        // cast to it.
        return com.lannezo.edms.integration.xml.requestmeterreading.RequestMeterReading.class;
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
        // Returning this makes the descriptor its own TypeValidator, so validation checks the
        // field validators registered in the constructor.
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
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
