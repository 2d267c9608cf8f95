package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

/**
 * Class EDI_DC40Descriptor.
 * 
 */
public class EDI_DC40Descriptor extends EDI_DC40TypeDescriptor {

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

    public EDI_DC40Descriptor() {
        super();
        // Not flattened, so the inherited field descriptors stay with the type descriptor.
        setExtendsWithoutFlatten(new com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40TypeDescriptor());
        // Must match the XML element name exactly for unmarshalling to pick this class.
        xmlName = "EDI_DC40";
        // Marks a global element, so an instance can be the document root.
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
        // Null means no access mode is specified.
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
        // identity is never assigned here, so the parent's identity is always used.
        return identity == null ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // Never assigned in the code shown, so the element has no namespace prefix or URI.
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
        // The descriptor validates using the inherited field descriptors.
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
