package com.lannezo.integration.mdms.data;

/**
 * Request document of the MDMS sync service operation submitAgreement.
 */
public class SubmitAgreementRequest_doc implements java.io.Serializable {

    private java.lang.String messageID;
    /**
     * This is plain xsd:string, not a date type, so whatever text is set is sent unchanged and no
     * format is checked here.
     */
    private java.lang.String validFrom;
    private SubmitAgreementRequest_docAgreement agreement;

    public SubmitAgreementRequest_doc() {
    }

    public java.lang.String getMessageID() {
        return messageID;
    }

    public void setMessageID(java.lang.String messageID) {
        this.messageID = messageID;
    }

    public java.lang.String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(java.lang.String validFrom) {
        this.validFrom = validFrom;
    }

    public SubmitAgreementRequest_docAgreement getAgreement() {
        return agreement;
    }

    public void setAgreement(SubmitAgreementRequest_docAgreement agreement) {
        this.agreement = agreement;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SubmitAgreementRequest_doc.class, true);

    static {
        // This block runs once at class load. It must stay below the typeDesc declaration, because
        // Java rejects reading the field before it is declared.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_doc"));
        org.apache.axis.description.ElementDesc elemField;
        // MessageID, ValidFrom and Agreement are serialized in the order of these addFieldDesc
        // calls, not the order of the Java fields.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("messageID");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MessageID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("validFrom");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ValidFrom"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("agreement");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Agreement"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreement"));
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
