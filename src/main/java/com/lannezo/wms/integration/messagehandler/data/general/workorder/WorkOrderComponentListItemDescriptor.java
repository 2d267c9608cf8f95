package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class WorkOrderComponentListItemDescriptor.
 */
public class WorkOrderComponentListItemDescriptor extends com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentTypeDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderComponentListItemDescriptor() {
        // The superclass constructor runs first and sets up the field descriptors inherited from
        // the component type descriptor, so this class adds none of its own.
        super();
        // Links the parent type descriptor as the base without copying its fields into this one;
        // getExtends then returns it through the superclass.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentTypeDescriptor());
        nsURI = "http://schemas.example/general/WorkOrder";
        // The element name is WorkOrderComponentList, not the class name; it must match the
        // element name used for the list field in WorkOrderComponentListTypeDescriptor, or list
        // items will not bind.
        xmlName = "WorkOrderComponentList";
        // True because this class describes a global element rather than a named type, unlike the
        // type descriptors, which set false.
        elementDefinition = true;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override()
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Null means no access mode is given for this class.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends of this class.
     */
    @Override()
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field
     */
    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // Falls back to the inherited identity while no identity of its own is set; the field is
        // never assigned here, so the fallback is what always runs.
        return (identity == null) ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    @Override()
    public java.lang.Class<?> getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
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
    @Override()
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
    @Override()
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor is its own type validator, so validation uses the field validators
        // registered on it and on the extended descriptor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override()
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
    @Override()
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
