package com.lannezo.integration.mdms.data;

/**
 * Measure point agreement: sender, receiver and the commodities measured.
 */
public class SubmitAgreementRequest_docAgreement implements java.io.Serializable {

    private java.lang.String measurePointID;
    private java.lang.String senderID;
    private java.lang.String receiverID;
    /**
     * An empty array and null differ on the wire: an empty array gives an empty Commodities
     * element, and null gives a nil one.
     */
    private SubmitAgreementRequest_docAgreementCommoditiesCommodity[] commodities;

    public SubmitAgreementRequest_docAgreement() {
    }

    public java.lang.String getMeasurePointID() {
        return measurePointID;
    }

    public void setMeasurePointID(java.lang.String measurePointID) {
        this.measurePointID = measurePointID;
    }

    public java.lang.String getSenderID() {
        return senderID;
    }

    public void setSenderID(java.lang.String senderID) {
        this.senderID = senderID;
    }

    public java.lang.String getReceiverID() {
        return receiverID;
    }

    public void setReceiverID(java.lang.String receiverID) {
        this.receiverID = receiverID;
    }

    public SubmitAgreementRequest_docAgreementCommoditiesCommodity[] getCommodities() {
        // Returns the held array itself, so changes made to its elements show up in this bean.
        return commodities;
    }

    public void setCommodities(SubmitAgreementRequest_docAgreementCommoditiesCommodity[] commodities) {
        this.commodities = commodities;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SubmitAgreementRequest_docAgreement.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreement"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("measurePointID");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeasurePointID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("senderID");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SenderID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("receiverID");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ReceiverID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("commodities");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Commodities"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreementCommoditiesCommodity"));
        elemField.setMinOccurs(0);
        // Unlike the other fields this one is nillable, so a null commodities array is written as
        // Commodities with xsi:nil rather than being left out.
        elemField.setNillable(true);
        // Each array entry becomes a Commodity element inside the Commodities wrapper. For
        // example, two entries give Commodities holding two Commodity children.
        elemField.setItemQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Commodity"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
