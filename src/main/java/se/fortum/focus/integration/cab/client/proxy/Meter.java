package se.fortum.focus.integration.cab.client.proxy;

/**
 * Meter written to CAB.
 */
public class Meter implements java.io.Serializable {

    /**
     * Every field is typed xsd:string, including capacity, counters, dates and the K factor.
     * Values are sent exactly as set, with no number or date checking here, so formatting is up to
     * the caller.
     */
    private java.lang.String meterCode;
    private java.lang.String deliverySiteCode;
    private java.lang.String gridAreaCode;
    private java.lang.String gridOwnerCode;
    private java.lang.String countryCode;
    private java.lang.String capacity;
    private java.lang.String counters;
    private java.lang.String counterCode1;
    private java.lang.String counterCode2;
    private java.lang.String deductionType;
    private java.lang.String measurementType;
    /**
     * Bean introspection keeps the case of property names that start with two capitals. getKFactor
     * therefore maps to property KFactor, not kFactor, which is why the descriptors below use
     * KFactor.
     */
    private java.lang.String KFactor;
    private java.lang.String KFactorFrom;
    /**
     * Stored and sent as text. Nothing here parses it, so it must already be in the form the
     * service expects.
     */
    private java.lang.String startDate;

    /**
     * Axis creates instances through this no-argument constructor and then calls a setter for each
     * element received.
     */
    public Meter() {
    }

    public java.lang.String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(java.lang.String meterCode) {
        this.meterCode = meterCode;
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

    public java.lang.String getCapacity() {
        return capacity;
    }

    public void setCapacity(java.lang.String capacity) {
        this.capacity = capacity;
    }

    public java.lang.String getCounters() {
        return counters;
    }

    public void setCounters(java.lang.String counters) {
        this.counters = counters;
    }

    public java.lang.String getCounterCode1() {
        return counterCode1;
    }

    public void setCounterCode1(java.lang.String counterCode1) {
        this.counterCode1 = counterCode1;
    }

    public java.lang.String getCounterCode2() {
        return counterCode2;
    }

    public void setCounterCode2(java.lang.String counterCode2) {
        this.counterCode2 = counterCode2;
    }

    public java.lang.String getDeductionType() {
        return deductionType;
    }

    public void setDeductionType(java.lang.String deductionType) {
        this.deductionType = deductionType;
    }

    public java.lang.String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(java.lang.String measurementType) {
        this.measurementType = measurementType;
    }

    /**
     * These method names fix the property name KFactor. Renaming them to something like getkFactor
     * breaks the match with the descriptor.
     */
    public java.lang.String getKFactor() {
        return KFactor;
    }

    public void setKFactor(java.lang.String KFactor) {
        this.KFactor = KFactor;
    }

    public java.lang.String getKFactorFrom() {
        return KFactorFrom;
    }

    public void setKFactorFrom(java.lang.String KFactorFrom) {
        this.KFactorFrom = KFactorFrom;
    }

    public java.lang.String getStartDate() {
        return startDate;
    }

    public void setStartDate(java.lang.String startDate) {
        this.startDate = startDate;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Meter.class, true);

    static {
        // Descriptors are added in the order the elements are written. A new field needs a private
        // field, a getter/setter pair and a descriptor here to get its schema element name and
        // namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Meter"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MeterCode"));
        // Only the element names use the service namespace; the value types are plain XML Schema
        // strings.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 together with nillable false means a null field is left out of the message
        // entirely, rather than sent as an xsi:nil element.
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
        elemField.setFieldName("capacity");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "Capacity"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("counters");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "Counters"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("counterCode1");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CounterCode1"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("counterCode2");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CounterCode2"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deductionType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeductionType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("measurementType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MeasurementType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // KFactor must match the property introspected from getKFactor; writing kFactor here would
        // leave the element unbound.
        elemField.setFieldName("KFactor");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "KFactor"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // Follows the same two-capital naming rule as KFactor.
        elemField.setFieldName("KFactorFrom");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "KFactorFrom"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("startDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "StartDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis reads this shared instance for every serialization of Meter. It is built once when
        // the class loads.
        return typeDesc;
    }

}
