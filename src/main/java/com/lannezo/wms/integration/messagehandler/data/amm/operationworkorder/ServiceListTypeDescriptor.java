/*
 * Tells Castor how to map ServiceListType to and from XML: the type name ServiceListType in the
 * OperationWorkOrder namespace, content as a sequence, and one repeating child element named
 * ServiceList that binds to ServiceListItem. The constructor registers that child through a field
 * handler: when writing, it reads all items via getServiceListItem(); when reading, it creates an
 * empty ServiceListItem and then adds each filled item via addServiceListItem.
 * ServiceListDescriptor inherits this setup for the global ServiceList element.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

public class ServiceListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    /**
     * Never assigned, so the prefix reported is null.
     */
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;
    /**
     * Never assigned; getIdentity returns null, and ServiceListDescriptor falls back to this.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    public ServiceListTypeDescriptor() {
        super();
        nsURI = "http://schemas.utility.example/amm/OperationWorkOrder";
        xmlName = "ServiceListType";
        // False marks this as a schema type; ServiceListDescriptor sets true for the element.
        elementDefinition = false;
        // Children are expected in declared order; only the ServiceList item field is declared.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors

        //-- _serviceListItemList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem.class,
                "_serviceListItemList", "ServiceList",
                org.exolab.castor.xml.NodeType.Element);
        // Bridges Castor to the list accessors of the target object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(
                    final java.lang.Object object) throws IllegalStateException {
                final ServiceListType target = (ServiceListType) object;
                // Returns a copied array of every item, one child element being written per item.
                return target.getServiceListItem();
            }
            @Override
            public void setValue(
                    final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ServiceListType target = (ServiceListType) object;
                    // Invoked once per child element parsed, appending so items keep document
                    // order.
                    target.addServiceListItem((com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem) value);
                } catch (final Exception ex) {
                    // Wraps any failure, such as a cast error for a wrong value type, as an
                    // IllegalStateException carrying only the message text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance(
                    final java.lang.Object parent) {
                // The fresh ServiceListItem is what Castor fills in and later hands to setValue.
                return new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.utility.example/amm/OperationWorkOrder");
        // Allows the child element to repeat.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero minimum means a list with no items validates; no maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null: no parent type is described for ServiceListType.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListType.class;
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
        // Returns itself so the field validator registered in the constructor is applied.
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
