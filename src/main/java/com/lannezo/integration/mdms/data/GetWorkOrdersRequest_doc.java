package com.lannezo.integration.mdms.data;

/**
 * Request document of the MDMS sync service operation getWorkOrders.
 */
public class GetWorkOrdersRequest_doc implements java.io.Serializable {

    private GetWorkOrdersRequest_docOrdersWanted ordersWanted;

    public GetWorkOrdersRequest_doc() {
    }

    public GetWorkOrdersRequest_docOrdersWanted getOrdersWanted() {
        return ordersWanted;
    }

    public void setOrdersWanted(GetWorkOrdersRequest_docOrdersWanted ordersWanted) {
        this.ordersWanted = ordersWanted;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetWorkOrdersRequest_doc.class, true);

    static {
        // This block must stay below the typeDesc declaration, because static initializers run in
        // textual order; placed earlier, it would find typeDesc still null.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersRequest_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the ordersWanted bean property. Because minOccurs is 0,
        // OrdersWanted may be absent, and the property then stays null.
        elemField.setFieldName("ordersWanted");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "OrdersWanted"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersRequest_docOrdersWanted"));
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
