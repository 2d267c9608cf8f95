package com.lannezo.integration.mdms.data;

/**
 * Work order type and details of a saved work order.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails implements java.io.Serializable {

    /**
     * Work order type is free text. No list of allowed values is enforced in this class.
     */
    private java.lang.String workOrderType;
    /**
     * This field holds the inner details type, which is written as a WorkOrderDetails element
     * nested inside this type's own element.
     */
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails workOrderDetails;

    /**
     * Axis instantiates the bean through this constructor when reading a message.
     */
    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails() {
    }

    public java.lang.String getWorkOrderType() {
        return workOrderType;
    }

    public void setWorkOrderType(java.lang.String workOrderType) {
        this.workOrderType = workOrderType;
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails getWorkOrderDetails() {
        return workOrderDetails;
    }

    public void setWorkOrderDetails(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails workOrderDetails) {
        this.workOrderDetails = workOrderDetails;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workOrderType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkOrderType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workOrderDetails");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkOrderDetails"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails"));
        elemField.setMinOccurs(0);
        // Not nillable with minOccurs 0, so a null details object is left out of the message
        // entirely.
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
