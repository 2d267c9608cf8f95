package com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement;

/**
 * Class AcknowledgementDescriptor.
 */
public class AcknowledgementDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public AcknowledgementDescriptor() {
        // The field descriptors are built once per descriptor instance. Header is added before
        // Data, and with the sequence compositor that is the element order in the XML, so swapping
        // the two blocks changes the expected document.
        super();
        // Both fields repeat this URI in setNameSpaceURI. If one copy is changed without the
        // others, the class and its child elements end up in different namespaces.
        _nsURI = "http://schemas.fortum.com/std/Acknowledgement";
        _xmlName = "Acknowledgement";
        // True marks Acknowledgement as a global element, so it can be the document root.
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for each field block. Every block must reassign desc,
        // handler and fieldValidator before using them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Acknowledgement target = (Acknowledgement) object;
                return target.getHeader();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, including a ClassCastException for a value of the wrong type, is
                // rethrown as IllegalStateException carrying only the original exception's text.
                try {
                    Acknowledgement target = (Acknowledgement) object;
                    target.setHeader( (com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Header) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Creates the empty child object that unmarshalling then fills from the Header
                // element.
                return new com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Header();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/Acknowledgement");
        // Single-valued, so the field holds one Header, not a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set on this validator, so Castor's defaults apply to Header.
        desc.setValidator(fieldValidator);

        //-- _data
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data.class, "_data", "Data", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Acknowledgement target = (Acknowledgement) object;
                return target.getData();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                // Wrapping works as for Header. A wrong value type surfaces as
                // IllegalStateException.
                try {
                    Acknowledgement target = (Acknowledgement) object;
                    target.setData( (com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Creates the empty Data object that unmarshalling then fills.
                return new com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/Acknowledgement");
        // Single-valued, so the field holds one Data, not a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _data
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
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
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Null leaves the access mode to Castor's default.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // _identity is never assigned, so this always returns null. The class has no identity
        // field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Acknowledgement.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned, so no prefix is fixed here.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own type validator and checks the field validators added in
        // the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        return _elementDefinition;
    }

}
