package se.fortum.focus.integration.cab.client.proxy;

/**
 * Request of the CAB operation writeOneTimeProduct.
 */
public class OneTimeProductRequest implements java.io.Serializable {

    /**
     * Header and product are both optional on the wire. A null one is left out of the message,
     * because neither element is nillable.
     */
    private Request requestStruct;
    private OneTimeProduct oneTimeProductData;

    /**
     * Axis needs this public no-argument constructor to create the bean before it calls the
     * setters.
     */
    public OneTimeProductRequest() {
    }

    public Request getRequestStruct() {
        return requestStruct;
    }

    public void setRequestStruct(Request requestStruct) {
        this.requestStruct = requestStruct;
    }

    public OneTimeProduct getOneTimeProductData() {
        return oneTimeProductData;
    }

    public void setOneTimeProductData(OneTimeProduct oneTimeProductData) {
        this.oneTimeProductData = oneTimeProductData;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OneTimeProductRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProductRequest"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestStruct");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestStruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Request"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the property of getOneTimeProductData and
        // setOneTimeProductData. The element OneTimeProductData carries the OneTimeProduct type.
        elemField.setFieldName("oneTimeProductData");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProductData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProduct"));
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
