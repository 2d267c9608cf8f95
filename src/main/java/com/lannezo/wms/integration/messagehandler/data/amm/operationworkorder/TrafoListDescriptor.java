package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class TrafoListDescriptor.
 */
@SuppressWarnings("unused")
public class TrafoListDescriptor extends TrafoTypeDescriptor {

    /** Field nsPrefix. */
    private java.lang.String nsPrefix;

    /** Field nsURI. */
    private java.lang.String nsURI;

    /** Field xmlName. */
    private java.lang.String xmlName;

    /** Field elementDefinition. */
    private boolean elementDefinition;

    /** Field identity. */
    @SuppressWarnings("rawtypes")
	private org.exolab.castor.xml.XMLFieldDescriptor identity;


    /**
     * The inherited TrafoTypeDescriptor fields stay on this descriptor. The extra parent set
     * without flattening lets Castor see TrafoList as an extension of TrafoType.
     */
    public TrafoListDescriptor() {
        super();
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.TrafoTypeDescriptor());
        nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
        xmlName = "TrafoList";
        // True because TrafoList is a global element, unlike its base type.
        elementDefinition = true;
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
        // Returns the parent descriptor registered in the constructor.
        return super.getExtends();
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
        // Falls back to the parent's identity, because this class never sets its own identity
        // field.
        return identity == null
            ? super.getIdentity()
            : identity;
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
        // Maps the TrafoList element to the TrafoList class.
        return TrafoList.class;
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
        // These fields shadow the parent's private fields of the same name, so these getters must
        // be overridden to return the element's own values.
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
    @Override
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
