package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CoordinatesDescriptor.
 */
@SuppressWarnings("unused")
public class CoordinatesDescriptor extends CoordinateTypeDescriptor {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CoordinatesDescriptor() {
        // Describes the Coordinates element; field mappings come from CoordinateTypeDescriptor,
        // through the super constructor and the extends link set below.
        super();
        // Links a separate type descriptor as parent without copying its fields into this one, so
        // the element and its schema type stay distinct descriptors.
        setExtendsWithoutFlatten(new CoordinateTypeDescriptor());
        // The element is bound to this namespace; a document with the same local name in another
        // namespace does not match this descriptor.
        nsURI = "http://schemas.fortum.com/amm/OperationWorkOrderReport";
        xmlName = "Coordinates";
        // Marks Coordinates as an element definition, not just a type, so it can act as a root or
        // named element when marshalled.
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
        // A null access mode means no access mode is set for this class.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends classDescriptor
     */
    @Override()
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if there is none
     */
    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // The local identity is never assigned, so this always falls back to the parent
        // descriptor's identity.
        return (identity == null) ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override()
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Coordinates.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        // The prefix is never set, so it stays null and the marshaller picks the prefix for the
        // namespace.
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
        // The descriptor validates instances itself, which is why Validator.validate on a
        // Coordinates object ends up using these rules.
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
     *  element or element with anonymous type definition.
     */
    @Override()
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
