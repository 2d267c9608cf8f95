package se.fortum.focus.integration.cab.client.proxy;

/**
 * Request of the CAB operation writeMeter.
 */
public class MeterRequest implements java.io.Serializable {

    /**
     * Both parts are optional on the wire. A null header or null meter is left out of the message,
     * because the element has minOccurs 0 and is not nillable.
     */
    private Request requestStruct;
    private Meter meterData;

    /**
     * Axis creates the bean through this public no-argument constructor and then fills it with the
     * setters, so the constructor must stay.
     */
    public MeterRequest() {
    }

    public Request getRequestStruct() {
        return requestStruct;
    }

    public void setRequestStruct(Request requestStruct) {
        this.requestStruct = requestStruct;
    }

    public Meter getMeterData() {
        return meterData;
    }

    public void setMeterData(Meter meterData) {
        this.meterData = meterData;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MeterRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "MeterRequest"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property of getRequestStruct and setRequestStruct.
        // Renaming the property without changing it here breaks the mapping.
        elemField.setFieldName("requestStruct");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestStruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Request"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterData");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MeterData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Meter"));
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
