package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

/**
 * Class E1ISU_NOT_HDDescriptor.
 * 
 */
public class E1ISU_NOT_HDDescriptor extends E1ISU_NOT_HDTypeDescriptor {

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName
     */
    private java.lang.String xmlName;

    /**
     * Field elementDefinition
     */
    private boolean elementDefinition;


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_HDDescriptor() {
        super();
        // Links the type descriptor without flattening, so inherited fields stay described by the
        // parent descriptor rather than being copied here.
        setExtendsWithoutFlatten(new com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HDTypeDescriptor());
        // This name must match the XML element exactly, or unmarshalling will not map the element
        // to this class.
        xmlName = "E1ISU_NOT_HD";
        // True marks this as a global element, which lets Castor marshal an instance as a document
        // root.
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
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // Null means no access mode is set for this class.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended ClassDescriptor
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return super.getExtends();
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity FieldDescriptor
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // Falls back to the parent's identity because the local identity field is never assigned
        // here.
        return identity == null ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HD.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // nsPrefix and nsURI are never assigned in the code shown, so both getters return null and
        // the element carries no namespace.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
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
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor serves as its own validator, so the rules come from the inherited field
        // descriptors.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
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
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
