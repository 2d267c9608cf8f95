package se.fortum.focus.integration.cab.client.proxy;

/**
 * Request of the CAB operation getAllAddresses.
 */
public class AddressRequest implements java.io.Serializable {

    /**
     * Sent as the child element RequestStruct. A null value leaves the element out of the message,
     * because the type metadata below allows it to occur zero times.
     */
    private Request requestStruct;

    public AddressRequest() {
    }

    public Request getRequestStruct() {
        return requestStruct;
    }

    public void setRequestStruct(Request requestStruct) {
        this.requestStruct = requestStruct;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AddressRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "AddressRequest"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // This must match the bean property requestStruct exactly, or the serializer cannot find
        // its getter and setter.
        elemField.setFieldName("requestStruct");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestStruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Request"));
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
