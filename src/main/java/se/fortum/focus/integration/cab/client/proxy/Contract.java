package se.fortum.focus.integration.cab.client.proxy;

/**
 * Contract (product) transaction written to CAB, optionally with the invoice address.
 */
public class Contract implements java.io.Serializable {

    /**
     * Every field is a plain String with no default, so a new Contract has nothing set, and any
     * element missing from an incoming message leaves its field null.
     */
    private java.lang.String contractCategory;
    private java.lang.String customerCode;
    private java.lang.String deliverySiteCode;
    private java.lang.String gridAreaCode;
    private java.lang.String gridOwnerCode;
    private java.lang.String countryCode;
    private java.lang.String productType;
    private java.lang.String productCode;
    private java.lang.String productFrom;
    private java.lang.String productTo;
    private java.lang.String regret;
    private java.lang.String invoiceAttention;
    private java.lang.String invoiceCoAddress;
    private java.lang.String invoiceCoAttention;
    private java.lang.String invoiceCountryCode;
    private java.lang.String invoiceStreetName;
    private java.lang.String invoiceStreetNo;
    private java.lang.String invoiceFloorNo;
    private java.lang.String invoiceFlatNo;
    private java.lang.String invoicePostalCode;
    private java.lang.String invoicePostalPlace;

    /**
     * Axis creates instances through this public no-argument constructor and then fills them
     * through the setters, so it must stay public and argument-free.
     */
    public Contract() {
    }

    public java.lang.String getContractCategory() {
        return contractCategory;
    }

    public void setContractCategory(java.lang.String contractCategory) {
        this.contractCategory = contractCategory;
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

    public java.lang.String getGridAreaCode() {
        return gridAreaCode;
    }

    public void setGridAreaCode(java.lang.String gridAreaCode) {
        this.gridAreaCode = gridAreaCode;
    }

    public java.lang.String getGridOwnerCode() {
        return gridOwnerCode;
    }

    public void setGridOwnerCode(java.lang.String gridOwnerCode) {
        this.gridOwnerCode = gridOwnerCode;
    }

    public java.lang.String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(java.lang.String countryCode) {
        this.countryCode = countryCode;
    }

    public java.lang.String getProductType() {
        return productType;
    }

    public void setProductType(java.lang.String productType) {
        this.productType = productType;
    }

    public java.lang.String getProductCode() {
        return productCode;
    }

    public void setProductCode(java.lang.String productCode) {
        this.productCode = productCode;
    }

    /**
     * The product period is carried as an unparsed string like every other field, so this class
     * never checks its format or whether productFrom comes before productTo.
     */
    public java.lang.String getProductFrom() {
        return productFrom;
    }

    public void setProductFrom(java.lang.String productFrom) {
        this.productFrom = productFrom;
    }

    public java.lang.String getProductTo() {
        return productTo;
    }

    public void setProductTo(java.lang.String productTo) {
        this.productTo = productTo;
    }

    public java.lang.String getRegret() {
        return regret;
    }

    public void setRegret(java.lang.String regret) {
        this.regret = regret;
    }

    public java.lang.String getInvoiceAttention() {
        return invoiceAttention;
    }

    public void setInvoiceAttention(java.lang.String invoiceAttention) {
        this.invoiceAttention = invoiceAttention;
    }

    public java.lang.String getInvoiceCoAddress() {
        return invoiceCoAddress;
    }

    public void setInvoiceCoAddress(java.lang.String invoiceCoAddress) {
        this.invoiceCoAddress = invoiceCoAddress;
    }

    public java.lang.String getInvoiceCoAttention() {
        return invoiceCoAttention;
    }

    public void setInvoiceCoAttention(java.lang.String invoiceCoAttention) {
        this.invoiceCoAttention = invoiceCoAttention;
    }

    public java.lang.String getInvoiceCountryCode() {
        return invoiceCountryCode;
    }

    public void setInvoiceCountryCode(java.lang.String invoiceCountryCode) {
        this.invoiceCountryCode = invoiceCountryCode;
    }

    public java.lang.String getInvoiceStreetName() {
        return invoiceStreetName;
    }

    public void setInvoiceStreetName(java.lang.String invoiceStreetName) {
        this.invoiceStreetName = invoiceStreetName;
    }

    public java.lang.String getInvoiceStreetNo() {
        return invoiceStreetNo;
    }

    public void setInvoiceStreetNo(java.lang.String invoiceStreetNo) {
        this.invoiceStreetNo = invoiceStreetNo;
    }

    public java.lang.String getInvoiceFloorNo() {
        return invoiceFloorNo;
    }

    public void setInvoiceFloorNo(java.lang.String invoiceFloorNo) {
        this.invoiceFloorNo = invoiceFloorNo;
    }

    public java.lang.String getInvoiceFlatNo() {
        return invoiceFlatNo;
    }

    public void setInvoiceFlatNo(java.lang.String invoiceFlatNo) {
        this.invoiceFlatNo = invoiceFlatNo;
    }

    public java.lang.String getInvoicePostalCode() {
        return invoicePostalCode;
    }

    public void setInvoicePostalCode(java.lang.String invoicePostalCode) {
        this.invoicePostalCode = invoicePostalCode;
    }

    public java.lang.String getInvoicePostalPlace() {
        return invoicePostalPlace;
    }

    public void setInvoicePostalPlace(java.lang.String invoicePostalPlace) {
        this.invoicePostalPlace = invoicePostalPlace;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Contract.class, true);

    static {
        // This block runs once, when the class loads, so the single TypeDesc is shared by every
        // Contract and is complete before the first call is serialized. The typeDesc field is
        // declared above the block because static initializers run in textual order. The type name
        // and namespace must match the service's schema.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Contract"));
        org.apache.axis.description.ElementDesc elemField;
        // A fresh ElementDesc is made for every property, because the TypeDesc holds each
        // descriptor it is given. Reusing one object and only changing its values would also
        // change the descriptors already added.
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must equal the Java bean property name behind the getter and setter,
        // because Axis finds the property by this string. Renaming a field, getter or setter
        // without updating it breaks the mapping.
        elemField.setFieldName("contractCategory");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ContractCategory"));
        // The element is declared xsd:string, so the value is written as text without any
        // conversion.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With minOccurs 0 the element may be left out of a message. Any field of this bean may
        // therefore come back null, and callers must treat null as "not given".
        elemField.setMinOccurs(0);
        // Not nillable, so the schema allows no explicit nil here; leaving the element out is the
        // only way to express a missing value.
        elemField.setNillable(false);
        // The order of the addFieldDesc calls is the order of the child elements in the serialized
        // message. Keep it matching the sequence in the service schema when adding or moving
        // fields.
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customerCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CustomerCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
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
        elemField.setFieldName("gridAreaCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "GridAreaCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("gridOwnerCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "GridOwnerCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("countryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CountryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("productType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ProductType"));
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
        elemField.setFieldName("productFrom");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ProductFrom"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("productTo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ProductTo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regret");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "Regret"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The invoice address fields from here on are all optional in the same way, so a contract
        // may be sent with no invoice address at all.
        elemField.setFieldName("invoiceAttention");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoiceAttention"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoiceCoAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoiceCoAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoiceCoAttention");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoiceCoAttention"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoiceCountryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoiceCountryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoiceStreetName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoiceStreetName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoiceStreetNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoiceStreetNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoiceFloorNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoiceFloorNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoiceFlatNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoiceFlatNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoicePostalCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoicePostalCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("invoicePostalPlace");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "InvoicePostalPlace"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis looks this method up by name through reflection to get the metadata, so its name,
        // its static modifier and its signature must not change.
        return typeDesc;
    }

}
