/*
 * Describes the Key class to Castor: it names the XML element "Key" in the schema's namespace,
 * marks it as an element definition and points Castor at Key as the Java class. The field layout
 * comes from KeyTypeDescriptor, which this class both extends and records as its parent
 * descriptor.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

public class KeyDescriptor extends KeyTypeDescriptor {
    
    private String  nsPrefix;
    private String  nsURI;
    private String  xmlName;
    private boolean elementDefinition;
    private XMLFieldDescriptor identity;

    public KeyDescriptor() {
        
        // The KeyTypeDescriptor constructor has already run through the implicit super(); this
        // also records a separate KeyTypeDescriptor as the extended type, without copying its
        // fields here.
        setExtendsWithoutFlatten(new KeyTypeDescriptor());
        nsURI = "http://schemas.fortum.com/std/InitiationWorkOrder";
        xmlName = "Key";
        elementDefinition = true;
    }
    
    
    public AccessMode getAccessMode() {
        return null;
    }
    
    public ClassDescriptor getExtends() {
        return super.getExtends();
    }
    
    public FieldDescriptor getIdentity() {
        // No identity is assigned in this class, so this hands back the parent descriptor's
        // identity.
        if (identity == null) return super.getIdentity();
        return identity;
    }
    
    public Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Key.class;
    }
    
    public String getNameSpacePrefix() {
        return nsPrefix;
    }
    
    public String getNameSpaceURI() {
        return nsURI;
    }
    
    public TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator, so Castor checks Key objects with the
        // rules held here and in KeyTypeDescriptor.
        return this;
    }
    
    public String getXMLName() {
        return xmlName;
    }
    
    public boolean isElementDefinition() {
        return elementDefinition;
    }
    
}
