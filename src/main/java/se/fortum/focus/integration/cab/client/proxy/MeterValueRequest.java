package se.fortum.focus.integration.cab.client.proxy;

/**
 * Request of the CAB operation writeMeterValue.
 */
public class MeterValueRequest implements java.io.Serializable {

    private Request requestStruct;
    /**
     * Unlike the other types here, this field is an array, and it is stored and returned without
     * copying.
     */
    private MeterValue[] meterValues;

    public MeterValueRequest() {
    }

    public Request getRequestStruct() {
        return requestStruct;
    }

    public void setRequestStruct(Request requestStruct) {
        this.requestStruct = requestStruct;
    }

    public MeterValue[] getMeterValues() {
        return meterValues;
    }

    /**
     * This stores the caller's array itself, so later changes to that array or its entries change
     * what is sent.
     */
    public void setMeterValues(MeterValue[] meterValues) {
        this.meterValues = meterValues;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MeterValueRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "MeterValueRequest"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestStruct");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestStruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Request"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterValues");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MeterValues"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "MeterValue"));
        elemField.setMinOccurs(0);
        // This is the only element in these types that is nillable, so a null array is not handled
        // the same way as the other optional elements.
        elemField.setNillable(true);
        // The item name wraps each array entry in its own MeterValue element inside the
        // MeterValues element.
        elemField.setItemQName(new javax.xml.namespace.QName("http://tempuri.org/", "MeterValue"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
