/*
 * Tells Castor how to map ResultCodeListType to and from XML: the type name ResultCodeListType in
 * the OperationWorkOrder namespace, content as a sequence, and one repeating ResultCode child
 * element. The constructor builds a field descriptor whose handler reads the whole list through
 * getResultCode() when writing and adds one ResultCode per parsed element through addResultCode
 * when reading. The overrides report the class, name and namespace fixed in the constructor.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

public class ResultCodeListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    /**
     * Never assigned, so getNameSpacePrefix returns null.
     */
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;
    /**
     * Never assigned, so getIdentity returns null and the type has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    public ResultCodeListTypeDescriptor() {
        super();
        nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
        xmlName = "ResultCodeListType";
        // False marks this as a schema type rather than a global element.
        elementDefinition = false;
        // Child elements must appear in declared order; only ResultCode is declared.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors

        //-- _resultCodeList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode.class,
                "_resultCodeList", "ResultCode",
                org.exolab.castor.xml.NodeType.Element);
        // The handler links Castor to the list accessors of the target object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(
                    final java.lang.Object object) throws IllegalStateException {
                final ResultCodeListType target = (ResultCodeListType) object;
                // Returns a fresh array of all entries, and one ResultCode element is written per
                // entry.
                return target.getResultCode();
            }
            @Override
            public void setValue(
                    final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ResultCodeListType target = (ResultCodeListType) object;
                    // Called once per ResultCode element read, so entries pile up in document
                    // order.
                    target.addResultCode((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode) value);
                } catch (final Exception ex) {
                    // Any failure, including a ClassCastException for a value of the wrong type,
                    // is rethrown keeping only its message text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(
                    final java.lang.Object parent) {
                // Supplies the empty ResultCode that Castor fills from the element before passing
                // it to setValue.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
        // Lets the ResultCode element repeat.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero makes a list with no ResultCode elements valid; no maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null: ResultCodeListType is not described as extending another mapped type.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCodeListType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own validator, applying the field validators added in the
        // constructor.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
