package com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement;

/**
 * Class DataDescriptor.
 */
public class DataDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DataDescriptor() {
        super();
        // Incoming Data elements, and each field below, must carry this namespace URI to be
        // matched.
        _nsURI = "http://schemas.fortum.com/std/Acknowledgement";
        _xmlName = "Data";
        // Data is described as a global element, so it can be marshalled and unmarshalled as a
        // document root.
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The compositor set above is a sequence, so the order of the addFieldDescriptor calls
        // below fixes the element order: TotalNumber, NumberAccepted, NumberOfErrors,
        // ResponseReasonList. Reordering them changes the expected XML.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _totalNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_totalNumber", "TotalNumber", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                // Returning null for an unset count lets Castor leave the element out instead of
                // writing 0.
                if (!target.hasTotalNumber()) { return null; }
                return new java.lang.Integer(target.getTotalNumber());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Data target = (Data) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteTotalNumber();
                        return;
                    }
                    // The value is expected to arrive as an Integer; any other type raises
                    // ClassCastException, which the catch below rewraps.
                    target.setTotalNumber( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Every failure, including a bad cast, leaves as IllegalStateException
                    // carrying only ex.toString(). The original exception is not attached as the
                    // cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // An int field needs no object built before its value is set, so no instance is
                // supplied.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/Acknowledgement");
        // Single-valued: one TotalNumber element maps to one int.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _totalNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // No minimum or maximum is set on this IntValidator, so it imposes no range on the
            // value.
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        // desc still points at the descriptor already added, so attaching the validator after
        // addFieldDescriptor still takes effect.
        desc.setValidator(fieldValidator);
        //-- _numberAccepted
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_numberAccepted", "NumberAccepted", org.exolab.castor.xml.NodeType.Element);
        // Same handling as TotalNumber: null when unset, delete on null input.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                if (!target.hasNumberAccepted()) { return null; }
                return new java.lang.Integer(target.getNumberAccepted());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Data target = (Data) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteNumberAccepted();
                        return;
                    }
                    target.setNumberAccepted( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/Acknowledgement");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _numberAccepted
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _numberOfErrors
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(int.class, "_numberOfErrors", "NumberOfErrors", org.exolab.castor.xml.NodeType.Element);
        // Same handling as TotalNumber, for NumberOfErrors.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                if (!target.hasNumberOfErrors()) { return null; }
                return new java.lang.Integer(target.getNumberOfErrors());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Data target = (Data) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteNumberOfErrors();
                        return;
                    }
                    target.setNumberOfErrors( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/Acknowledgement");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _numberOfErrors
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _responseReasonList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList.class, "_responseReasonList", "ResponseReasonList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                Data target = (Data) object;
                // An object field needs no presence flag. A null list is reported as null and the
                // element is left out.
                return target.getResponseReasonList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Data target = (Data) object;
                    target.setResponseReasonList( (com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Gives Castor an empty list to fill while reading the ResponseReasonList element;
                // it is then stored through setValue.
                return new com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/Acknowledgement");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _responseReasonList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No type validator is attached for the list here.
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
        // _identity is never assigned in this class, so this always returns null and Data has no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned here, so this returns null and no prefix is fixed by the
        // descriptor.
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
        // The descriptor acts as its own type validator and checks Data through the field
        // validators registered in the constructor.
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
