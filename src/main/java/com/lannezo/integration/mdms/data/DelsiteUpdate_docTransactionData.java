package com.lannezo.integration.mdms.data;

/**
 * Transaction data of a delivery site message.
 */
public class DelsiteUpdate_docTransactionData implements java.io.Serializable {

    /**
     * This is a flat list of 42 string properties, mostly grouped by prefix (delsite_, customer_,
     * installation_, measurePoint_). Each property needs a field, a getter, a setter and a
     * descriptor below, and all four must spell the name the same way.
     */
    private java.lang.String delsite_id;
    /**
     * This is free text. The XML writer escapes markup characters such as & and <, so no escaping
     * is done here.
     */
    private java.lang.String delsite_description;
    private java.lang.String delsite_streetAddress;
    /**
     * Postal numbers are strings so that leading zeros survive: "0150" stays "0150", where an int
     * would become 150.
     */
    private java.lang.String delsite_postNumber;
    private java.lang.String delsite_postAddress;
    /**
     * The CO address fields keep two capitals after the underscore. The bean property is still
     * "delsite_COAddress" because decapitalization lowers only the first letter of
     * "Delsite_COAddress".
     */
    private java.lang.String delsite_COAddress;
    /**
     * apartment_number, netArea and customerName carry no group prefix. Their element names only
     * raise the first letter, as in NetArea.
     */
    private java.lang.String apartment_number;
    private java.lang.String netArea;
    private java.lang.String customerName;
    private java.lang.String customer_streetAddress;
    private java.lang.String customer_postNumber;
    private java.lang.String customer_postAddress;
    private java.lang.String customer_COAddress;
    /**
     * Phone numbers are text, so leading zeros, plus signs and spaces pass through unchanged and
     * no format is checked.
     */
    private java.lang.String home_phoneNumber;
    private java.lang.String work_phoneNumber;
    private java.lang.String mobile_phoneNumber;
    /**
     * installation_id2 maps to the element Installation_id2. The digit is part of both names and
     * has to appear in the getter, the setter and the descriptor.
     */
    private java.lang.String installation_id2;
    /**
     * Codes are stored as text, and no list of allowed values is checked here.
     */
    private java.lang.String installation_code;
    private java.lang.String installation_customerCode;
    /**
     * The connect, end and mapping dates are strings. No date format is parsed or enforced, so any
     * text the sender puts in is kept as is.
     */
    private java.lang.String installation_connectDate;
    private java.lang.String installation_endDate;
    /**
     * Yearly consumption is text too. A caller that needs a number has to parse it and handle
     * empty or non-numeric values itself.
     */
    private java.lang.String installation_yearlyConsumption;
    private java.lang.String installation_consumptionCode;
    private java.lang.String installation_keyCode;
    private java.lang.String installation_meterLocation;
    private java.lang.String installation_mappingDate;
    /**
     * The underscore inside the suffix is part of the name: the getter is getInstallation_org_unit
     * and the element is Installation_org_unit.
     */
    private java.lang.String installation_org_unit;
    private java.lang.String installation_productCode;
    private java.lang.String installation_stationId;
    /**
     * The _notInUse properties are still mapped and serialized like the others. The suffix is part
     * of the element name, so removing one changes the message type.
     */
    private java.lang.String installation_EANNumber_notInUse;
    /**
     * Capitals and underscores in the suffix are kept verbatim in the getter, the setter and the
     * element name Installation_NIS_id_notInUse.
     */
    private java.lang.String installation_NIS_id_notInUse;
    private java.lang.String installation_annualConsumptionEnergy_notInUse;
    private java.lang.String installation_annualConsumptionVolume_notInUse;
    private java.lang.String installation_area_notInUse;
    private java.lang.String installation_energyValue_notInUse;
    private java.lang.String installation_gridOwner_notInUse;
    private java.lang.String installation_netTariff_notInUse;
    private java.lang.String installation_supplierEDIELNo_notInUse;
    /**
     * Fuse size, phases and voltage are plain strings, with no unit or range checks here.
     */
    private java.lang.String measurePoint_fuseSize;
    private java.lang.String measurePoint_measurementType_notInUse;
    private java.lang.String measurePoint_phases;
    private java.lang.String measurePoint_voltage;

    /**
     * Axis builds the bean through this public no-arg constructor and fills it through the
     * setters.
     */
    public DelsiteUpdate_docTransactionData() {
    }

    /**
     * The getters and setters only read and store the field. There is no trimming or null
     * replacement, so a property that is never set reads back as null.
     */
    public java.lang.String getDelsite_id() {
        return delsite_id;
    }

