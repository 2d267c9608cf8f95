package se.fortum.focus.integration.cab.client.proxy;

/**
 * Customer record written to CAB: identity, main and visiting address and ways of contact.
 */
public class Customer implements java.io.Serializable {

    /**
     * Every property is a String, null until its setter is called, and sent without any check or
     * conversion in this class. Each one has a single element in the type metadata below, named
     * like the field but with a capital first letter: customerNo becomes CustomerNo.
     */
    private java.lang.String customerNo;
    private java.lang.String custType;
    private java.lang.String firstName;
    private java.lang.String complastName;
    private java.lang.String orgperNo;
    /**
     * The field keeps its two leading capitals because the JavaBeans property name taken from
     * getSNICode is SNICode, not sNICode. The field name given to the type metadata must equal
     * that property name, so renaming only one side breaks the mapping.
     */
    private java.lang.String SNICode;
    /**
     * This is held as text even though the name reads like a switch, so whatever string is set is
     * sent as it stands.
     */
    private java.lang.String forceDuplicateOrgperno;
    /**
     * The main address fields and the visiting address fields below are two parallel groups of
     * eight: CO, country code, postal code, postal place, street name, street number, floor and
     * apartment. Both groups are declared and mapped in the same order.
     */
    private java.lang.String mainAddressCO;
    private java.lang.String mainAddressCountryCode;
    private java.lang.String mainAddressPostalCode;
    private java.lang.String mainAddressPostalPlace;
    private java.lang.String mainAddressStreetName;
    private java.lang.String mainAddressStreetNo;
    private java.lang.String mainAddressFloorNo;
    private java.lang.String mainAddressApartmentNo;
    /**
     * The visiting address elements follow the main address ones in the metadata. A new address
     * part therefore goes into both groups, in matching positions.
     */
    private java.lang.String visitingAddressCO;
    private java.lang.String visitingAddressCountryCode;
    private java.lang.String visitingAddressPostalCode;
    private java.lang.String visitingAddressPostalPlace;
    private java.lang.String visitingAddressStreetName;
    private java.lang.String visitingAddressStreetNo;
    private java.lang.String visitingAddressFloorNo;
    private java.lang.String visitingAddressApartmentNo;
    /**
     * These are the ways of contact. Each is optional in the message and is left out when null.
     */
    private java.lang.String email;
    private java.lang.String phoneNoHome;
    private java.lang.String phoneNoWork;
    private java.lang.String phoneNoMobile;
    private java.lang.String faxNo;

    /**
     * Axis needs this public no-argument constructor because its bean deserializer creates the
     * object first and then fills it through the setters.
     */
    public Customer() {
    }

    /**
     * Axis reads and writes each element through a getter and setter pair that it finds by bean
     * introspection. The method names therefore decide the property names that the metadata must
     * list.
     */
    public java.lang.String getCustomerNo() {
        return customerNo;
    }

    /**
     * The setter stores the reference as given. Null is accepted and leaves the element out of the
     * request.
     */
    public void setCustomerNo(java.lang.String customerNo) {
        this.customerNo = customerNo;
    }

    public java.lang.String getCustType() {
        return custType;
    }

    public void setCustType(java.lang.String custType) {
        this.custType = custType;
    }

    public java.lang.String getFirstName() {
        return firstName;
    }

    public void setFirstName(java.lang.String firstName) {
        this.firstName = firstName;
    }

    public java.lang.String getComplastName() {
        return complastName;
    }

    public void setComplastName(java.lang.String complastName) {
        this.complastName = complastName;
    }

    public java.lang.String getOrgperNo() {
        return orgperNo;
    }

    public void setOrgperNo(java.lang.String orgperNo) {
        this.orgperNo = orgperNo;
    }

    public java.lang.String getSNICode() {
        return SNICode;
    }

    /**
     * The setter must stay named setSNICode so that it matches getSNICode and the field name
     * SNICode in the metadata.
     */
    public void setSNICode(java.lang.String SNICode) {
        this.SNICode = SNICode;
    }

