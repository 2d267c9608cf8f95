package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Castor metadata for KeyListType: one optional, repeating Key child element in the WorkOrder
 * namespace.
 */
public class KeyListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private java.lang.String nsPrefix;

    private java.lang.String nsURI= "http://schemas.fortum.com/amm/WorkOrder";

    private java.lang.String xmlName= "KeyListType";

    /**
     * False because KeyListType is a named type; KeyListDescriptor covers the global element.
     */
    private boolean elementDefinition= false;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public KeyListTypeDescriptor() {
        super();
        // Children are matched in sequence order; with only one child this means nothing beyond
        // its repetition.
        this.setCompositorAsSequence();

        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc= null;
        org.exolab.castor.mapping.FieldHandler        handler= null;
        org.exolab.castor.xml.FieldValidator            fieldValidator= null;

        //---------/
        //- Key -/
        //---------/

        desc= new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        		com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key.class,
        		"_keyList",
        		"Key",
        		org.exolab.castor.xml.NodeType.Element);
        // Castor calls getValue when marshalling and setValue once for each Key element when
        // unmarshalling.
        handler= (new org.exolab.castor.xml.XMLFieldHandler() {

            @Override
			public java.lang.Object getValue(final java.lang.Object object) 
                        throws java.lang.IllegalStateException
            {
                KeyListType target = (KeyListType) object;
                // Returns an array copy, which Castor walks to write one Key element per entry.
                return target.getKey();
            }

            @Override
			public void setValue(final java.lang.Object object, final java.lang.Object value) 
                        throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                // Appends rather than replaces, so repeated Key elements build up in document
                // order.
                try {
                    KeyListType target = (KeyListType) object;
                    target.addKey((com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key) value);
                } catch (Exception ex) {
                    // Wraps any failure, including a ClassCastException from a non-Key value, as
                    // IllegalStateException with only the message text kept.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            @Override
			public Object newInstance(final Object parent) {
                // Gives Castor an empty Key to fill in from the element's content.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrder");
        // Multivalued lets the Key element repeat any number of times.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _keyList
        fieldValidator= new org.exolab.castor.xml.FieldValidator();
        // A minimum of 0 means a KeyList with no Key children is valid. No maximum is set.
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
    @Override
	public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    }

    /**
    * Method getExtends.
    * 
    * @return the extended XMLClassDescriptor
    */
    @Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // Null because this type descriptor has no parent; the element descriptor points here.
        return null;
    }

    /**
    * Method getIdentity.
    * 
    * @return the identity field, null if this class has no
    * identity.
    */
    @Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    }

    /**
    * Method getJavaClass.
    * 
    * @return the Java class represented by this descriptor.
    */
    @Override
	public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyListType.class;
    }

    /**
    * Method getNameSpacePrefix.
    * 
    * @return the namespace prefix to use when marshaling as XML.
    */
    @Override
	public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    }

    /**
    * Method getNameSpaceURI.
    * 
    * @return the namespace URI used when marshaling and
    * unmarshaling as XML.
    */
    @Override
	public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
    * Method getValidator.
    * 
    * @return a specific validator for the class described by this
    * ClassDescriptor.
    */
    @Override
	public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        return this;
    }

    /**
    * Method getXMLName.
    * 
    * @return the XML Name for the Class being described.
    */
    @Override
	public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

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
        return elementDefinition;
    }
}
