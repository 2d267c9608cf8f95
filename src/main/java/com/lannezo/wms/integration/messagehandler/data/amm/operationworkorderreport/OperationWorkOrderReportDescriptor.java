package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class OperationWorkOrderReportDescriptor.
 */
@SuppressWarnings("serial")
public class OperationWorkOrderReportDescriptor extends
        org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public OperationWorkOrderReportDescriptor() {
        // Describes the root OperationWorkOrderReport element with a Header followed by a Data
        // child.
        super();
        nsURI = "http://schemas.energy.example/amm/OperationWorkOrderReport";
        xmlName = "OperationWorkOrderReport";
        elementDefinition = true;
        // Sequence compositor: Header must come before Data, in the order the field descriptors
        // are added below.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        // -- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                Header.class, "_header", "Header",
                org.exolab.castor.xml.NodeType.Element);
        // The handler gives Castor get, set and create access to the header of an
        // OperationWorkOrderReport.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            @Override
            public java.lang.Object getValue(final java.lang.Object object)
                    throws IllegalStateException {
                // The cast fails with ClassCastException if the object is not an
                // OperationWorkOrderReport.
                final OperationWorkOrderReport target = (OperationWorkOrderReport) object;
                return target.getHeader();
            }

            @Override
            public void setValue(final java.lang.Object object,
                    final java.lang.Object value) throws IllegalStateException,
                    IllegalArgumentException {
                try {
                    final OperationWorkOrderReport target = (OperationWorkOrderReport) object;
                    target.setHeader((Header) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure, including a wrong value type, is rethrown as
                    // IllegalStateException carrying only the message text, so the original stack
                    // trace is lost.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Creates the empty Header that unmarshaling fills in.
                return new Header();
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy.example/amm/OperationWorkOrderReport");
        // Header is mandatory; validation fails if it is missing.
        desc.setRequired(true);
        desc.setMultivalued(false);
        // Adding Header before Data fixes their order in the sequence.
        addFieldDescriptor(desc);

        // -- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At least one Header must be present; with multivalued off it is exactly one.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // -- _data
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                Data.class, "_data", "Data",
                org.exolab.castor.xml.NodeType.Element);
        // The handler gives Castor get, set and create access to the data part of an
        // OperationWorkOrderReport.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {

            @Override
            public java.lang.Object getValue(final java.lang.Object object)
                    throws IllegalStateException {
                final OperationWorkOrderReport target = (OperationWorkOrderReport) object;
                return target.getData();
            }

            @Override
            public void setValue(final java.lang.Object object,
                    final java.lang.Object value) throws IllegalStateException,
                    IllegalArgumentException {
                try {
                    final OperationWorkOrderReport target = (OperationWorkOrderReport) object;
                    target.setData((Data) value);
                } catch (final java.lang.Exception ex) {
                    // Failures are rethrown as IllegalStateException carrying only the message
                    // text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Data();
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy.example/amm/OperationWorkOrderReport");
        // Data is mandatory; validation fails if it is missing.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _data
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Exactly one Data element is required, as multivalued is off.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended ClassDescriptor
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null means the root type extends no other described type.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Never assigned, so this always returns null: the report has no identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     *         ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that of a global
     *         element or element with anonymous type definition.
     */
    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }
}
