package com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis;

/**
 * Castor descriptor for DataRows.
 */
public class DataRowsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * Never assigned; getIdentity() always returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public DataRowsDescriptor() {
        super();
        _nsURI = "http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis";
        _xmlName = "DataRows";
        _elementDefinition = true;

        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _dataList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Data.class, "_dataList", "Data", org.exolab.castor.xml.NodeType.Element);
        // One repeating Data element: getValue hands Castor the whole array from getData(), while
        // setValue runs once per element read and appends through addData, keeping document order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final DataRows target = (DataRows) object;
                return target.getData();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DataRows target = (DataRows) object;
                    target.addData((Data) value);
                } catch (final java.lang.Exception ex) {
                    // A value that is not a Data, or any other failure, loses its cause here; only
                    // its text is kept.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Unlike the simple-typed fields, each Data element read needs a fresh Data object
                // for Castor to fill.
                return new Data();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.power.example/amm/RequestHourlyConsumptionPrognosis");
        // Multivalued, and the validator below sets no maxOccurs, so the number of Data elements
        // is not capped here.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis.DataRows.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
