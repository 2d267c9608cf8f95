package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Castor XML descriptor for KeyListType.
 */
public class KeyListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyListTypeDescriptor() {
        super();
        nsURI = "http://schemas.fortum.com/mwm/SearchCustomerFacility";
        xmlName = "KeyListType";
        // False because KeyListType is a named type, not an element; KeyListDescriptor supplies
        // the element form.
        elementDefinition = false;
        // Keys must appear in declared order within the parent element.
        setCompositorAsSequence();
        
        
        
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler        handler        = null;
        org.exolab.castor.xml.FieldValidator          fieldValidator = null;
        //-- initialize element descriptors
        
        //-- _keyList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key.class, "_keyList", "Key", org.exolab.castor.xml.NodeType.Element);
        // The handler is how Castor reads and writes _keyList, since the field is private.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
			public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                KeyListType target = (KeyListType) object;
                // Marshalling gets an array copy of the keys, one Key element per entry.
                return target.getKey();
            }
            @Override
			public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    KeyListType target = (KeyListType) object;
                    // Unmarshalling calls this once per Key element, so keys build up by appending
                    // rather than being set all at once.
                    target.addKey( (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key) value);
                }
                catch (java.lang.Exception ex) {
                    // Any failure, including a value that is not a Key, is rethrown as
                    // IllegalStateException holding only the message text; the original stack
                    // trace is lost.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance( java.lang.Object parent ) {
                // Castor creates the Key to be filled from the XML before handing it to setValue.
                return new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key();
            }
        };
        desc.setHandler(handler);
        // Child Key elements must be in the same namespace as the type.
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/SearchCustomerFacility");
        // Multivalued makes Castor accept repeated Key elements and route each one through
        // setValue.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
                // MinOccurs 0 allows an empty list; no maximum is set, so any number of keys
                // validates.
                fieldValidator = new org.exolab.castor.xml.FieldValidator();
                {
                    //-- validation code for: _keyList
                    fieldValidator.setMinOccurs(0);
                }
        desc.setValidator(fieldValidator);
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.KeyListTypeDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * @return the extends NONE
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // This is the root of its hierarchy; element descriptors point back here through
        // getExtends.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * @return the identity field, null if this class has no
     * identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // No identity is assigned, so this returns null.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass()
    {
        return com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.KeyListType.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition()
    {
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
