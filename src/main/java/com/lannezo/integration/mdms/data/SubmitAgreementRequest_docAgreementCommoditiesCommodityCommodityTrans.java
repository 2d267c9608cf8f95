package com.lannezo.integration.mdms.data;

/**
 * How a commodity is measured and exported.
 */
public class SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans implements java.io.Serializable {

    /**
     * All five properties are xsd:string, so intervals and start values such as valuesFrom are
     * carried as text and never parsed or checked by this class.
     */
    private java.lang.String measurementMethod;
    private java.lang.String valueInterval;
    private java.lang.String valuesFrom;
    private java.lang.String exportInterval;
    private java.lang.String productCode;

    public SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans() {
    }

    public java.lang.String getMeasurementMethod() {
        return measurementMethod;
    }

    public void setMeasurementMethod(java.lang.String measurementMethod) {
        this.measurementMethod = measurementMethod;
    }

    public java.lang.String getValueInterval() {
        return valueInterval;
    }

    public void setValueInterval(java.lang.String valueInterval) {
        this.valueInterval = valueInterval;
    }

    public java.lang.String getValuesFrom() {
        return valuesFrom;
    }

    public void setValuesFrom(java.lang.String valuesFrom) {
        this.valuesFrom = valuesFrom;
    }

    public java.lang.String getExportInterval() {
        return exportInterval;
    }

    public void setExportInterval(java.lang.String exportInterval) {
        this.exportInterval = exportInterval;
    }

    public java.lang.String getProductCode() {
        return productCode;
    }

    public void setProductCode(java.lang.String productCode) {
        this.productCode = productCode;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The serializer writes these in the order they are added: MeasurementMethod,
        // ValueInterval, ValuesFrom, ExportInterval, ProductCode. A new field must be inserted
        // where the element belongs in that sequence.
        elemField.setFieldName("measurementMethod");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeasurementMethod"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        // A null property is omitted from the XML because minOccurs is 0 and nillable is false,
        // and the same holds for the other four.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The Java name valueInterval maps to the element ValueInterval. The field name must match
        // the getter and setter, or the value is neither read nor written.
        elemField.setFieldName("valueInterval");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ValueInterval"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("valuesFrom");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ValuesFrom"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("exportInterval");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ExportInterval"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("productCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ProductCode"));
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
