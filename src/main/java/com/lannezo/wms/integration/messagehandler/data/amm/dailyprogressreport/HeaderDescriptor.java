package com.lannezo.wms.integration.messagehandler.data.amm.dailyprogressreport;

/**
 * Descriptor for the Header element; its fields come from HeaderTypeDescriptor.
 */
public class HeaderDescriptor extends HeaderTypeDescriptor {

    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


    //--------------------/
    //- Constructors -----/
    //--------------------/

    public HeaderDescriptor() {
        super();
        // The parent descriptor is linked without flattening, so the inherited fields stay on the
        // base descriptor.
        setExtendsWithoutFlatten(new HeaderTypeDescriptor());
        nsURI = "http://schemas.energy.example/amm/DailyProgressReport";
        xmlName = "Header";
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
        // Returns the HeaderTypeDescriptor linked in the constructor.
        return super.getExtends();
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
        // Identity is never set locally, so the base type's identity is used.
        return (identity == null) ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass(
    ) {
        return Header.class;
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
        // The descriptor acts as its own type validator.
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
