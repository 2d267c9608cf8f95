package com.lannezo.integration.mdms.data;

/**
 * Installation of a saved work order.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation implements java.io.Serializable {

    /**
     * All three identifiers are optional. An installation with none set is still sent, as an empty
     * element.
     */
    private java.lang.String installationID;
    /**
     * Fuse size is text, not a number, so no range or unit check happens here.
     */
    private java.lang.String fuseSize;
    private java.lang.String measPntID;

    /**
     * Axis builds the bean through this constructor and then fills it through the setters.
     */
    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation() {
    }

    public java.lang.String getInstallationID() {
        return installationID;
    }

    public void setInstallationID(java.lang.String installationID) {
        this.installationID = installationID;
    }

    public java.lang.String getFuseSize() {
        return fuseSize;
    }

    public void setFuseSize(java.lang.String fuseSize) {
        this.fuseSize = fuseSize;
    }

    public java.lang.String getMeasPntID() {
        return measPntID;
    }

    public void setMeasPntID(java.lang.String measPntID) {
        this.measPntID = measPntID;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installationID");
        // Note the capital "ID" ending, which differs from "InstallationId" in the store value
        // request. The two are distinct element names and cannot be swapped.
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "InstallationID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fuseSize");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "FuseSize"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("measPntID");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeasPntID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Elements are written in the order added here: InstallationID, FuseSize, MeasPntID.
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
