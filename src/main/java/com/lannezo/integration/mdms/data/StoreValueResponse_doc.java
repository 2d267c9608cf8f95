package com.lannezo.integration.mdms.data;

/**
 * Response document of the MDMS sync service operation storeValue.
 */
public class StoreValueResponse_doc implements java.io.Serializable {

    /**
     * Null until set. The element has minOccurs 0, so a response without StoreValueResult
     * deserializes with this still null, and callers must check it before reading the result.
     */
    private StoreValueResponse_docStoreValueResult storeValueResult;

    public StoreValueResponse_doc() {
    }

    public StoreValueResponse_docStoreValueResult getStoreValueResult() {
        return storeValueResult;
    }

    public void setStoreValueResult(StoreValueResponse_docStoreValueResult storeValueResult) {
        this.storeValueResult = storeValueResult;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StoreValueResponse_doc.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueResponse_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // This must equal the bean property name from the getter and setter pair, while the wire
        // element is StoreValueResult with a capital S.
        elemField.setFieldName("storeValueResult");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueResult"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueResponse_docStoreValueResult"));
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
