package com.lannezo.integration.mdms.data;

/**
 * Keys of the work order asked for.
 */
public class GetWorkOrdersRequest_docOrdersWanted implements java.io.Serializable {

    private java.lang.String workOrderMainKey;
    private java.lang.String workOrderSubKey;

    /**
     * The public no-argument constructor lets the bean deserializer create the object before it
     * calls the setters.
     */
    public GetWorkOrdersRequest_docOrdersWanted() {
    }

    public java.lang.String getWorkOrderMainKey() {
        return workOrderMainKey;
    }

    public void setWorkOrderMainKey(java.lang.String workOrderMainKey) {
        this.workOrderMainKey = workOrderMainKey;
    }

    public java.lang.String getWorkOrderSubKey() {
        return workOrderSubKey;
    }

    public void setWorkOrderSubKey(java.lang.String workOrderSubKey) {
        this.workOrderSubKey = workOrderSubKey;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetWorkOrdersRequest_docOrdersWanted.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersRequest_docOrdersWanted"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workOrderMainKey");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkOrderMainKey"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Because minOccurs is 0, WorkOrderMainKey may be missing, and the property then stays
        // null. Since the element is not nillable, an explicit xsi:nil is not part of the mapping.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // Field descs are added in element order, WorkOrderMainKey then WorkOrderSubKey. Swapping
        // these calls changes the element order on the wire.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workOrderSubKey");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkOrderSubKey"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
