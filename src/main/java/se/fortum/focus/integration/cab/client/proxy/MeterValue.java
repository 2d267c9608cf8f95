package se.fortum.focus.integration.cab.client.proxy;

/**
 * Meter value written to CAB (a reading, or with the delete flag the removal of one).
 */
public class MeterValue implements java.io.Serializable {

    /**
     * Every field travels as xsd:string, so this class does no type check on codes, dates, values
     * or the delete flag. Their format is up to whoever fills the bean.
     */
    private java.lang.String countryCode;
    private java.lang.String gridOwnerCode;
    private java.lang.String gridCode;
    private java.lang.String deliverySiteCode;
    private java.lang.String meterCode;
    private java.lang.String meterTimeFrameCode;
    /**
     * The read date is text, not a date type. It is sent exactly as set, so any formatting must
     * happen before the setter is called.
     */
    private java.lang.String readDate;
    /**
     * The read value is text as well. A value such as "1234.5" goes out character for character,
     * with no parsing, rounding or range check here.
     */
    private java.lang.String readValue;
    private java.lang.String reason;
    private java.lang.String user;
    /**
     * The delete flag is a string, not a boolean. Whatever text is set is sent as is, and a null
     * leaves the Delete element out entirely.
     */
    private java.lang.String delete;

    /**
     * Axis needs this public no-argument constructor to create the bean before it calls the
     * setters.
     */
    public MeterValue() {
    }

    public java.lang.String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(java.lang.String countryCode) {
        this.countryCode = countryCode;
    }

    public java.lang.String getGridOwnerCode() {
        return gridOwnerCode;
    }

    public void setGridOwnerCode(java.lang.String gridOwnerCode) {
        this.gridOwnerCode = gridOwnerCode;
    }

    public java.lang.String getGridCode() {
        return gridCode;
    }

    public void setGridCode(java.lang.String gridCode) {
        this.gridCode = gridCode;
    }

    public java.lang.String getDeliverySiteCode() {
        return deliverySiteCode;
    }

    public void setDeliverySiteCode(java.lang.String deliverySiteCode) {
        this.deliverySiteCode = deliverySiteCode;
    }

    public java.lang.String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(java.lang.String meterCode) {
        this.meterCode = meterCode;
    }

    public java.lang.String getMeterTimeFrameCode() {
        return meterTimeFrameCode;
    }

    public void setMeterTimeFrameCode(java.lang.String meterTimeFrameCode) {
        this.meterTimeFrameCode = meterTimeFrameCode;
    }

    public java.lang.String getReadDate() {
        return readDate;
    }

    public void setReadDate(java.lang.String readDate) {
        this.readDate = readDate;
    }

    public java.lang.String getReadValue() {
        return readValue;
    }

    public void setReadValue(java.lang.String readValue) {
        this.readValue = readValue;
    }

    public java.lang.String getReason() {
        return reason;
    }

    public void setReason(java.lang.String reason) {
        this.reason = reason;
    }

    public java.lang.String getUser() {
        return user;
    }

    public void setUser(java.lang.String user) {
        this.user = user;
    }

    public java.lang.String getDelete() {
        return delete;
    }

    /**
     * A null here omits the Delete element from the message, since the element has minOccurs 0 and
     * is not nillable.
     */
    public void setDelete(java.lang.String delete) {
        this.delete = delete;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MeterValue.class, true);

    static {
        // Axis writes the elements in the order their descriptions are added below. The XML names
        // start in upper case and the Java property names do not, so each pair is kept in step by
        // hand.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "MeterValue"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("countryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CountryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With minOccurs 0 and nillable false, a null string is left out of the message and never
        // sent with xsi:nil. The same holds for every element below.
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
        elemField.setFieldName("gridCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "GridCode"));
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
        elemField.setFieldName("meterCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MeterCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterTimeFrameCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MeterTimeFrameCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("readDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ReadDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("readValue");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ReadValue"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("reason");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "Reason"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("user");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "User"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The property is "delete" and the element is "Delete". The getter and setter names must
        // keep matching this field name, or the flag is not mapped.
        elemField.setFieldName("delete");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "Delete"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // This returns the single static instance shared by all MeterValue objects. Axis reads the
        // mapping from it, so a change to it affects every instance.
        return typeDesc;
    }

}