    public java.lang.String getForceDuplicateOrgperno() {
        return forceDuplicateOrgperno;
    }

    public void setForceDuplicateOrgperno(java.lang.String forceDuplicateOrgperno) {
        this.forceDuplicateOrgperno = forceDuplicateOrgperno;
    }

    public java.lang.String getMainAddressCO() {
        return mainAddressCO;
    }

    public void setMainAddressCO(java.lang.String mainAddressCO) {
        this.mainAddressCO = mainAddressCO;
    }

    public java.lang.String getMainAddressCountryCode() {
        return mainAddressCountryCode;
    }

    public void setMainAddressCountryCode(java.lang.String mainAddressCountryCode) {
        this.mainAddressCountryCode = mainAddressCountryCode;
    }

    public java.lang.String getMainAddressPostalCode() {
        return mainAddressPostalCode;
    }

    public void setMainAddressPostalCode(java.lang.String mainAddressPostalCode) {
        this.mainAddressPostalCode = mainAddressPostalCode;
    }

    public java.lang.String getMainAddressPostalPlace() {
        return mainAddressPostalPlace;
    }

    public void setMainAddressPostalPlace(java.lang.String mainAddressPostalPlace) {
        this.mainAddressPostalPlace = mainAddressPostalPlace;
    }

    public java.lang.String getMainAddressStreetName() {
        return mainAddressStreetName;
    }

    public void setMainAddressStreetName(java.lang.String mainAddressStreetName) {
        this.mainAddressStreetName = mainAddressStreetName;
    }

    public java.lang.String getMainAddressStreetNo() {
        return mainAddressStreetNo;
    }

    public void setMainAddressStreetNo(java.lang.String mainAddressStreetNo) {
        this.mainAddressStreetNo = mainAddressStreetNo;
    }

    public java.lang.String getMainAddressFloorNo() {
        return mainAddressFloorNo;
    }

    public void setMainAddressFloorNo(java.lang.String mainAddressFloorNo) {
        this.mainAddressFloorNo = mainAddressFloorNo;
    }

    public java.lang.String getMainAddressApartmentNo() {
        return mainAddressApartmentNo;
    }

    public void setMainAddressApartmentNo(java.lang.String mainAddressApartmentNo) {
        this.mainAddressApartmentNo = mainAddressApartmentNo;
    }

    public java.lang.String getVisitingAddressCO() {
        return visitingAddressCO;
    }

    public void setVisitingAddressCO(java.lang.String visitingAddressCO) {
        this.visitingAddressCO = visitingAddressCO;
    }

    public java.lang.String getVisitingAddressCountryCode() {
        return visitingAddressCountryCode;
    }

    public void setVisitingAddressCountryCode(java.lang.String visitingAddressCountryCode) {
        this.visitingAddressCountryCode = visitingAddressCountryCode;
    }

    public java.lang.String getVisitingAddressPostalCode() {
        return visitingAddressPostalCode;
    }

    public void setVisitingAddressPostalCode(java.lang.String visitingAddressPostalCode) {
        this.visitingAddressPostalCode = visitingAddressPostalCode;
    }

    public java.lang.String getVisitingAddressPostalPlace() {
        return visitingAddressPostalPlace;
    }

    public void setVisitingAddressPostalPlace(java.lang.String visitingAddressPostalPlace) {
        this.visitingAddressPostalPlace = visitingAddressPostalPlace;
    }

    public java.lang.String getVisitingAddressStreetName() {
        return visitingAddressStreetName;
    }

    public void setVisitingAddressStreetName(java.lang.String visitingAddressStreetName) {
        this.visitingAddressStreetName = visitingAddressStreetName;
    }

    public java.lang.String getVisitingAddressStreetNo() {
        return visitingAddressStreetNo;
    }

