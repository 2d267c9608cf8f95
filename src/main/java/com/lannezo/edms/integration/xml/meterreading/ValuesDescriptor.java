package com.lannezo.edms.integration.xml.meterreading;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class ValuesDescriptor.
 */
@SuppressWarnings("all")
public class ValuesDescriptor extends XMLClassDescriptorImpl {

    // ------------------/
    // - Fields -/
    // ------------------/

    private String nsPrefix;

    private String nsURI;

    private String xmlName;

    private boolean elementDefinition;

    private XMLFieldDescriptor identity;

    // -------------------------------/ // - Constructors -/ // -------------------------------/

    public ValuesDescriptor() {

        super();

        // Both the class and its Value field use this namespace; changing one without the other
        // breaks matching on unmarshal.
        nsURI = "http://schemas.fortum.com/wms/MeterReading";
        xmlName = "Values";
        elementDefinition = true;

        // Children are read and written as an ordered sequence.
        setCompositorAsSequence();
        XMLFieldDescriptorImpl desc = null;
        FieldHandler handler = null;
        FieldValidator fieldValidator = null;

        // -- _valueList
        desc = new XMLFieldDescriptorImpl(
                com.lannezo.edms.integration.xml.meterreading.Value.class, "_valueList", "Value",
                NodeType.Element);
        handler = (new XMLFieldHandler() {

            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                Values target = (Values) object;
                // Marshaling reads a copied array, so the handler never exposes the internal list.
                return target.getValue();
            }

            @Override
            public void setValue(final Object object, final Object value) throws IllegalStateException,
                    IllegalArgumentException {
                try {
                    Values target = (Values) object;
                    // Unmarshaling calls setValue once per element, so each call appends rather
                    // than replacing the list.
                    target.addValue((Value) value);
                } catch (Exception ex) {
                    // Any failure, such as a wrong type in the cast, is rethrown as
                    // IllegalStateException with only the message text kept.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Castor builds each Value child through this before filling it and passing it to
                // setValue.
                return new com.lannezo.edms.integration.xml.meterreading.Value();
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/wms/MeterReading");
        // Multivalued lets the one descriptor map every repeated Value element to the list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _valueList
        fieldValidator = new FieldValidator();
        // A minimum of 0 allows an empty Values element to pass validation; no maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * @return the access mode specified for this class.
     */
    public AccessMode getAccessMode() {
        return null;
    }

    public ClassDescriptor getExtends() {
        // Values has no schema parent type, unlike Value.
        return null;
    }

    public FieldDescriptor getIdentity() {
        return identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.meterreading.Values.class;
    }

    /**
     * @return the namespace prefix to use when marshaling as
     *         XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * @return the namespace URI used when marshaling and
     *         unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * @return a specific validator for the class described by
     *         this ClassDescriptor.
     */
    public TypeValidator getValidator() {
        return this;
    }

    /**
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * @return true if XML schema definition of this Class is that
     *         of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
