package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

public class DataDescriptor extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderTypeDescriptor {


    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Describes the Data element. super() registers the WorkOrderType field descriptors, and the
     * parent descriptor set below serves as the extends target.
     */
    public DataDescriptor() {
        super();
        // set _extends to the parent descriptor object.
        this.setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderTypeDescriptor());
        // This must match the namespace of the type descriptor, or the element and its content
        // would be read in different namespaces.
        nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
        xmlName = "Data";
        // true because this describes a global element, not a named type.
        elementDefinition = true;
    }


    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned here, so this always returns the parent descriptor's
        // identity.
        if (identity == null) {
            return super.getIdentity();
        } else {
            return identity;
        }
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Data.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned, so it stays null and no fixed prefix is set.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // Returns itself, so the field validators inherited from WorkOrderTypeDescriptor apply to
        // Data.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that of a global
     * element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
