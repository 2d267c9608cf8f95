package se.fortum.focus.integration.cab.client.proxy;

/**
 * Request header every call to the CAB customer and billing system carries: who asks, from which system, and the message id.
 */
public class Request implements java.io.Serializable {

    /**
     * All header values are plain strings with no check in this class. A null one is left out of
     * the message, since every element has minOccurs 0 and is not nillable.
     */
    private java.lang.String countryCode;
    private java.lang.String languageCode;
    private java.lang.String requestingSystem;
    private java.lang.String requestingUser;
    /**
     * The message id is sent as given. Nothing in this class creates it, checks it, or makes it
     * unique.
     */
    private java.lang.String requestMessageId;

    /**
     * Axis needs this public no-argument constructor to create the bean before it calls the
     * setters.
     */
    public Request() {
    }

    public java.lang.String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(java.lang.String countryCode) {
        this.countryCode = countryCode;
    }

    public java.lang.String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(java.lang.String languageCode) {
        this.languageCode = languageCode;
    }

    public java.lang.String getRequestingSystem() {
        return requestingSystem;
    }

    public void setRequestingSystem(java.lang.String requestingSystem) {
        this.requestingSystem = requestingSystem;
    }

    public java.lang.String getRequestingUser() {
        return requestingUser;
    }

    public void setRequestingUser(java.lang.String requestingUser) {
        this.requestingUser = requestingUser;
    }

    public java.lang.String getRequestMessageId() {
        return requestMessageId;
    }

    public void setRequestMessageId(java.lang.String requestMessageId) {
        this.requestMessageId = requestMessageId;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Request.class, true);

    static {
        // The RequestStruct elements of MeterRequest, MeterValueRequest and OneTimeProductRequest
        // all name this XML type. Renaming it means changing all three of them too.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Request"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // Each field name must match the bean property of its getter and setter. The XML names
        // differ from these only by their upper-case first letter.
        elemField.setFieldName("countryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CountryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("languageCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "LanguageCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestingSystem");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestingSystem"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestingUser");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestingUser"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestMessageId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestMessageId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // This returns the single static instance shared by all Request objects. Axis reads the
        // mapping from it, so a change to it affects every header.
        return typeDesc;
    }

}
