package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class WorkOrderComponentListItemDescriptor.
 */
@SuppressWarnings("unused")
public class WorkOrderComponentListItemDescriptor extends WorkOrderComponentTypeDescriptor {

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
     * The fields come from WorkOrderComponentTypeDescriptor. The XML name below is the same as
     * WorkOrderComponentListDescriptor's, and only getJavaClass tells the two apart.
     */
    public WorkOrderComponentListItemDescriptor() {
        super();
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentTypeDescriptor());
        nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
        // This shares the element name with WorkOrderComponentListDescriptor, so which class a
        // WorkOrderComponentList element maps to depends on which descriptor Castor resolves.
        xmlName = "WorkOrderComponentList";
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
        // Returns the base descriptor's identity, because no identity of its own is set.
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
        // Maps items to WorkOrderComponentListItem, which must fit the casts in
        // WorkOrderComponentTypeDescriptor's handlers.
        return WorkOrderComponentListItem.class;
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
    @Override
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
