package com.lannezo.integration.mdms.data;

/**
 * Message of the MDMS message update service telling of a work order (meter reading order).
 */
public class WorkorderUpdate_doc implements java.io.Serializable {

    /**
     * Every field may be null; each is declared with minOccurs 0 below, so its element may be
     * absent from the message.
     */
    private java.lang.String msgId;
    private java.lang.String type_id;
    private java.lang.String version_number;
    private java.lang.String event;
    /**
     * Holds the nested element. A null value leaves the whole TransactionData element out of the
     * message.
     */
    private WorkorderUpdate_docTransactionData transactionData;

    public WorkorderUpdate_doc() {
    }

    public java.lang.String getMsgId() {
        return msgId;
    }

    public void setMsgId(java.lang.String msgId) {
        this.msgId = msgId;
    }

    public java.lang.String getType_id() {
        return type_id;
    }

    public void setType_id(java.lang.String type_id) {
        this.type_id = type_id;
    }

    public java.lang.String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(java.lang.String version_number) {
        this.version_number = version_number;
    }

    public java.lang.String getEvent() {
        return event;
    }

    public void setEvent(java.lang.String event) {
        this.event = event;
    }

    public WorkorderUpdate_docTransactionData getTransactionData() {
        return transactionData;
    }

    public void setTransactionData(WorkorderUpdate_docTransactionData transactionData) {
        this.transactionData = transactionData;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WorkorderUpdate_doc.class, true);

    static {
        // This is the wire type name. Renaming the class does not change it, and changing this
        // string breaks matching with the schema.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkorderUpdate_doc"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property behind getMsgId/setMsgId, while the XML name
        // is capitalised ("MsgId"). Renaming one without the other unbinds the element.
        elemField.setFieldName("msgId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MsgId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With minOccurs 0 and nillable false, a missing element is allowed but an explicit
        // xsi:nil is not declared.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("type_id");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Type_id"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("version_number");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Version_number"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("event");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Event"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("transactionData");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "TransactionData"));
        // This must equal the type name WorkorderUpdate_docTransactionData sets in its own
        // typeDesc, or the nested element is not recognised as that bean.
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkorderUpdate_docTransactionData"));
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
