package com.lannezo.integration.mdms.data;

/**
 * Request document of the MDMS sync service operation storeValue.
 */
public class StoreValueRequest_doc implements java.io.Serializable {

    /**
     * This is the single wrapped request. If it is null, the Request element is omitted and the
     * document is sent with no content.
     */
    private StoreValueRequest_docRequest request;

    /**
     * Axis builds the bean through this constructor and then sets the request.
     */
    public StoreValueRequest_doc() {
    }

    public StoreValueRequest_docRequest getRequest() {
        return request;
    }

    public void setRequest(StoreValueRequest_docRequest request) {
        this.request = request;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StoreValueRequest_doc.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueRequest_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("request");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Request"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueRequest_docRequest"));
        elemField.setMinOccurs(0);
        // Not nillable, so a null request is dropped rather than sent as nil.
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
