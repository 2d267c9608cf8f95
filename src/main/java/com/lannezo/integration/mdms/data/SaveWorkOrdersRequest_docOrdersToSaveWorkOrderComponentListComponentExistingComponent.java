package com.lannezo.integration.mdms.data;

/**
 * An existing component (meter or current transformer) with its final register readings.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent implements java.io.Serializable {

    /**
     * All four fields start null. Each element here has minOccurs 0, so a field left null is
     * dropped from the message instead of failing serialization.
     */
    private java.lang.String componentType;
    private java.lang.String instrNo;
    /**
     * Carried as plain text, not a boolean. Whatever string is set goes out unchanged, with no
     * check in this class.
     */
    private java.lang.String isTerminated;
    /**
     * The setter stores the caller's array itself, so changes made to that array after setting are
     * what gets sent.
     */
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister[] registerList;

    /**
     * Axis builds the bean through this no-argument constructor and then fills it through the
     * setters when reading a message.
     */
    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent() {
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

    public java.lang.String getIsTerminated() {
        return isTerminated;
    }

    public void setIsTerminated(java.lang.String isTerminated) {
        this.isTerminated = isTerminated;
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister[] getRegisterList() {
        return registerList;
    }

    public void setRegisterList(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister[] registerList) {
        this.registerList = registerList;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("componentType");
        // Element names are the field names with a capital first letter. setFieldName must keep
        // matching the bean property, or the element is not tied to its getter and setter.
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
        elemField.setFieldName("isTerminated");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "IsTerminated"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "RegisterList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister"));
        elemField.setMinOccurs(0);
        // Unlike the string fields, the list is nillable, so a null array may be written as a nil
        // RegisterList element rather than left out.
        elemField.setNillable(true);
        // Each array entry is written as its own Register element inside RegisterList.
        elemField.setItemQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Register"));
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
