package se.fortum.focus.integration.cab.client.proxy;

/**
 * One time product (fee) written to CAB.
 */
public class OneTimeProduct implements java.io.Serializable {

    /**
     * All fields travel as xsd:string, so this class enforces no number format, sign or scale on
     * amount or percentage.
     */
    private java.lang.String customerCode;
    private java.lang.String deliverySiteCode;
    private java.lang.String gridCode;
    private java.lang.String productCode;
    private java.lang.String contractCategory;
    /**
     * The amount is text and is sent unchanged. For example, "125.50" goes out as those six
     * characters, and a null omits the Amount element.
     */
    private java.lang.String amount;
    /**
     * The percentage is text as well, so both "25" and "0.25" pass through as given. Nothing here
     * checks which form is meant.
     */
    private java.lang.String percentage;
    /**
     * "from" is text too, and this bean does not check it as a date.
     */
    private java.lang.String from;

    /**
     * Axis needs this public no-argument constructor to create the bean before it calls the
     * setters.
     */
    public OneTimeProduct() {
    }

    public java.lang.String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(java.lang.String customerCode) {
        this.customerCode = customerCode;
    }

    public java.lang.String getDeliverySiteCode() {
        return deliverySiteCode;
    }

    public void setDeliverySiteCode(java.lang.String deliverySiteCode) {
        this.deliverySiteCode = deliverySiteCode;
    }

    public java.lang.String getGridCode() {
        return gridCode;
    }

    public void setGridCode(java.lang.String gridCode) {
        this.gridCode = gridCode;
    }

    public java.lang.String getProductCode() {
        return productCode;
    }

    public void setProductCode(java.lang.String productCode) {
        this.productCode = productCode;
    }

    public java.lang.String getContractCategory() {
        return contractCategory;
    }

    public void setContractCategory(java.lang.String contractCategory) {
        this.contractCategory = contractCategory;
    }

    public java.lang.String getAmount() {
        return amount;
    }

    public void setAmount(java.lang.String amount) {
        this.amount = amount;
    }

    public java.lang.String getPercentage() {
        return percentage;
    }

    public void setPercentage(java.lang.String percentage) {
        this.percentage = percentage;
    }

    public java.lang.String getFrom() {
        return from;
    }

    public void setFrom(java.lang.String from) {
        this.from = from;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OneTimeProduct.class, true);

    static {
        // Axis writes the elements in the order their descriptions are added below. Each Java
        // property name must match its getter and setter pair.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProduct"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customerCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CustomerCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        // With minOccurs 0 and nillable false, a null string is left out of the message and never
        // sent with xsi:nil. The same holds for every element below.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("gridCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "GridCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("productCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ProductCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractCategory");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ContractCategory"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("amount");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "Amount"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("percentage");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "Percentage"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name "from" must match the property given by getFrom and setFrom. The XML
        // element is "From".
        elemField.setFieldName("from");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "From"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // This returns the single static instance shared by all OneTimeProduct objects, so a
        // change to it affects every instance.
        return typeDesc;
    }

}
