/*
 * Describes to Castor how a MeterReading object maps to the MeterReading element: exactly one
 * Header element followed by exactly one DataRows element, both in the MeterReading namespace. The
 * constructor registers two field descriptors in that order. Each has a handler that reads and
 * writes the matching MeterReading property and creates an empty child object for unmarshalling.
 * Marshalling writes the header first and then the DataRows element, whose Data entries are
 * described by DataRowsDescriptor. Validation rejects a MeterReading that lacks either child.
 */
package com.lannezo.edms.integration.xml.meterreading;

public class MeterReadingDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

    public MeterReadingDescriptor() {
        super();
        this.nsURI = "http://schemas.utility.example/wms/MeterReading";
        this.xmlName = "MeterReading";
        this.elementDefinition = true;
        // Under a sequence compositor, the order of the addFieldDescriptor calls below fixes the
        // element order, so Header must come before DataRows.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final MeterReading target = (MeterReading) object;
                // Returns the current header, or null if none is set; because the field is
                // required, a null header fails validation.
                return target.getHeader();
            }

            @Override
            public void setValue(
                    final Object object,
                    final Object value)
                    throws IllegalStateException,
                    IllegalArgumentException {
                try {
                    final MeterReading target = (MeterReading) object;
                    // Replaces the header instead of adding to a list, so a second Header element
                    // would overwrite the first. Any exception is rethrown as
                    // IllegalStateException with only its text.
                    target.setHeader((Header) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Empty Header that the unmarshaller fills before passing it to setValue.
                return new Header();
            }
        });

        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/wms/MeterReading");
        // setRequired(true), together with the minimum of one occurrence below, makes a missing
        // header a validation error.
        desc.setRequired(true);
        // Single-valued: Castor treats getHeader's result as one object, not an array.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        //-- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _dataRows
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DataRows.class, "_dataRows", "DataRows", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final MeterReading target = (MeterReading) object;
                return target.getDataRows();
            }

            @Override
            public void setValue(
                    final Object object,
                    final Object value)
                    throws IllegalStateException,
                    IllegalArgumentException {
                try {
                    final MeterReading target = (MeterReading) object;
                    // Replaces any earlier DataRows; if an exception occurs, it is rethrown as
                    // IllegalStateException with only its text.
                    target.setDataRows((DataRows) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Empty DataRows container, which is then filled with Data elements through
                // DataRowsDescriptor's handler.
                return new DataRows();
            }
        });

        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/wms/MeterReading");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        //-- validation code for: _dataRows
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With a minimum of one, a MeterReading without a DataRows element fails validation,
        // although DataRowsDescriptor allows that element to hold zero Data rows.
        fieldValidator.setMinOccurs(1);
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
        // identity is never assigned in this class, so this returns null.
        return identity;
    }

    /**
     * Method getJavaClass
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.edms.integration.xml.meterreading.MeterReading.class;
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
        // The descriptor serves as its own type validator for MeterReading.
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
