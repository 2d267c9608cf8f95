package com.lannezo.integration.mdms.data;

/**
 * Response document of the MDMS message update service: the status of the message ("OK", "FAILED" or a number).
 */
public class MessageUpdateResponse_doc implements java.io.Serializable {

    /**
     * This is the only field of the response. It is null when the optional StatusResponse element
     * is missing from the reply.
     */
    private java.lang.String statusResponse;

    public MessageUpdateResponse_doc() {
    }

    public java.lang.String getStatusResponse() {
        return statusResponse;
    }

    public void setStatusResponse(java.lang.String statusResponse) {
        this.statusResponse = statusResponse;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MessageUpdateResponse_doc.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MessageUpdateResponse_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // This must equal the bean property name statusResponse so its getter and setter are
        // found. The element on the wire is StatusResponse.
        elemField.setFieldName("statusResponse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StatusResponse"));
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
