package com.lannezo.xpm.integration.xpmservice;

/**
 * Print order for a contract letter: letter type, the customer (moving in or out), the installation,
 * the meter and its reading.
 */
public class PrintOrderType implements java.io.Serializable {

    /**
     * Every field is optional text that stays null until set. The metadata below gives each
     * minOccurs 0 and nillable false, so a null field is left out of the message.
     */
    private java.lang.String letterType;
    private java.lang.String dialogName;
    private java.lang.String firstName;
    private java.lang.String lastName;
    /**
     * idType and persOrgNr are separate elements, and nothing here checks that the number fits the
     * type.
     */
    private java.lang.String idType;
    private java.lang.String persOrgNr;
    /**
     * The customer address fields are kept apart from the inst fields further down, and each is
     * sent as its own element.
     */
    private java.lang.String address;
    private java.lang.String zipCode;
    private java.lang.String city;
    private java.lang.String coAddress;
    /**
     * countryCode and countryName are both sent, and nothing here keeps them consistent.
     */
    private java.lang.String countryCode;
    private java.lang.String countryName;
    private java.lang.String cabKundNr;
    private java.lang.String contractCategory;
    private java.lang.String phoneDay;
    private java.lang.String phoneEvening;
    /**
     * avFirstname, avLastname and avIdNr form a second set beside firstName and lastName. Neither
     * set is needed for the other.
     */
    private java.lang.String avFirstname;
    private java.lang.String avLastname;
    private java.lang.String avIdNr;
    private java.lang.String installationId;
    private java.lang.String network;
    private java.lang.String instAddress;
    private java.lang.String instZipcode;
    private java.lang.String instCity;
    private java.lang.String meterNo;
    private java.lang.String fuse;
    /**
     * The reading is text, so leading zeros and decimal marks pass through unchanged.
     */
    private java.lang.String meterReading;
    private java.lang.String meterReadingLL;
    /**
     * Dates are text and are sent as xsd:string, so their format is whatever the caller sets.
     * Nothing here parses them.
     */
    private java.lang.String meterReadingDate;
    private java.lang.String moveDate;
    private java.lang.String meterboard;
    private java.lang.String concessionArea;

    public PrintOrderType() {
    }

    public java.lang.String getLetterType() {
        return letterType;
    }

    public void setLetterType(java.lang.String letterType) {
        this.letterType = letterType;
    }

    public java.lang.String getDialogName() {
        return dialogName;
    }

    public void setDialogName(java.lang.String dialogName) {
        this.dialogName = dialogName;
    }

    public java.lang.String getFirstName() {
        return firstName;
    }

    public void setFirstName(java.lang.String firstName) {
        this.firstName = firstName;
    }

    public java.lang.String getLastName() {
        return lastName;
    }

    public void setLastName(java.lang.String lastName) {
        this.lastName = lastName;
    }

    public java.lang.String getIdType() {
        return idType;
    }

    public void setIdType(java.lang.String idType) {
        this.idType = idType;
    }

    public java.lang.String getPersOrgNr() {
        return persOrgNr;
    }

    public void setPersOrgNr(java.lang.String persOrgNr) {
        this.persOrgNr = persOrgNr;
    }

    public java.lang.String getAddress() {
        return address;
    }

    public void setAddress(java.lang.String address) {
        this.address = address;
    }

    public java.lang.String getZipCode() {
        return zipCode;
    }

    public void setZipCode(java.lang.String zipCode) {
        this.zipCode = zipCode;
    }

    public java.lang.String getCity() {
        return city;
    }

    public void setCity(java.lang.String city) {
        this.city = city;
    }

    public java.lang.String getCoAddress() {
        return coAddress;
    }

    public void setCoAddress(java.lang.String coAddress) {
        this.coAddress = coAddress;
    }

    public java.lang.String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(java.lang.String countryCode) {
        this.countryCode = countryCode;
    }

    public java.lang.String getCountryName() {
        return countryName;
    }

    public void setCountryName(java.lang.String countryName) {
        this.countryName = countryName;
    }

    public java.lang.String getCabKundNr() {
        return cabKundNr;
    }

    public void setCabKundNr(java.lang.String cabKundNr) {
        this.cabKundNr = cabKundNr;
    }

    public java.lang.String getContractCategory() {
        return contractCategory;
    }

    public void setContractCategory(java.lang.String contractCategory) {
        this.contractCategory = contractCategory;
    }

    public java.lang.String getPhoneDay() {
        return phoneDay;
    }

    public void setPhoneDay(java.lang.String phoneDay) {
        this.phoneDay = phoneDay;
    }

    public java.lang.String getPhoneEvening() {
        return phoneEvening;
    }

    public void setPhoneEvening(java.lang.String phoneEvening) {
        this.phoneEvening = phoneEvening;
    }

    public java.lang.String getAvFirstname() {
        return avFirstname;
    }

    public void setAvFirstname(java.lang.String avFirstname) {
        this.avFirstname = avFirstname;
    }

    public java.lang.String getAvLastname() {
        return avLastname;
    }

    public void setAvLastname(java.lang.String avLastname) {
        this.avLastname = avLastname;
    }

    public java.lang.String getAvIdNr() {
        return avIdNr;
    }

    public void setAvIdNr(java.lang.String avIdNr) {
        this.avIdNr = avIdNr;
    }

    public java.lang.String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(java.lang.String installationId) {
        this.installationId = installationId;
    }