    /**
     * The setters accept null and empty strings alike. An empty string still produces an element,
     * while a null leaves it out.
     */
    public void setDelsite_id(java.lang.String delsite_id) {
        this.delsite_id = delsite_id;
    }

    public java.lang.String getDelsite_description() {
        return delsite_description;
    }

    public void setDelsite_description(java.lang.String delsite_description) {
        this.delsite_description = delsite_description;
    }

    public java.lang.String getDelsite_streetAddress() {
        return delsite_streetAddress;
    }

    public void setDelsite_streetAddress(java.lang.String delsite_streetAddress) {
        this.delsite_streetAddress = delsite_streetAddress;
    }

    public java.lang.String getDelsite_postNumber() {
        return delsite_postNumber;
    }

    public void setDelsite_postNumber(java.lang.String delsite_postNumber) {
        this.delsite_postNumber = delsite_postNumber;
    }

    public java.lang.String getDelsite_postAddress() {
        return delsite_postAddress;
    }

    public void setDelsite_postAddress(java.lang.String delsite_postAddress) {
        this.delsite_postAddress = delsite_postAddress;
    }

    public java.lang.String getDelsite_COAddress() {
        return delsite_COAddress;
    }

    public void setDelsite_COAddress(java.lang.String delsite_COAddress) {
        this.delsite_COAddress = delsite_COAddress;
    }

    public java.lang.String getApartment_number() {
        return apartment_number;
    }

    public void setApartment_number(java.lang.String apartment_number) {
        this.apartment_number = apartment_number;
    }

    public java.lang.String getNetArea() {
        return netArea;
    }

    public void setNetArea(java.lang.String netArea) {
        this.netArea = netArea;
    }

    public java.lang.String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(java.lang.String customerName) {
        this.customerName = customerName;
    }

    public java.lang.String getCustomer_streetAddress() {
        return customer_streetAddress;
    }

    public void setCustomer_streetAddress(java.lang.String customer_streetAddress) {
        this.customer_streetAddress = customer_streetAddress;
    }

    public java.lang.String getCustomer_postNumber() {
        return customer_postNumber;
    }

    public void setCustomer_postNumber(java.lang.String customer_postNumber) {
        this.customer_postNumber = customer_postNumber;
    }

    public java.lang.String getCustomer_postAddress() {
        return customer_postAddress;
    }

    public void setCustomer_postAddress(java.lang.String customer_postAddress) {
        this.customer_postAddress = customer_postAddress;
    }

    public java.lang.String getCustomer_COAddress() {
        return customer_COAddress;
    }

    public void setCustomer_COAddress(java.lang.String customer_COAddress) {
        this.customer_COAddress = customer_COAddress;
    }

    public java.lang.String getHome_phoneNumber() {
        return home_phoneNumber;
    }

    public void setHome_phoneNumber(java.lang.String home_phoneNumber) {
        this.home_phoneNumber = home_phoneNumber;
    }

    public java.lang.String getWork_phoneNumber() {
        return work_phoneNumber;
    }

    public void setWork_phoneNumber(java.lang.String work_phoneNumber) {
        this.work_phoneNumber = work_phoneNumber;
    }

    public java.lang.String getMobile_phoneNumber() {
        return mobile_phoneNumber;
    }

    public void setMobile_phoneNumber(java.lang.String mobile_phoneNumber) {
        this.mobile_phoneNumber = mobile_phoneNumber;
    }

    public java.lang.String getInstallation_id2() {
        return installation_id2;
    }

    public void setInstallation_id2(java.lang.String installation_id2) {
        this.installation_id2 = installation_id2;
    }

    public java.lang.String getInstallation_code() {
        return installation_code;
    }

    public void setInstallation_code(java.lang.String installation_code) {
        this.installation_code = installation_code;
    }

    public java.lang.String getInstallation_customerCode() {
        return installation_customerCode;
    }

    public void setInstallation_customerCode(java.lang.String installation_customerCode) {
        this.installation_customerCode = installation_customerCode;
    }

    public java.lang.String getInstallation_connectDate() {
        return installation_connectDate;
    }

    public void setInstallation_connectDate(java.lang.String installation_connectDate) {
        this.installation_connectDate = installation_connectDate;
    }

    public java.lang.String getInstallation_endDate() {
        return installation_endDate;
    }

    public void setInstallation_endDate(java.lang.String installation_endDate) {
        this.installation_endDate = installation_endDate;
    }

    public java.lang.String getInstallation_yearlyConsumption() {
        return installation_yearlyConsumption;
    }

    public void setInstallation_yearlyConsumption(java.lang.String installation_yearlyConsumption) {
        this.installation_yearlyConsumption = installation_yearlyConsumption;
    }

