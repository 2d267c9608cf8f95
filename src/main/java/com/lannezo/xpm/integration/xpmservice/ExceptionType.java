package com.lannezo.xpm.integration.xpmservice;

/**
 * Error XPM reports inside a response instead of a document.
 */
public class ExceptionType implements java.io.Serializable {

    /**
     * The message may be null, because the element is optional.
     */
    private java.lang.String message;

    public ExceptionType() {
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExceptionType.class, true);

    static {
        // This type name must match the one in the service schema, where
        // CreateAndReturnDocumentResponse refers to it.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "ExceptionType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("message");
        // The element name is in the service namespace, while its type is the plain xsd:string.
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "message"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        // A null message is left out of the message rather than sent as nil.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis finds this static method by name, and gets the same object on every call.
        return typeDesc;
    }

}
