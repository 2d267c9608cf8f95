package com.lannezo.integration.mdms.data;

/**
 * Who handled the work order, when and for how long.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails implements java.io.Serializable {

    /**
     * The bean property is "ID", because getID and setID keep both capitals under JavaBeans
     * naming. When the first two letters are upper case, the name is not lower-cased, so getID
     * gives "ID", not "iD".
     */
    private java.lang.String ID;
    private java.lang.String signature;
    /**
     * Duration and handling time are strings. Their format is whatever the caller puts in, and
     * nothing here parses or checks them.
     */
    private java.lang.String workDuration;
    private java.lang.String handledWhen;

    /**
     * Axis needs this constructor to create the bean before it applies the setters.
     */
    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails() {
    }

    public java.lang.String getID() {
        return ID;
    }

    public void setID(java.lang.String ID) {
        this.ID = ID;
    }

    public java.lang.String getSignature() {
        return signature;
    }

    public void setSignature(java.lang.String signature) {
        this.signature = signature;
    }

    public java.lang.String getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(java.lang.String workDuration) {
        this.workDuration = workDuration;
    }

    public java.lang.String getHandledWhen() {
        return handledWhen;
    }

    public void setHandledWhen(java.lang.String handledWhen) {
        this.handledWhen = handledWhen;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // This must stay "ID" to match that property. "id" or "iD" would not link to the getter
        // and setter, and the value would silently not map.
        elemField.setFieldName("ID");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("signature");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Signature"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workDuration");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkDuration"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("handledWhen");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "HandledWhen"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Elements are written in the order added: ID, Signature, WorkDuration, HandledWhen.
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
