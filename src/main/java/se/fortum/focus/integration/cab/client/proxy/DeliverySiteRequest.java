package se.fortum.focus.integration.cab.client.proxy;

/**
 * Request of the CAB operation writeDeliverySiteData.
 */
public class DeliverySiteRequest implements java.io.Serializable {

    /**
     * Same layout as the EAN request, but carrying DeliverySite instead of DeliverySiteEAN. Fields
     * left null are omitted from the message.
     */
    private Request requestStruct;
    private DeliverySite deliverySiteData;

    public DeliverySiteRequest() {
    }

    public Request getRequestStruct() {
        return requestStruct;
    }

    public void setRequestStruct(Request requestStruct) {
        this.requestStruct = requestStruct;
    }

    public DeliverySite getDeliverySiteData() {
        return deliverySiteData;
    }

    public void setDeliverySiteData(DeliverySite deliverySiteData) {
        this.deliverySiteData = deliverySiteData;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DeliverySiteRequest.class, true);

    static {
        // This block must stay after the typeDesc initializer because it reads that field, and
        // Java rejects such a read as an illegal forward reference. Elements are written in the
        // order their descriptors are added here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteRequest"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestStruct");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestStruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Request"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteData");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySite"));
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
