package com.lannezo.xpm.integration.xpmservice;

/**
 * Document prepared by XPM: the id used to fetch it and its file name.
 */
public class DocumentInfoType implements java.io.Serializable {

    /**
     * fileId is the value that GetDocumentParams carries back to fetch this document.
     */
    private java.lang.String fileId;
    private java.lang.String fileName;

    public DocumentInfoType() {
    }

    public java.lang.String getFileId() {
        return fileId;
    }

    public void setFileId(java.lang.String fileId) {
        this.fileId = fileId;
    }

    public java.lang.String getFileName() {
        return fileName;
    }

    public void setFileName(java.lang.String fileName) {
        this.fileName = fileName;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DocumentInfoType.class, true);

    static {
        // This type name must match the one in the service schema. Both responses refer to it by
        // this name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "DocumentInfoType"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fileId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "fileId"));
        // The element name is in the service namespace, while its type is the plain xsd:string of
        // XML Schema.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // A null fileId is left out of the message, not sent as nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // A new ElementDesc is needed here, or the fileId description would be overwritten.
        // Elements are written in the order they are added: fileId, then fileName.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fileName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "fileName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
