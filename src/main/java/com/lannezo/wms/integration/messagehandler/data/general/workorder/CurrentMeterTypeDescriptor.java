package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class CurrentMeterTypeDescriptor.
 */
@SuppressWarnings("rawtypes")
public class CurrentMeterTypeDescriptor extends MeterTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _elementDefinition
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix
     */
    private java.lang.String _nsPrefix;

    /**
     * Field _nsURI
     */
    private java.lang.String _nsURI;

    /**
     * Field _xmlName
     */
    private java.lang.String _xmlName;

    /**
     * Field _identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    @SuppressWarnings("unchecked")
	public CurrentMeterTypeDescriptor() {
        // Chains to the MeterTypeDescriptor constructor first, so the inherited field descriptors
        // are registered before the two fields added here.
        super();
        // Links to a fresh parent descriptor without flattening, so the parent's fields stay with
        // MeterTypeDescriptor and are reached through getExtends rather than copied into this one.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterTypeDescriptor());
        // The same namespace is set on each field descriptor below; if it changes here, those
        // settings must change with it or the child elements will not match.
        _nsURI = "http://schemas.utility.example/general/WorkOrder";
        _xmlName = "CurrentMeterType";
        // False means this descriptor describes a named type rather than a global element, so the
        // type's own name is not the root element name.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for each field below; every field must finish its
        // setHandler, addFieldDescriptor and setValidator calls before desc is reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;

        //-- initialize element descriptors

        //-- _newReadingConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration.class, "_newReadingConfiguration", "NewReadingConfiguration", org.exolab.castor.xml.NodeType.Element);
        // Castor calls this handler to read and write _newReadingConfiguration on a
        // CurrentMeterType; the object it is given must be a CurrentMeterType or the cast fails.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @SuppressWarnings("unused")
			public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                CurrentMeterType target = (CurrentMeterType) object;
                return target.getNewReadingConfiguration();
            }
            
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    CurrentMeterType target = (CurrentMeterType) object;
                    // A value of the wrong type fails the cast here, and the catch below turns it
                    // into an IllegalStateException that carries only the message text, not the
                    // original exception.
                    target.setNewReadingConfiguration( (com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            
            // Castor calls this when unmarshalling to create the child object before filling it;
            // the parent argument is not used.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/general/WorkOrder");
        // Single-valued, so a later NewReadingConfiguration element replaces the earlier value
        // instead of being added to a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _newReadingConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after addFieldDescriptor; it still takes effect because desc
        // is the same object that was registered.
        desc.setValidator(fieldValidator);
        //-- _newMeterConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeterConfiguration.class, "_newMeterConfiguration", "NewMeterConfiguration", org.exolab.castor.xml.NodeType.Element);
        // Same pattern as the handler above, this time for _newMeterConfiguration.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @SuppressWarnings("unused")
			public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                CurrentMeterType target = (CurrentMeterType) object;
                return target.getNewMeterConfiguration();
            }
            
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    CurrentMeterType target = (CurrentMeterType) object;
                    target.setNewMeterConfiguration( (com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeterConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeterConfiguration();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/general/WorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _newMeterConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    } //-- com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeterTypeDescriptor()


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
        // Null means no access mode is set for this class.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the class descriptor for the extended class.
     */
    @Override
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
    @Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // If no identity field is set here, the parent type's identity is used; _identity is never
        // assigned in this class, so the parent's answer is always what is returned.
        if (_identity == null) {
            return super.getIdentity();
        }
        return _identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
	@SuppressWarnings("unchecked")
	public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeterType.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
	public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned, so this always returns null.
        return _nsPrefix;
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
        return _nsURI;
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
        // The descriptor serves as its own type validator, using the field validators set in the
        // constructor.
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
        return _xmlName;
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
        return _elementDefinition;
    } //-- boolean isElementDefinition() 

}