    public java.lang.String getInstallation_consumptionCode() {
        return installation_consumptionCode;
    }

    public void setInstallation_consumptionCode(java.lang.String installation_consumptionCode) {
        this.installation_consumptionCode = installation_consumptionCode;
    }

    public java.lang.String getInstallation_keyCode() {
        return installation_keyCode;
    }

    public void setInstallation_keyCode(java.lang.String installation_keyCode) {
        this.installation_keyCode = installation_keyCode;
    }

    public java.lang.String getInstallation_meterLocation() {
        return installation_meterLocation;
    }

    public void setInstallation_meterLocation(java.lang.String installation_meterLocation) {
        this.installation_meterLocation = installation_meterLocation;
    }

    public java.lang.String getInstallation_mappingDate() {
        return installation_mappingDate;
    }

    public void setInstallation_mappingDate(java.lang.String installation_mappingDate) {
        this.installation_mappingDate = installation_mappingDate;
    }

    public java.lang.String getInstallation_org_unit() {
        return installation_org_unit;
    }

    public void setInstallation_org_unit(java.lang.String installation_org_unit) {
        this.installation_org_unit = installation_org_unit;
    }

    public java.lang.String getInstallation_productCode() {
        return installation_productCode;
    }

    public void setInstallation_productCode(java.lang.String installation_productCode) {
        this.installation_productCode = installation_productCode;
    }

    public java.lang.String getInstallation_stationId() {
        return installation_stationId;
    }

    public void setInstallation_stationId(java.lang.String installation_stationId) {
        this.installation_stationId = installation_stationId;
    }

    /**
     * Axis reads this getter when serializing, so a value set here goes into the message despite
     * the suffix.
     */
    public java.lang.String getInstallation_EANNumber_notInUse() {
        return installation_EANNumber_notInUse;
    }

    public void setInstallation_EANNumber_notInUse(java.lang.String installation_EANNumber_notInUse) {
        this.installation_EANNumber_notInUse = installation_EANNumber_notInUse;
    }

    public java.lang.String getInstallation_NIS_id_notInUse() {
        return installation_NIS_id_notInUse;
    }

    public void setInstallation_NIS_id_notInUse(java.lang.String installation_NIS_id_notInUse) {
        this.installation_NIS_id_notInUse = installation_NIS_id_notInUse;
    }

    public java.lang.String getInstallation_annualConsumptionEnergy_notInUse() {
        return installation_annualConsumptionEnergy_notInUse;
    }

    public void setInstallation_annualConsumptionEnergy_notInUse(java.lang.String installation_annualConsumptionEnergy_notInUse) {
        this.installation_annualConsumptionEnergy_notInUse = installation_annualConsumptionEnergy_notInUse;
    }

    public java.lang.String getInstallation_annualConsumptionVolume_notInUse() {
        return installation_annualConsumptionVolume_notInUse;
    }

    public void setInstallation_annualConsumptionVolume_notInUse(java.lang.String installation_annualConsumptionVolume_notInUse) {
        this.installation_annualConsumptionVolume_notInUse = installation_annualConsumptionVolume_notInUse;
    }

    public java.lang.String getInstallation_area_notInUse() {
        return installation_area_notInUse;
    }

    public void setInstallation_area_notInUse(java.lang.String installation_area_notInUse) {
        this.installation_area_notInUse = installation_area_notInUse;
    }

    public java.lang.String getInstallation_energyValue_notInUse() {
        return installation_energyValue_notInUse;
    }

    public void setInstallation_energyValue_notInUse(java.lang.String installation_energyValue_notInUse) {
        this.installation_energyValue_notInUse = installation_energyValue_notInUse;
    }

    public java.lang.String getInstallation_gridOwner_notInUse() {
        return installation_gridOwner_notInUse;
    }

    public void setInstallation_gridOwner_notInUse(java.lang.String installation_gridOwner_notInUse) {
        this.installation_gridOwner_notInUse = installation_gridOwner_notInUse;
    }

    public java.lang.String getInstallation_netTariff_notInUse() {
        return installation_netTariff_notInUse;
    }

    public void setInstallation_netTariff_notInUse(java.lang.String installation_netTariff_notInUse) {
        this.installation_netTariff_notInUse = installation_netTariff_notInUse;
    }

    public java.lang.String getInstallation_supplierEDIELNo_notInUse() {
        return installation_supplierEDIELNo_notInUse;
    }

    public void setInstallation_supplierEDIELNo_notInUse(java.lang.String installation_supplierEDIELNo_notInUse) {
        this.installation_supplierEDIELNo_notInUse = installation_supplierEDIELNo_notInUse;
    }

    public java.lang.String getMeasurePoint_fuseSize() {
        return measurePoint_fuseSize;
    }

