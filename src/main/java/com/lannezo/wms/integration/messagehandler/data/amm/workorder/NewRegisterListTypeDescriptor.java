package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class NewRegisterListTypeDescriptor.
 */
public class NewRegisterListTypeDescriptor extends
        org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /** Field identity */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /** Field nsPrefix */
    private java.lang.String nsPrefix;

    /** Field nsURI */
    private java.lang.String nsURI;

    /** Field xmlName */
    private java.lang.String xmlName;

    /** Field elementDefinition */
    private boolean elementDefinition;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public NewRegisterListTypeDescriptor() {
        super();
        this.nsURI = "http://schemas.fortum.com/amm/WorkOrder";
        this.xmlName = "NewRegisterListType";
        this.elementDefinition = false;
        // Child elements must appear in the order their field descriptors are added below.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        // -- _newRegisterList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                NewRegister.class, "_newRegisterList",
                "NewRegister", org.exolab.castor.xml.NodeType.Element);
        // Marshalling reads the whole list as an array through getValue, while unmarshalling calls
        // setValue once per element, so each call appends rather than replaces.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                NewRegisterListType target = (NewRegisterListType) object;
                return target.getNewRegister();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    NewRegisterListType target = (NewRegisterListType) object;
                    target.addNewRegister((NewRegister) value);
                } catch (Exception ex) {
                    // Any failure, including a wrong value type, surfaces as IllegalStateException
                    // carrying only the original message text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Gives the unmarshaller an empty NewRegister to fill before it is passed to setValue.
            public Object newInstance(final Object parent) {
                return new NewRegister();
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        // Required together with minimum occurrence 1 means an empty list fails validation.
        desc.setRequired(true);
        // Multivalued makes repeated NewRegister elements map onto the one list field.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _newRegisterList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With zero NewRegister entries isValid returns false and validate throws.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is declared for this type.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // This type extends no other described type.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     *         identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return NewRegisterListType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     *         unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by
     *         this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own type validator.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     *         of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
