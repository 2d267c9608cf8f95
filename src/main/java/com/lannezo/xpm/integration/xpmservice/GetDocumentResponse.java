package com.lannezo.xpm.integration.xpmservice;

/**
 * Answer of the XPM operation getDocument; the document itself comes as attachment.
 */
public class GetDocumentResponse implements java.io.Serializable {

    /**
     * The only element is the document info. Axis handles the attachment apart from this bean.
     */
    private DocumentInfoType documentInfo;

    public GetDocumentResponse() {
    }

    public DocumentInfoType getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(DocumentInfoType documentInfo) {
        this.documentInfo = documentInfo;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetDocumentResponse.class, true);

    static {
        // This type name must match the one in the service schema, or Axis cannot map the answer
        // to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "GetDocumentResponse"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("documentInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "documentInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "DocumentInfoType"));
        // If documentInfo is absent, the element may be missing, and the getter then returns null.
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
