package com.lannezo.edms.integration.xml.meterreading;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Class ValueDescriptor.
 */
@SuppressWarnings("all")
public class ValueDescriptor extends ValueTypeDescriptor {

    // ------------------/
    // - Fields -/
    // ------------------/

    private String nsPrefix;

    private String nsURI;

    private String xmlName;

    private boolean elementDefinition;

    private XMLFieldDescriptor identity;

    // -------------------------------/ // - Constructors -/ // -------------------------------/

    public ValueDescriptor() {

        super();

        // Registers ValueTypeDescriptor as the parent without flattening, so inherited fields are
        // described by it rather than copied here.
        setExtendsWithoutFlatten(new ValueTypeDescriptor());

        // Must match the namespace used in ValuesDescriptor for the Value element, or the element
        // will not be recognised inside Values.
        nsURI = "http://schemas.fortum.com/wms/MeterReading";

        // The element name must be exactly "Value" to pair with the field name in
        // ValuesDescriptor.
        xmlName = "Value";

        elementDefinition = true;

    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * @return the access mode specified for this class.
     */
    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public ClassDescriptor getExtends() {
        return super.getExtends();
    }

    /**
     * @return the own identity descriptor, or the inherited one if none is set.
     */
    @Override
    public FieldDescriptor getIdentity() {
        // No identity is ever assigned here, so this always defers to the inherited descriptor.
        if (identity == null) {
            return super.getIdentity();
        }
        return identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.meterreading.Value.class;
    }

    /**
     * @return the namespace prefix to use when marshaling as
     *         XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * @return the namespace URI used when marshaling and
     *         unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * @return a specific validator for the class described by
     *         this ClassDescriptor.
     */
    @Override
    public TypeValidator getValidator() {
        // The descriptor acts as its own type validator.
        return this;
    }

    /**
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * @return true if XML schema definition of this Class is that
     *         of a global
     * element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
