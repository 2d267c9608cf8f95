package com.lannezo.integration.mdms.data;

/**
 * Transaction data of a work order message.
 */
public class WorkorderUpdate_docTransactionData implements java.io.Serializable {

    /**
     * All nine fields are optional strings, so every getter can return null.
     */
    private java.lang.String delsite_id;
    private java.lang.String internalWorkorder_id;
    private java.lang.String meter_id;
    private java.lang.String netArea;
    private java.lang.String newTariff;
    private java.lang.String orgUnit;
    /**
     * The date is kept as the raw string, with no parsing or format check here.
     */
    private java.lang.String readingDate;
    private java.lang.String registerNo;
    private java.lang.String workorderType;

    public WorkorderUpdate_docTransactionData() {
    }

    public java.lang.String getDelsite_id() {
        return delsite_id;
    }

    public void setDelsite_id(java.lang.String delsite_id) {
        this.delsite_id = delsite_id;
    }

    public java.lang.String getInternalWorkorder_id() {
        return internalWorkorder_id;
    }

    public void setInternalWorkorder_id(java.lang.String internalWorkorder_id) {
        this.internalWorkorder_id = internalWorkorder_id;
    }

    public java.lang.String getMeter_id() {
        return meter_id;
    }

    public void setMeter_id(java.lang.String meter_id) {
        this.meter_id = meter_id;
    }

    public java.lang.String getNetArea() {
        return netArea;
    }

    public void setNetArea(java.lang.String netArea) {
        this.netArea = netArea;
    }

    public java.lang.String getNewTariff() {
        return newTariff;
    }

    public void setNewTariff(java.lang.String newTariff) {
        this.newTariff = newTariff;
    }

    public java.lang.String getOrgUnit() {
        return orgUnit;
    }

    public void setOrgUnit(java.lang.String orgUnit) {
        this.orgUnit = orgUnit;
    }

    public java.lang.String getReadingDate() {
        return readingDate;
    }

    public void setReadingDate(java.lang.String readingDate) {
        this.readingDate = readingDate;
    }

    public java.lang.String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(java.lang.String registerNo) {
        this.registerNo = registerNo;
    }

    public java.lang.String getWorkorderType() {
        return workorderType;
    }

    public void setWorkorderType(java.lang.String workorderType) {
        this.workorderType = workorderType;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WorkorderUpdate_docTransactionData.class, true);

    static {
        // This must stay equal to the XML type WorkorderUpdate_doc declares for its
        // transactionData field.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkorderUpdate_docTransactionData"));
        org.apache.axis.description.ElementDesc elemField;
        // Fields are registered in this order, which is the element order the descriptor holds.
        // Keep it in step with the schema when adding or moving a field.
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name binds to getDelsite_id/setDelsite_id. Renaming the Java property without
        // updating this string leaves the element unmapped.
        elemField.setFieldName("delsite_id");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Delsite_id"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Each element here has minOccurs 0, so a message may carry any subset of them.
        elemField.setMinOccurs(0);
        // Nillable false on every field: an absent value is left out rather than sent as nil.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("internalWorkorder_id");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "InternalWorkorder_id"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meter_id");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Meter_id"));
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
        elemField.setFieldName("newTariff");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "NewTariff"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orgUnit");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "OrgUnit"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("readingDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ReadingDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "RegisterNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workorderType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkorderType"));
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
