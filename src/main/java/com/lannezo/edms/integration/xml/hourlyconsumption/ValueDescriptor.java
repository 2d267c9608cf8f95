/*
 * Tells Castor how a Value object maps to a Value element by adding an element name, a namespace
 * and the Java class on top of the descriptor behaviour inherited from ValueTypeDescriptor. Castor
 * reads these getters during marshalling, unmarshalling and validation.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;

public class ValueDescriptor extends ValueTypeDescriptor {

    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ValueDescriptor() {
        super();
        // Records a separate ValueTypeDescriptor as the descriptor this one extends, without
        // flattening that parent's fields into this descriptor's own field list.
        setExtendsWithoutFlatten(new ValueTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/HourlyConsumptionPrognosis";
        xmlName = "Value";
        elementDefinition = true;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.hourlyconsumption.Value.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }

    public boolean isElementDefinition() {
        return elementDefinition;
    }

    @Override
    public ClassDescriptor getExtends() {
        return super.getExtends(); 
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        // Uses the identity from ValueTypeDescriptor while the local identity field is null, and
        // the local one once it is set.
        if (identity == null) {
            return super.getIdentity();
        }
        return identity;
    }

}
