/*
 * Describes the Servis element to Castor's XML binding by subclassing ServisTypeDescriptor, whose
 * field mappings it inherits. It also records a separate ServisTypeDescriptor instance as its
 * parent, sets the element name and namespace, and marks itself as an element definition. Identity
 * lookups fall through to the superclass, and the descriptor validates through its own inherited
 * field validators.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class ServisDescriptor.
 */
public class ServisDescriptor extends ServisTypeDescriptor 
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private XMLFieldDescriptor identity;
    private boolean elementDefinition;

      //----------------/
     //- Constructors -/
    //----------------/

    public ServisDescriptor() {
        super();
        // Names the type descriptor as parent without copying its fields a second time, since
        // super() has already set them up here.
        setExtendsWithoutFlatten(new ServisTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/IncidentWorkOrder";
        xmlName = "Servis";
        // true marks this as a descriptor for an element declaration, not just for the named type
        // it builds on.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.ServisDescriptor()

      //-----------/
     //- Methods -/
    //-----------/

    public AccessMode getAccessMode()
    {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    public ClassDescriptor getExtends()
    {
        return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    public FieldDescriptor getIdentity()
    {
        // Nothing in this class assigns identity, so this always returns the superclass's
        // identity.
        if (identity == null) return super.getIdentity();
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    public Class getJavaClass()
    {
        // Castor instantiates Servis for this element; ServisType is abstract and could not be
        // created.
        return Servis.class;
    } //-- java.lang.Class getJavaClass() 

    public String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    public String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    public TypeValidator getValidator()
    {
        // Returning itself makes this descriptor the TypeValidator, so the field validators
        // inherited from the type descriptor are the ones applied.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    public String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    public boolean isElementDefinition()
    {
        return elementDefinition;
    } //-- boolean isElementDefinition() 

}
