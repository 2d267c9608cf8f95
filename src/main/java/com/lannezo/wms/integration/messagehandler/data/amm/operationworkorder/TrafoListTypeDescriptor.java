package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class TrafoListTypeDescriptor.
 */
@SuppressWarnings("unused")
public class TrafoListTypeDescriptor extends  org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field nsPrefix. */
    private java.lang.String nsPrefix;

    /** Field nsURI. */
    private java.lang.String nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";

    /** Field xmlName. */
    private java.lang.String xmlName = "TrafoListType";

    /** Field elementDefinition. */
    private boolean elementDefinition;

    /** Field identity. */
    @SuppressWarnings("rawtypes")
	private org.exolab.castor.xml.XMLFieldDescriptor identity;


    /**
     * Describes the single repeated TrafoList child of TrafoListType.
     */
    public TrafoListTypeDescriptor() {
        super();
        elementDefinition = false;
       
//-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
//-- initialize element descriptors

        //-- _trafoListList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(TrafoList.class, "_trafoListList", "TrafoList", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TrafoListType target = (TrafoListType) object;
                // Returns a copy of the list as an array, which is what Castor marshals for a
                // multivalued field.
                return target.getTrafoList();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TrafoListType target = (TrafoListType) object;
                    // Castor calls this once for each TrafoList element, so the items are appended
                    // in document order.
                    target.addTrafoList( (TrafoList) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor needs a fresh TrafoList for each element before it fills in that
                // element's fields.
                return new TrafoList();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
        desc.setRequired(true);
        // Being multivalued makes Castor call setValue once per element and not replace the whole
        // list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _trafoListList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At least one TrafoList is required. An empty list fails validation even though the class
        // starts out empty.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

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
     * @return the extended ClassDescriptor
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // TrafoListType has no schema base type.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    @SuppressWarnings("rawtypes")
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
    @SuppressWarnings("rawtypes")
    public java.lang.Class getJavaClass(
    ) {
        return TrafoListType.class;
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
     *  element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
