package com.lannezo.integration.mdms.data;

/**
 * Result of storing a meter value: a status ("OK", "FAILED", "FAILURE" or a number) and a text.
 */
public class StoreValueResponse_docStoreValueResult implements java.io.Serializable {

    /**
     * Kept as text because the XML type is xsd:string. A numeric status arrives as its digits, for
     * example "7", and the caller must compare or parse it.
     */
    private java.lang.String result;
    private java.lang.String resultString;

    public StoreValueResponse_docStoreValueResult() {
    }

    public java.lang.String getResult() {
        return result;
    }

    public void setResult(java.lang.String result) {
        this.result = result;
    }

    public java.lang.String getResultString() {
        return resultString;
    }

    public void setResultString(java.lang.String resultString) {
        this.resultString = resultString;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StoreValueResponse_docStoreValueResult.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueResponse_docStoreValueResult"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("result");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Result"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        // With minOccurs 0 and nillable false, a null result is left out of the XML rather than
        // sent as a nil element.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // Fields are written in the order they are added, so Result precedes ResultString on the
        // wire.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("resultString");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ResultString"));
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
