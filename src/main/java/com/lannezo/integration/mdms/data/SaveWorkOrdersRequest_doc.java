package com.lannezo.integration.mdms.data;

/**
 * Request document of the MDMS sync service operation saveWorkOrders.
 */
public class SaveWorkOrdersRequest_doc implements java.io.Serializable {

    /**
     * OrdersToSave is the only child and it is optional. When this field is null, the request
     * element is sent with no orders inside.
     */
    private SaveWorkOrdersRequest_docOrdersToSave ordersToSave;

    public SaveWorkOrdersRequest_doc() {
    }

    public SaveWorkOrdersRequest_docOrdersToSave getOrdersToSave() {
        return ordersToSave;
    }

    public void setOrdersToSave(SaveWorkOrdersRequest_docOrdersToSave ordersToSave) {
        this.ordersToSave = ordersToSave;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_doc.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ordersToSave");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "OrdersToSave"));
        // This QName must equal the one set in SaveWorkOrdersRequest_docOrdersToSave's TypeDesc;
        // rename both together.
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSave"));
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
