package com.lannezo.xpm.integration.xpmservice;

/**
 * Parameters of the XPM operation hello.
 */
public class HelloParams implements java.io.Serializable {

    /**
     * The greeting is null until set, and is then left out of the request.
     */
    private java.lang.String greeting;

    public HelloParams() {
    }

    public java.lang.String getGreeting() {
        return greeting;
    }

    public void setGreeting(java.lang.String greeting) {
        this.greeting = greeting;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(HelloParams.class, true);

    static {
        // This type name must match the one in the service schema, or Axis cannot map the request
        // to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "HelloParams"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("greeting");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "greeting"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // The element name is in the service namespace, while its type is xsd:string. A null
        // greeting is omitted.
        elemField.setMinOccurs(0);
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
