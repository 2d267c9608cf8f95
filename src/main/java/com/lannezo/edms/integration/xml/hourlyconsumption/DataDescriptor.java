/*
 * Tells Castor how a Data object maps to a Data element by adding an element name, a namespace and
 * the Java class on top of the descriptor behaviour inherited from ConsumptionTypeDescriptor.
 * Castor reads these getters during marshalling, unmarshalling and validation.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;

public class DataDescriptor extends ConsumptionTypeDescriptor {

    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public DataDescriptor() {
        super();
        // Records a separate ConsumptionTypeDescriptor as the descriptor this one extends, without
        // flattening that parent's fields into this descriptor's own field list.
        setExtendsWithoutFlatten(new ConsumptionTypeDescriptor());
        nsURI = "http://schemas.fortum.com/amm/HourlyConsumptionPrognosis";
        xmlName = "Data";
        elementDefinition = true;
    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.hourlyconsumption.Data.class;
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

    /**
     * Uses the identity from ConsumptionTypeDescriptor while the local identity field is null, and
     * the local one once it is set.
     */
    @Override
    public FieldDescriptor getIdentity() {
        if (identity == null) {
            return super.getIdentity();
        }
        return identity;
    }

}
