package se.fortum.focus.integration.cab.client.proxy;

/**
 * Answer of the CAB operation getAllAddresses.
 */
public class AddressResponse implements java.io.Serializable {

    /**
     * Read from the child element ResponseStruct. If the answer omits that element, this stays
     * null, because the type metadata below allows it to occur zero times.
     */
    private Response responseStruct;

    public AddressResponse() {
    }

    public Response getResponseStruct() {
        return responseStruct;
    }

    public void setResponseStruct(Response responseStruct) {
        this.responseStruct = responseStruct;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AddressResponse.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "AddressResponse"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // This must match the bean property responseStruct exactly, or the deserializer cannot
        // find its setter.
        elemField.setFieldName("responseStruct");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ResponseStruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Response"));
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
