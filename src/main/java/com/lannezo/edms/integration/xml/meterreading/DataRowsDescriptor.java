/*
 * Describes to Castor how a DataRows object appears in XML: a DataRows element in the MeterReading
 * namespace containing a sequence of zero or more Data elements. Its single field descriptor reads
 * the rows through DataRows.getData() and appends each parsed row through DataRows.addData.
 * Marshalling therefore writes rows in list order, and unmarshalling restores them in document
 * order. The remaining getters return the fixed settings from the constructor.
 */
package com.lannezo.edms.integration.xml.meterreading;

public class DataRowsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

    public DataRowsDescriptor() {
        super();
        this.nsURI = "http://schemas.utility.example/wms/MeterReading";
        this.xmlName = "DataRows";
        this.elementDefinition = true;
        // With a sequence compositor, children follow the order of the field descriptors added
        // below, here only Data.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- _dataList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Data.class, "_dataList", "Data", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final DataRows target = (DataRows) object;
                // Hands Castor the array copy, one element per row.
                return target.getData();
            }

            @Override
            public void setValue(
                    final Object object,
                    final Object value)
                    throws IllegalStateException,
                    IllegalArgumentException {
                try {
                    final DataRows target = (DataRows) object;
                    // Invoked once for each Data element parsed, so rows accumulate instead of
                    // replacing each other. Any exception is rethrown as IllegalStateException
                    // carrying only its text.
                    target.addData((Data) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Empty Data for the unmarshaller to fill before setValue receives it.
                return new Data();
            }
        });

        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/wms/MeterReading");
        // Multivalued lets Castor treat the array as repeated Data elements.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        //-- validation code for: _dataList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero Data rows is valid; no upper bound is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Method getIdentity
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned here, so this returns null.
        return identity;
    }

    /**
     * Method getJavaClass
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.meterreading.DataRows.class;
    }

    /**
     * Method getNameSpacePrefix
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor doubles as the type validator for DataRows.
        return this;
    }

    /**
     * Method getXMLName
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition
     */
    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }
}
