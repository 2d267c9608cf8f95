package com.lannezo.xpm.integration.xpmservice;

/**
 * Answer of the XPM operation createAndReturnDocument: the document prepared, or the error.
 */
public class CreateAndReturnDocumentResponse implements java.io.Serializable {

    /**
     * Both elements are optional, so either may be null. Nothing here stops both being set, so a
     * caller should check exception as well as documentInfo.
     */
    private DocumentInfoType documentInfo;
    private ExceptionType exception;

    public CreateAndReturnDocumentResponse() {
    }

    public DocumentInfoType getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(DocumentInfoType documentInfo) {
        this.documentInfo = documentInfo;
    }

    public ExceptionType getException() {
        return exception;
    }

    public void setException(ExceptionType exception) {
        this.exception = exception;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CreateAndReturnDocumentResponse.class, true);

    static {
        // This type name must match the one in the service schema, or Axis cannot map the response
        // to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "CreateAndReturnDocumentResponse"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property that Axis reads and writes through its
        // getter and setter.
        elemField.setFieldName("documentInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "documentInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "DocumentInfoType"));
        // A null documentInfo is left out of the message rather than sent as nil, because nillable
        // is false.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // A new ElementDesc is needed here. Changing the one already added would alter the
        // documentInfo description instead.
        elemField = new org.apache.axis.description.ElementDesc();
        // Fields are written in the order they are added: documentInfo first, then exception. Keep
        // this order in step with the schema sequence.
        elemField.setFieldName("exception");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "exception"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "ExceptionType"));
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
