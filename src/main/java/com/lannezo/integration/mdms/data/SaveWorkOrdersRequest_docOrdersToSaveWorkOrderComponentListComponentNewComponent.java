package com.lannezo.integration.mdms.data;

/**
 * A new component (meter or current transformer) with its start register readings.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent implements java.io.Serializable {

    /**
     * This has the same shape as the existing component but without IsTerminated, and it has its
     * own register types. The two classes are not interchangeable on the wire.
     */
    private java.lang.String componentType;
    private java.lang.String instrNo;
    /**
     * The setter keeps the caller's array itself. Later edits to that array are what gets
     * serialized.
     */
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister[] registerList;

    /**
     * Axis creates the bean through this constructor and then fills it through the setters when
     * reading a message.
     */
    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent() {
    }

    public java.lang.String getComponentType() {
        return componentType;
    }

    public void setComponentType(java.lang.String componentType) {
        this.componentType = componentType;
    }

    public java.lang.String getInstrNo() {
        return instrNo;
    }

    public void setInstrNo(java.lang.String instrNo) {
        this.instrNo = instrNo;
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister[] getRegisterList() {
        return registerList;
    }

    public void setRegisterList(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister[] registerList) {
        this.registerList = registerList;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("componentType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ComponentType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("instrNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "InstrNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "RegisterList"));
        // Items use the new component's register type, not the existing component's, even though
        // both carry the same fields.
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister"));
        elemField.setMinOccurs(0);
        // The list may be nil as a whole, while each array entry is written as a separate Register
        // element.
        elemField.setNillable(true);
        elemField.setItemQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Register"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
