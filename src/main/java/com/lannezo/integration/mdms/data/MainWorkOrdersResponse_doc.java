package com.lannezo.integration.mdms.data;

/**
 * Response document of the MDMS sync service operations createWorkOrders and saveWorkOrders.
 */
public class MainWorkOrdersResponse_doc implements java.io.Serializable {

    private MainWorkOrdersResponse_docResultInfo resultInfo;

    public MainWorkOrdersResponse_doc() {
    }

    public MainWorkOrdersResponse_docResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(MainWorkOrdersResponse_docResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MainWorkOrdersResponse_doc.class, true);

    static {
        // This block relies on typeDesc being assigned above, because static initializers run in
        // textual order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrdersResponse_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the resultInfo bean property. Because minOccurs is 0, a
        // response without ResultInfo leaves the property null.
        elemField.setFieldName("resultInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ResultInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrdersResponse_docResultInfo"));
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
