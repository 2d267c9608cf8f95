package com.lannezo.integration.mdms.data;

/**
 * Reading of a register of an existing component.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading implements java.io.Serializable {

    /**
     * Time and value are plain strings. No date or number format is checked before sending; the
     * text goes out exactly as set.
     */
    private java.lang.String time;
    private java.lang.String value;

    /**
     * Axis needs this constructor to create the bean before it calls the setters while reading a
     * message.
     */
    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading() {
    }

    public java.lang.String getTime() {
        return time;
    }

    public void setTime(java.lang.String time) {
        this.time = time;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("time");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Time"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // Fields are added in element order, Time before Value. Swapping the two blocks changes
        // the sequence written on the wire.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Value"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
