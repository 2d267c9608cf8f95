package com.lannezo.integration.mdms.data;

/**
 * The orders to save.
 */
public class SaveWorkOrdersRequest_docOrdersToSave implements java.io.Serializable {

    /**
     * This is a single work order, not an array, so each request carries at most one WorkOrder
     * element.
     */
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrder workOrder;

    public SaveWorkOrdersRequest_docOrdersToSave() {
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(SaveWorkOrdersRequest_docOrdersToSaveWorkOrder workOrder) {
        this.workOrder = workOrder;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSave.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSave"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workOrder");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkOrder"));
        // This type QName matches the one in the work order class's TypeDesc; rename both
        // together.
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrder"));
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