    public void setMeasurePoint_fuseSize(java.lang.String measurePoint_fuseSize) {
        this.measurePoint_fuseSize = measurePoint_fuseSize;
    }

    public java.lang.String getMeasurePoint_measurementType_notInUse() {
        return measurePoint_measurementType_notInUse;
    }

    public void setMeasurePoint_measurementType_notInUse(java.lang.String measurePoint_measurementType_notInUse) {
        this.measurePoint_measurementType_notInUse = measurePoint_measurementType_notInUse;
    }

    public java.lang.String getMeasurePoint_phases() {
        return measurePoint_phases;
    }

    public void setMeasurePoint_phases(java.lang.String measurePoint_phases) {
        this.measurePoint_phases = measurePoint_phases;
    }

    public java.lang.String getMeasurePoint_voltage() {
        return measurePoint_voltage;
    }

    public void setMeasurePoint_voltage(java.lang.String measurePoint_voltage) {
        this.measurePoint_voltage = measurePoint_voltage;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DelsiteUpdate_docTransactionData.class, true);

    static {
        // This block must stay below the typeDesc declaration because static initializers run in
        // textual order. The namespace and local name have to match the schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "DelsiteUpdate_docTransactionData"));
        // A single ElementDesc variable is reused. Each field gets a fresh instance before its
        // settings are applied and it is added.
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name has to match the bean property derived from the getter; getDelsite_id,
        // for example, gives delsite_id.
        elemField.setFieldName("delsite_id");
        // The XML name is the property name with its first letter raised, with underscores kept:
        // delsite_id travels as Delsite_id.
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Delsite_id"));
        // Every element of this type is xsd:string, so Axis does no numeric or date conversion for
        // any of them.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Every element is optional, since minOccurs 0 lets a sender leave any field out.
        elemField.setMinOccurs(0);
        // Not nillable, so a null property is omitted from the output instead of being written
        // with xsi:nil.
        elemField.setNillable(false);
        // Axis writes the elements in the order the descriptors are added, so a new field goes
        // where the schema sequence expects it.
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("delsite_description");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Delsite_description"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("delsite_streetAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Delsite_streetAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("delsite_postNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Delsite_postNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("delsite_postAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Delsite_postAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The lowercase d with capital CO matches what JavaBeans decapitalization derives from
        // getDelsite_COAddress.
        elemField.setFieldName("delsite_COAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Delsite_COAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("apartment_number");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Apartment_number"));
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
        // Unlike the other customer_ fields, customerName has no underscore, and its element is
        // CustomerName.
        elemField.setFieldName("customerName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CustomerName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customer_streetAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Customer_streetAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customer_postNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Customer_postNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customer_postAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Customer_postAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customer_COAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Customer_COAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("home_phoneNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Home_phoneNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("work_phoneNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Work_phoneNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mobile_phoneNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Mobile_phoneNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_id2");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_id2"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_code");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_code"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_customerCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_customerCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The three date elements travel as xsd:string, so this mapping accepts any text for them.
        elemField.setFieldName("installation_connectDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_connectDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_endDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_endDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_yearlyConsumption");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_yearlyConsumption"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_consumptionCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_consumptionCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_keyCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_keyCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_meterLocation");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_meterLocation"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_mappingDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_mappingDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_org_unit");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_org_unit"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_productCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_productCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_stationId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_stationId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The _notInUse elements start here. Like the fields above they are optional strings, and
        // they are written whenever set.
        elemField.setFieldName("installation_EANNumber_notInUse");
        // The element name keeps the _notInUse suffix and the capitals EAN, matching the field
        // name with only its first letter raised.
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_EANNumber_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_NIS_id_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_NIS_id_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_annualConsumptionEnergy_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_annualConsumptionEnergy_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_annualConsumptionVolume_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_annualConsumptionVolume_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_area_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_area_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_energyValue_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_energyValue_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_gridOwner_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_gridOwner_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_netTariff_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_netTariff_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation_supplierEDIELNo_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation_supplierEDIELNo_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("measurePoint_fuseSize");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeasurePoint_fuseSize"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // This _notInUse element sits inside the measurePoint group, between fuseSize and phases,
        // and its place in the sequence is kept.
        elemField.setFieldName("measurePoint_measurementType_notInUse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeasurePoint_measurementType_notInUse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("measurePoint_phases");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeasurePoint_phases"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("measurePoint_voltage");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MeasurePoint_voltage"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // This is the last descriptor. A property added at the end of the sequence gets its field,
        // getter, setter and a block like this one after it.
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis calls this static method by name to find the mapping, so renaming it loses the
        // element names and types above.
        return typeDesc;
    }

}
