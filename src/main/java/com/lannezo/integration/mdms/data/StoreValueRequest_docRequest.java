package com.lannezo.integration.mdms.data;

/**
 * A meter value to store.
 */
public class StoreValueRequest_docRequest implements java.io.Serializable {

    /**
     * All nine fields are optional strings. Any left null are omitted from the message, and
     * nothing is type-checked before sending.
     */
    private java.lang.String installationId;
    private java.lang.String meterId;
    /**
     * The value is text, so decimal separators, signs and precision pass through exactly as set.
     */
    private java.lang.String value;
    /**
     * The date is a string, not an XML date type, so its format is not checked here.
     */
    private java.lang.String valueDate;
    private java.lang.String valueType;
    private java.lang.String valueUnit;
    private java.lang.String reason;
    /**
     * DoExport and IgnoreValidation are strings, not booleans. Any text set is sent as is,
     * including values other than true or false.
     */
    private java.lang.String doExport;
    private java.lang.String ignoreValidation;

    /**
     * Axis creates the bean through this constructor and then fills it through the setters when
     * reading a message.
     */
    public StoreValueRequest_docRequest() {
    }

    public java.lang.String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(java.lang.String installationId) {
        this.installationId = installationId;
    }

    public java.lang.String getMeterId() {
        return meterId;
    }

    public void setMeterId(java.lang.String meterId) {
        this.meterId = meterId;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String getValueDate() {
        return valueDate;
    }

    public void setValueDate(java.lang.String valueDate) {
        this.valueDate = valueDate;
    }

    public java.lang.String getValueType() {
        return valueType;
    }

    public void setValueType(java.lang.String valueType) {
        this.valueType = valueType;
    }

    public java.lang.String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(java.lang.String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public java.lang.String getReason() {
        return reason;
    }

    public void setReason(java.lang.String reason) {
        this.reason = reason;
    }

    public java.lang.String getDoExport() {
        return doExport;
    }

    public void setDoExport(java.lang.String doExport) {
        this.doExport = doExport;
    }

    public java.lang.String getIgnoreValidation() {
        return ignoreValidation;
    }

    public void setIgnoreValidation(java.lang.String ignoreValidation) {
        this.ignoreValidation = ignoreValidation;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StoreValueRequest_docRequest.class, true);

    static {
        // This type name is the one the Request field of StoreValueRequest_doc names. Changing it
        // on one side only breaks that link.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueRequest_docRequest"));
        org.apache.axis.description.ElementDesc elemField;
        // Field descriptors are added in element order. Reordering these blocks changes the
        // sequence written to the message.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installationId");
        // Here the element is "InstallationId" with a lower-case "d", unlike "InstallationID" in
        // the work order installation. Each class must keep its own spelling.
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "InstallationId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeterId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Value"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("valueDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ValueDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("valueType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ValueType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("valueUnit");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ValueUnit"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("reason");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Reason"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("doExport");
        // Like every element here, it is not nillable with minOccurs 0, so leaving it null means
        // the element is absent, not empty.
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "DoExport"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ignoreValidation");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "IgnoreValidation"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis finds this method by name through reflection, so it must stay public, static and
        // named getTypeDesc.
        return typeDesc;
    }

}
