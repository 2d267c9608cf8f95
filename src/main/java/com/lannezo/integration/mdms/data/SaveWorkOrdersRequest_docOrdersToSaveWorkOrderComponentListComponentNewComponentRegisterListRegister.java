package com.lannezo.integration.mdms.data;

/**
 * A register of a new component.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister implements java.io.Serializable {

    /**
     * Register number and reading are both optional. A register with neither set is still sent as
     * an empty element.
     */
    private java.lang.String regNo;
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading meterReading;

    /**
     * Needed by Axis to instantiate the bean before it applies the setters during deserialization.
     */
    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister() {
    }

    public java.lang.String getRegNo() {
        return regNo;
    }

    public void setRegNo(java.lang.String regNo) {
        this.regNo = regNo;
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading getMeterReading() {
        return meterReading;
    }

    public void setMeterReading(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading meterReading) {
        this.meterReading = meterReading;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "RegNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterReading");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeterReading"));
        // This points to the new component's reading type. Using the existing component's type
        // here would change which class Axis builds for the reading.
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading"));
        elemField.setMinOccurs(0);
        // Not nillable with minOccurs 0, so a null reading is omitted entirely.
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
