package com.lannezo.integration.mdms.data;

/**
 * Transaction data of a supplier change message.
 */
public class SupplierUpdate_docTransactionData implements java.io.Serializable {

    private java.lang.String delsite_id;
    private java.lang.String netArea;
    /**
     * Kept as xsd:string, so the change date passes through as sent, with no date parsing or time
     * zone handling in this class.
     */
    private java.lang.String changeDate;
    /**
     * Either supplier info may be null after deserialization, since each element has minOccurs 0
     * and nothing here requires both.
     */
    private SupplierUpdate_docTransactionDataNew_supplierInfo new_supplierInfo;
    private SupplierUpdate_docTransactionDataOld_supplierInfo old_supplierInfo;

    public SupplierUpdate_docTransactionData() {
    }

    public java.lang.String getDelsite_id() {
        return delsite_id;
    }

    public void setDelsite_id(java.lang.String delsite_id) {
        this.delsite_id = delsite_id;
    }

    public java.lang.String getNetArea() {
        return netArea;
    }

    public void setNetArea(java.lang.String netArea) {
        this.netArea = netArea;
    }

    public java.lang.String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(java.lang.String changeDate) {
        this.changeDate = changeDate;
    }

    public SupplierUpdate_docTransactionDataNew_supplierInfo getNew_supplierInfo() {
        return new_supplierInfo;
    }

    public void setNew_supplierInfo(SupplierUpdate_docTransactionDataNew_supplierInfo new_supplierInfo) {
        this.new_supplierInfo = new_supplierInfo;
    }

    public SupplierUpdate_docTransactionDataOld_supplierInfo getOld_supplierInfo() {
        return old_supplierInfo;
    }

    public void setOld_supplierInfo(SupplierUpdate_docTransactionDataOld_supplierInfo old_supplierInfo) {
        this.old_supplierInfo = old_supplierInfo;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SupplierUpdate_docTransactionData.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SupplierUpdate_docTransactionData"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The wire element Delsite_id maps to the property delsite_id. The Java name must keep its
        // lowercase first letter and underscore to match getDelsite_id.
        elemField.setFieldName("delsite_id");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Delsite_id"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("netArea");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "NetArea"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("changeDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ChangeDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // New_supplierInfo is written before Old_supplierInfo because its descriptor is added
        // first, and element order follows these calls.
        elemField.setFieldName("new_supplierInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "New_supplierInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SupplierUpdate_docTransactionDataNew_supplierInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("old_supplierInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Old_supplierInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SupplierUpdate_docTransactionDataOld_supplierInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis finds this public static method by its name to get the metadata. Renaming it or
        // making it non-static leaves the bean without its element mapping.
        return typeDesc;
    }

}
