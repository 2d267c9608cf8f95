/*
 * Maps HourlyConsumption to a HourlyConsumption element that must contain one Header element
 * followed by one DataRows element. The constructor builds one field descriptor for each child.
 * Each descriptor has an anonymous handler that reads the child through its getter, stores it
 * through its setter and creates an empty child for Castor to fill. Both children are required,
 * single-valued and need at least one occurrence, so validation fails when either is absent.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;

public class HourlyConsumptionDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public HourlyConsumptionDescriptor() {
        super();
        nsURI = "http://schemas.fortum.com/amm/HourlyConsumptionPrognosis";
        xmlName = "HourlyConsumption";
        elementDefinition = true;

        // Sequence compositor: Header is added before DataRows, which fixes the expected order of
        // the two child elements.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors
        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            public Object getValue(Object object)
                    throws IllegalStateException {
                HourlyConsumption target = (HourlyConsumption) object;
                return target.getHeader();
            }

            public void setValue(Object object, Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    HourlyConsumption target = (HourlyConsumption) object;
                    target.setHeader((Header) value);
                }
                catch (Exception ex) {
                    // Cast failures and setter exceptions are rethrown as IllegalStateException
                    // with the original exception's class and message as its text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Gives Castor an empty Header to fill from the element content before setValue
                // stores it.
                return new Header();
            }

        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        // Being required, together with the minimum of 1 set below, means a missing Header makes
        // validation fail.
        desc.setRequired(true);
        // Single-valued: the handler stores one Header object instead of appending to a list the
        // way DataRowsDescriptor does.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _dataRows
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DataRows.class, "_dataRows", "DataRows", org.exolab.castor.xml.NodeType.Element);
        // Same handler pattern as for Header, bound to getDataRows and setDataRows; the DataRows
        // object then gathers its own Data children through DataRowsDescriptor.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            public Object getValue(Object object)
                    throws IllegalStateException {
                HourlyConsumption target = (HourlyConsumption) object;
                return target.getDataRows();
            }

            public void setValue(Object object, Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    HourlyConsumption target = (HourlyConsumption) object;
                    target.setDataRows((DataRows) value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Starts with an empty DataRows; an element with no Data children leaves it empty,
                // which DataRowsDescriptor allows.
                return new DataRows();
            }

        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/HourlyConsumptionPrognosis");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At least one DataRows element is needed, even though that element may itself hold zero
        // Data entries.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

    }

    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.hourlyconsumption.HourlyConsumption.class;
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
        // No parent descriptor: the fields of HourlyConsumption come only from the two descriptors
        // built in the constructor.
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
