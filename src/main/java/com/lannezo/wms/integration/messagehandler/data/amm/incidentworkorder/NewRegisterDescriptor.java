/*
 * Describes the NewRegister element to Castor's XML binding. It inherits the field mappings of
 * NewRegisterConfigurationTypeDescriptor by subclassing it, records a separate instance of that
 * descriptor as its parent, and then sets its own element name and namespace. It marks itself as
 * an element definition, and identity lookups go to the superclass.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class NewRegisterDescriptor.
 */
public class NewRegisterDescriptor extends NewRegisterConfigurationTypeDescriptor 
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

    public NewRegisterDescriptor() {
        super();
        // Records the configuration type descriptor as the parent without copying its fields
        // again, since super() has already added them to this descriptor.
        setExtendsWithoutFlatten(new NewRegisterConfigurationTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/IncidentWorkOrder";
        xmlName = "NewRegister";
        // true tells Castor this descriptor stands for an element declaration of its own rather
        // than only a named type.
        elementDefinition = true;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.NewRegisterDescriptor()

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
        // identity is never assigned in this class, so the answer always comes from the
        // superclass.
        if (identity == null) return super.getIdentity();
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    public Class getJavaClass()
    {
        // NewRegister is the class Castor creates for this element; the abstract configuration
        // type cannot be instantiated.
        return NewRegister.class;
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
        // The descriptor serves as its own TypeValidator, so validating a NewRegister runs the
        // field validators it inherited.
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