    public java.lang.String getNetwork() {
        return network;
    }

    public void setNetwork(java.lang.String network) {
        this.network = network;
    }

    public java.lang.String getInstAddress() {
        return instAddress;
    }

    public void setInstAddress(java.lang.String instAddress) {
        this.instAddress = instAddress;
    }

    public java.lang.String getInstZipcode() {
        return instZipcode;
    }

    public void setInstZipcode(java.lang.String instZipcode) {
        this.instZipcode = instZipcode;
    }

    public java.lang.String getInstCity() {
        return instCity;
    }

    public void setInstCity(java.lang.String instCity) {
        this.instCity = instCity;
    }

    public java.lang.String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(java.lang.String meterNo) {
        this.meterNo = meterNo;
    }

    public java.lang.String getFuse() {
        return fuse;
    }

    public void setFuse(java.lang.String fuse) {
        this.fuse = fuse;
    }

    public java.lang.String getMeterReading() {
        return meterReading;
    }

    public void setMeterReading(java.lang.String meterReading) {
        this.meterReading = meterReading;
    }

    public java.lang.String getMeterReadingLL() {
        return meterReadingLL;
    }

    public void setMeterReadingLL(java.lang.String meterReadingLL) {
        this.meterReadingLL = meterReadingLL;
    }

    public java.lang.String getMeterReadingDate() {
        return meterReadingDate;
    }

    public void setMeterReadingDate(java.lang.String meterReadingDate) {
        this.meterReadingDate = meterReadingDate;
    }

    public java.lang.String getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(java.lang.String moveDate) {
        this.moveDate = moveDate;
    }

    public java.lang.String getMeterboard() {
        return meterboard;
    }

    public void setMeterboard(java.lang.String meterboard) {
        this.meterboard = meterboard;
    }

    public java.lang.String getConcessionArea() {
        return concessionArea;
    }

    public void setConcessionArea(java.lang.String concessionArea) {
        this.concessionArea = concessionArea;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PrintOrderType.class, true);

    static {
        // This type name must match the one in the service schema, where
        // CreateAndReturnDocumentParams refers to it.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "PrintOrderType"));
        // One variable is reused for every field. Each block must start with a new ElementDesc, or
        // it would change the description already added.
        org.apache.axis.description.ElementDesc elemField;
        // Fields are written in the order they are added here. Keep this order in step with the
        // schema sequence.
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must equal the bean property that Axis reaches through getLetterType and
        // setLetterType.
        elemField.setFieldName("letterType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "letterType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 and nillable false, here and in every block below, make a null field be left
        // out rather than sent as nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // Each element name is case-sensitive and must match the schema exactly.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dialogName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "dialogName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // firstName has a capital N, unlike avFirstname further down. Each must keep its own
        // spelling.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "firstName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // lastName has a capital N, unlike avLastname. The element names are matched exactly.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "lastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // idType goes before persOrgNr, as in the field list.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("idType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "idType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // persOrgNr keeps this exact case on the wire.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("persOrgNr");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "persOrgNr"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // The customer address is written before zipCode and city.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("address");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "address"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // zipCode has a capital C, unlike instZipcode further down.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("zipCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "zipCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // city is the customer's city, separate from instCity.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("city");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "city"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // coAddress is optional like every other field here, and is left out when null.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("coAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "coAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // countryCode and countryName are written one after the other, in this order.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("countryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "countryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // countryName is text, so any value set is sent as it stands.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("countryName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "countryName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // cabKundNr is used as it stands. The element name must match this spelling exactly.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("cabKundNr");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "cabKundNr"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // contractCategory is free text, and nothing here limits it to a set of values.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractCategory");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "contractCategory"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // The phone numbers are text, so spaces and leading zeros are kept.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phoneDay");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "phoneDay"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // phoneEvening comes after phoneDay in the sequence.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phoneEvening");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "phoneEvening"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // avFirstname has a lower-case n, unlike firstName. The element name must match this
        // spelling.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("avFirstname");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "avFirstname"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // avLastname has a lower-case n, unlike lastName.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("avLastname");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "avLastname"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // avIdNr closes the av group, ahead of the installation fields.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("avIdNr");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "avIdNr"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // installationId starts the installation group, which runs on to concessionArea.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installationId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "installationId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // network is free text and is sent as it stands.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("network");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "network"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // instAddress, instZipcode and instCity describe the installation, apart from the customer
        // address.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("instAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "instAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // instZipcode has a lower-case c, unlike zipCode. The element name must match this
        // spelling.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("instZipcode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "instZipcode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // instCity is separate from city, and either may be set without the other.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("instCity");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "instCity"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // meterNo is text, so leading zeros are kept.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "meterNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // fuse is text here too, so any unit or suffix passes through.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fuse");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "fuse"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // The meter reading is sent as text, with no number format applied.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterReading");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "meterReading"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // meterReadingLL is used as it stands, and is sent right after meterReading.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterReadingLL");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "meterReadingLL"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // The reading date is text in whatever format the caller set.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterReadingDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "meterReadingDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // moveDate is text, and nothing here compares it with meterReadingDate.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("moveDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "moveDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // meterboard is all lower case, and the element name must match exactly.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterboard");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "meterboard"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // concessionArea is the last element in the sequence.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("concessionArea");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "concessionArea"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis finds this static method by name, and gets the same object on every call.
        return typeDesc;
    }

}
