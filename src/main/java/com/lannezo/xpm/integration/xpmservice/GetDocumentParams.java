package com.lannezo.xpm.integration.xpmservice;

/**
 * Parameters of the XPM operation getDocument: the id of a prepared document.
 */
public class GetDocumentParams implements java.io.Serializable {

    /**
     * The id is null until set. It is the fileId taken from the DocumentInfoType of a
     * createAndReturnDocument answer.
     */
    private java.lang.String fileId;

    public GetDocumentParams() {
    }

    public java.lang.String getFileId() {
        return fileId;
    }

    public void setFileId(java.lang.String fileId) {
        this.fileId = fileId;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetDocumentParams.class, true);

    static {
        // This type name must match the one in the service schema, or Axis cannot map the request
        // to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "GetDocumentParams"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fileId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "fileId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Because of minOccurs 0 and nillable false, a null fileId is simply left out of the
        // request.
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
