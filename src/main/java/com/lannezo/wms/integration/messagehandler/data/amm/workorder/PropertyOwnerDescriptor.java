package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class PropertyOwnerDescriptor.
 */
public class PropertyOwnerDescriptor
extends com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerTypeDescriptor {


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

    public PropertyOwnerDescriptor() {
        super();
        // Links to the type descriptor without copying its fields into this one, so field lookups
        // go through the parent.
        setExtendsWithoutFlatten(new com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerTypeDescriptor());
        this.nsURI = "http://schemas.fortum.com/amm/WorkOrder";
        this.xmlName = "PropertyOwner";
        // True because PropertyOwner is a top-level element, unlike its type descriptor which sets
        // false.
        this.elementDefinition = true;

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
     * @return the extends
     */
    @Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // Returns whatever the constructor registered, not a new descriptor.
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
        // This class never sets its own identity, so the parent's is always used.
        if (identity == null) {
            return super.getIdentity();
        }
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
        // Marshalling creates and expects PropertyOwner, not the abstract type.
        return com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwner.class;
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
        // The descriptor validates instances itself.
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
