package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class CommunicationInformationListDescriptor.
 */
public class CommunicationInformationListDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix.
     */
    private java.lang.String _nsPrefix;

    /**
     * Field _nsURI.
     */
    private java.lang.String _nsURI;

    /**
     * Field _xmlName.
     */
    private java.lang.String _xmlName;

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CommunicationInformationListDescriptor() {
        super();
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        _xmlName = "CommunicationInformationList";
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The compositor set above is a sequence, so child elements are expected in the order
        // their descriptors are registered. These three locals are reused by the block below.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _communicationInformationList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_communicationInformationList", "CommunicationInformation", org.exolab.castor.xml.NodeType.Element);
        // The field is the whole list, but the element name is CommunicationInformation. Each
        // repeated element is one String entry.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                CommunicationInformationList target = (CommunicationInformationList) object;
                // Returns all entries as one array. The marshaller writes one
                // CommunicationInformation element per entry, in list order.
                return target.getCommunicationInformation();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    CommunicationInformationList target = (CommunicationInformationList) object;
                    // Called once per element and appends. Unmarshalling into an object that
                    // already holds entries adds to them and replaces none.
                    target.addCommunicationInformation((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null because entries are Strings built from element text, so there is no
                // object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        // Multivalued: this matches getValue returning an array and setValue appending a single
        // entry.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _communicationInformationList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero means an empty list, with no CommunicationInformation elements, still
        // validates. No maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Binds this descriptor to CommunicationInformationList; the handler casts above rely on
        // this.
        return CommunicationInformationList.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