    public void setVisitingAddressStreetNo(java.lang.String visitingAddressStreetNo) {
        this.visitingAddressStreetNo = visitingAddressStreetNo;
    }

    public java.lang.String getVisitingAddressFloorNo() {
        return visitingAddressFloorNo;
    }

    public void setVisitingAddressFloorNo(java.lang.String visitingAddressFloorNo) {
        this.visitingAddressFloorNo = visitingAddressFloorNo;
    }

    public java.lang.String getVisitingAddressApartmentNo() {
        return visitingAddressApartmentNo;
    }

    public void setVisitingAddressApartmentNo(java.lang.String visitingAddressApartmentNo) {
        this.visitingAddressApartmentNo = visitingAddressApartmentNo;
    }

    public java.lang.String getEmail() {
        return email;
    }

    public void setEmail(java.lang.String email) {
        this.email = email;
    }

    public java.lang.String getPhoneNoHome() {
        return phoneNoHome;
    }

    public void setPhoneNoHome(java.lang.String phoneNoHome) {
        this.phoneNoHome = phoneNoHome;
    }

    public java.lang.String getPhoneNoWork() {
        return phoneNoWork;
    }

    public void setPhoneNoWork(java.lang.String phoneNoWork) {
        this.phoneNoWork = phoneNoWork;
    }

    public java.lang.String getPhoneNoMobile() {
        return phoneNoMobile;
    }

    public void setPhoneNoMobile(java.lang.String phoneNoMobile) {
        this.phoneNoMobile = phoneNoMobile;
    }

    public java.lang.String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(java.lang.String faxNo) {
        this.faxNo = faxNo;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Customer.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Customer"));
        // One ElementDesc is built per property, and the variable is reused for each entry. Axis
        // writes the elements in the order of the addFieldDesc calls, so a new entry goes where
        // the service's sequence expects it.
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name must equal the bean property name exactly, including case.
        elemField.setFieldName("customerNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CustomerNo"));
        // Every element here is xsd:string, so numbers and codes travel as plain text.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With minOccurs 0 and nillable false, a null property is left out of the message instead
        // of being sent as a nil element. On reading, an absent element leaves the property null.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // This registers the element; the same steps repeat for every property below.
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("custType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CustType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "FirstName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("complastName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ComplastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("orgperNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "OrgperNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name SNICode matches the property taken from getSNICode and setSNICode, and
        // the XML name uses the same text.
        elemField.setFieldName("SNICode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "SNICode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("forceDuplicateOrgperno");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ForceDuplicateOrgperno"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainAddressCO");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MainAddressCO"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainAddressCountryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MainAddressCountryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainAddressPostalCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MainAddressPostalCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainAddressPostalPlace");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MainAddressPostalPlace"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainAddressStreetName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MainAddressStreetName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainAddressStreetNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MainAddressStreetNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainAddressFloorNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MainAddressFloorNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainAddressApartmentNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MainAddressApartmentNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitingAddressCO");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "VisitingAddressCO"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitingAddressCountryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "VisitingAddressCountryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitingAddressPostalCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "VisitingAddressPostalCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitingAddressPostalPlace");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "VisitingAddressPostalPlace"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitingAddressStreetName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "VisitingAddressStreetName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitingAddressStreetNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "VisitingAddressStreetNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitingAddressFloorNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "VisitingAddressFloorNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitingAddressApartmentNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "VisitingAddressApartmentNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("email");
        // The contact elements Email, PhoneNoHome, PhoneNoWork, PhoneNoMobile and FaxNo follow the
        // address elements, in the order of the fields above.
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "Email"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phoneNoHome");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "PhoneNoHome"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phoneNoWork");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "PhoneNoWork"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phoneNoMobile");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "PhoneNoMobile"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("faxNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "FaxNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis looks this static method up by name through reflection to get the metadata, so its
        // name and signature must stay. It returns the one shared instance built in the static
        // block, so a change made through it affects every Customer.
        return typeDesc;
    }

}
