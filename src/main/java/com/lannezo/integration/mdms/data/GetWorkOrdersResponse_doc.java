package com.lannezo.integration.mdms.data;

/**
 * Response document of the MDMS sync service operation getWorkOrders.
 */
public class GetWorkOrdersResponse_doc implements java.io.Serializable {

    private GetWorkOrdersResponse_docOrdersFound ordersFound;

    public GetWorkOrdersResponse_doc() {
    }

    public GetWorkOrdersResponse_docOrdersFound getOrdersFound() {
        return ordersFound;
    }

    public void setOrdersFound(GetWorkOrdersResponse_docOrdersFound ordersFound) {
        this.ordersFound = ordersFound;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetWorkOrdersResponse_doc.class, true);

    static {
        // This block relies on typeDesc being assigned above, because static initializers run in
        // textual order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersResponse_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the ordersFound bean property. Because minOccurs is 0, a
        // response without OrdersFound leaves the property null, so callers must check for null.
        elemField.setFieldName("ordersFound");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "OrdersFound"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersResponse_docOrdersFound"));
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
