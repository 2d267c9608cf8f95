package se.fortum.focus.integration.cab.client.proxy;

/**
 * Response header of every CAB answer; an empty error code means the call succeeded.
 */
public class Response implements java.io.Serializable {

    /**
     * All error fields are strings. An element missing from the answer leaves its field null, so
     * callers must handle null as well as an empty string.
     */
    private java.lang.String errorCode;
    private java.lang.String errorMessage;
    private java.lang.String errorType;
    private java.lang.String errorSource;
    /**
     * Like the other error fields, this one stays null when the element is absent, since the
     * setter is then never called.
     */
    private java.lang.String errorActivity;

    /**
     * Axis needs this public no-argument constructor to create the bean before it calls the
     * setters for the elements present.
     */
    public Response() {
    }

    public java.lang.String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(java.lang.String errorCode) {
        this.errorCode = errorCode;
    }

    public java.lang.String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(java.lang.String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public java.lang.String getErrorType() {
        return errorType;
    }

    public void setErrorType(java.lang.String errorType) {
        this.errorType = errorType;
    }

    public java.lang.String getErrorSource() {
        return errorSource;
    }

    public void setErrorSource(java.lang.String errorSource) {
        this.errorSource = errorSource;
    }

    public java.lang.String getErrorActivity() {
        return errorActivity;
    }

    public void setErrorActivity(java.lang.String errorActivity) {
        this.errorActivity = errorActivity;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Response.class, true);

    static {
        // The ResponseStruct elements of MeterResponse, MeterValueResponse and
        // OneTimeProductResponse all name this XML type. Renaming it means changing all three of
        // them too.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Response"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // Each field name must match the bean property of its getter and setter, or the element is
        // not mapped onto the field.
        elemField.setFieldName("errorCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ErrorCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errorMessage");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ErrorMessage"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errorType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ErrorType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errorSource");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ErrorSource"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errorActivity");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ErrorActivity"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // This returns the single static instance shared by all Response objects, so a change to
        // it affects every answer.
        return typeDesc;
    }

}
