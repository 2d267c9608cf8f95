/*
 * Describes the Header class to Castor: it names the XML element "Header" in the schema's
 * namespace, marks it as a top-level element and points Castor at Header as the Java class. The
 * field layout comes from HeaderTypeDescriptor, which this class both extends and records as its
 * parent descriptor.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

public class HeaderDescriptor extends HeaderTypeDescriptor {
    
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private boolean elementDefinition;
    private XMLFieldDescriptor identity;
    
    public HeaderDescriptor() {
        
        // The implicit super() has already run the HeaderTypeDescriptor constructor; this line
        // also records a separate HeaderTypeDescriptor as the type this one extends, without
        // copying its fields in here.
        setExtendsWithoutFlatten(new HeaderTypeDescriptor());
        nsURI = "http://schemas.fortum.com/std/InitiationWorkOrder";
        xmlName = "Header";
        elementDefinition = true;
    }
    
    public AccessMode getAccessMode() {
        
        return null;
    }
    
    public ClassDescriptor getExtends() {
        
        return super.getExtends();
    }
    
    public FieldDescriptor getIdentity() {
        
        // No identity is assigned in this class, so in practice this falls back to whatever
        // identity the parent descriptor reports.
        if (identity == null) return super.getIdentity();
        return identity;
    }
    
    public Class getJavaClass() {
        
        return com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Header.class;
    }
    
    public String getNameSpacePrefix() {
        
        return nsPrefix;
    }
    
    public String getNameSpaceURI() {
        
        return nsURI;
    }
    
    public TypeValidator getValidator() {
        
        // The descriptor is its own TypeValidator, so Castor validates Header objects with the
        // rules held in this descriptor and its parent chain.
        return this;
    }
    
    public String getXMLName() {
        
        return xmlName;
    }
    
    public boolean isElementDefinition() {
        
        return elementDefinition;
    }
    
}
