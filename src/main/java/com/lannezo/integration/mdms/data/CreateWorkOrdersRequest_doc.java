package com.lannezo.integration.mdms.data;

/**
 * Request document of the MDMS sync service operation createWorkOrders.
 */
public class CreateWorkOrdersRequest_doc implements java.io.Serializable {

    private CreateWorkOrdersRequest_docOrderDescription orderDescription;

    /**
     * Axis creates the bean through this public no-arg constructor and then calls the setters
     * while deserializing.
     */
    public CreateWorkOrdersRequest_doc() {
    }

    public CreateWorkOrdersRequest_docOrderDescription getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(CreateWorkOrdersRequest_docOrderDescription orderDescription) {
        this.orderDescription = orderDescription;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CreateWorkOrdersRequest_doc.class, true);

    static {
        // Static initializers run in textual order, so this block has to stay below the typeDesc
        // field it fills. The namespace and local name must match the schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CreateWorkOrdersRequest_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orderDescription");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "OrderDescription"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CreateWorkOrdersRequest_docOrderDescription"));
        // Optional and not nillable, so a null orderDescription is left out of the XML instead of
        // being sent as nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
