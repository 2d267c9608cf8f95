/*
 * Maps DataRows to a DataRows element with a sequence compositor that holds zero or more Data
 * child elements. The constructor builds a single multivalued field descriptor. Its handler reads
 * the list as an array through getData() and appends each unmarshalled child through addData, and
 * each child is created with new Data(). getExtends returns null, so no parent descriptor is
 * consulted.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;

public class DataRowsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public DataRowsDescriptor() {
        super();
        nsURI = "http://schemas.fortum.com/amm/HourlyConsumptionPrognosis";
        xmlName = "DataRows";
        elementDefinition = true;

        // Declares the child elements as a sequence, so they are matched in the order their field
        // descriptors are added.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors
        //-- _dataList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Data.class, "_dataList", "Data", org.exolab.castor.xml.NodeType.Element);
        // Adapter between Castor and DataRows: getValue returns the whole array for marshalling,
        // and setValue runs once for each Data element read, so it appends instead of replacing.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            public Object getValue(Object object)
                    throws IllegalStateException {
                DataRows target = (DataRows) object;
                return target.getData();
            }

            public void setValue(Object object, Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    DataRows target = (DataRows) object;
                    target.addData((Data) value);
                }
                catch (Exception ex) {
                    // Any failure, such as a value that is not Data, is rethrown as
                    // IllegalStateException with the original exception's class and message as its
                    // text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Gives Castor an empty Data to fill from the element content before it reaches
                // setValue.
                return new Data();
            }

        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        // Multivalued makes Castor treat each repeated Data element as one more value for this
        // field rather than as a single value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets a DataRows element with no Data children pass validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.hourlyconsumption.DataRows.class;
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
        return null; 
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        return identity;
    }

}
