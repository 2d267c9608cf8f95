package com.lannezo.integration.mdms.data;

/**
 * The old supplier of a supplier change.
 */
public class SupplierUpdate_docTransactionDataOld_supplierInfo implements java.io.Serializable {

    /**
     * All six properties are plain strings, and the schema types below are xsd:string too. Values
     * such as the fuse size travel as text and are not checked here, and any of them may be null.
     */
    private java.lang.String supplier;
    private java.lang.String balanceProvider;
    private java.lang.String settlementMethod;
    private java.lang.String customer;
    private java.lang.String fuseSize;
    private java.lang.String interval_metering;

    /**
     * Bean deserializers need this no-argument constructor: they create the object empty and then
     * fill it through the setters.
     */
    public SupplierUpdate_docTransactionDataOld_supplierInfo() {
    }

    public java.lang.String getSupplier() {
        return supplier;
    }

    public void setSupplier(java.lang.String supplier) {
        this.supplier = supplier;
    }

    public java.lang.String getBalanceProvider() {
        return balanceProvider;
    }

    public void setBalanceProvider(java.lang.String balanceProvider) {
        this.balanceProvider = balanceProvider;
    }

    public java.lang.String getSettlementMethod() {
        return settlementMethod;
    }

    public void setSettlementMethod(java.lang.String settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public java.lang.String getCustomer() {
        return customer;
    }

    public void setCustomer(java.lang.String customer) {
        this.customer = customer;
    }

    public java.lang.String getFuseSize() {
        return fuseSize;
    }

    public void setFuseSize(java.lang.String fuseSize) {
        this.fuseSize = fuseSize;
    }

    public java.lang.String getInterval_metering() {
        return interval_metering;
    }

    public void setInterval_metering(java.lang.String interval_metering) {
        this.interval_metering = interval_metering;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SupplierUpdate_docTransactionDataOld_supplierInfo.class, true);

    static {
        // This XML type name must equal the schema type of the old-supplier block. It is the only
        // thing that tells this class apart from the new-supplier one, whose fields and elements
        // are the same.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SupplierUpdate_docTransactionDataOld_supplierInfo"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // Each field name must match the bean property behind its getter and setter, because the
        // serializer reaches the value through them. Renaming a property without this string
        // breaks the mapping. Element names are the capitalised form, e.g. supplier is written as
        // Supplier.
        elemField.setFieldName("supplier");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Supplier"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With minOccurs 0 and nillable false, a null property is left out of the message instead
        // of being sent as a nil element.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("balanceProvider");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "BalanceProvider"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("settlementMethod");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SettlementMethod"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customer");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Customer"));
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
        // The underscore spelling is used as it stands in the property, the accessors and the
        // element name Interval_metering.
        elemField.setFieldName("interval_metering");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Interval_metering"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis finds this static method by name to get the element names and types above.
        return typeDesc;
    }

}
