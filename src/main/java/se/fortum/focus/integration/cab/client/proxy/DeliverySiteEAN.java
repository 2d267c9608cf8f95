package se.fortum.focus.integration.cab.client.proxy;

/**
 * Delivery site record written to CAB with both ids: the old id as delivery site code and the new
 * (EAN) id as meter point number.
 */
public class DeliverySiteEAN implements java.io.Serializable {

    /**
     * Every value, including the dates, the connected effect and the remote-read flag, is held and
     * sent as plain text. Nothing in this class parses, trims or checks a format, so callers must
     * hand over exactly the strings CAB should receive.
     */
    private java.lang.String deliverySiteCode;
    private java.lang.String deliverySiteCountryCode;
    private java.lang.String deliverySiteDescription;
    private java.lang.String deliverySiteStreetName;
    private java.lang.String deliverySiteStreetNo;
    private java.lang.String deliverySiteFloorNo;
    private java.lang.String deliverySiteApartmentNo;
    private java.lang.String deliverySitePostalCode;
    private java.lang.String deliverySitePostalPlace;
    private java.lang.String deliverySiteTechnicalStatus;
    private java.lang.String deliverySiteTechnicalStatusDate;
    private java.lang.String gridCode;
    private java.lang.String gridOwnerCode;
    private java.lang.String gridpriceArea;
    private java.lang.String gridpriceAreaStart;
    private java.lang.String connectedEffect;
    private java.lang.String connectedEffectFrom;
    private java.lang.String connectEndDate;
    private java.lang.String consessionNo;
    private java.lang.String meterBoardCode;
    /**
     * Being a String rather than a boolean, this maps to the bean property "isRemotelyRead"
     * through getIsRemotelyRead/setIsRemotelyRead, not to a property named "remotelyRead".
     */
    private java.lang.String isRemotelyRead;
    /**
     * JavaBeans introspection keeps a name whose first two letters are uppercase as it is, so
     * getSCBCode maps to the property "SCBCode", while getGridCode becomes "gridCode". The field
     * descriptor below uses the same uppercase form.
     */
    private java.lang.String SCBCode;
    private java.lang.String SNICode;
    private java.lang.String meterpointNo;

    /**
     * The Axis bean deserializer needs this public no-argument constructor to create an empty
     * instance before calling the setters for each element it reads.
     */
    public DeliverySiteEAN() {
    }

    public java.lang.String getDeliverySiteCode() {
        return deliverySiteCode;
    }

    public void setDeliverySiteCode(java.lang.String deliverySiteCode) {
        this.deliverySiteCode = deliverySiteCode;
    }

    public java.lang.String getDeliverySiteCountryCode() {
        return deliverySiteCountryCode;
    }

    public void setDeliverySiteCountryCode(java.lang.String deliverySiteCountryCode) {
        this.deliverySiteCountryCode = deliverySiteCountryCode;
    }

    public java.lang.String getDeliverySiteDescription() {
        return deliverySiteDescription;
    }

    public void setDeliverySiteDescription(java.lang.String deliverySiteDescription) {
        this.deliverySiteDescription = deliverySiteDescription;
    }

    public java.lang.String getDeliverySiteStreetName() {
        return deliverySiteStreetName;
    }

    public void setDeliverySiteStreetName(java.lang.String deliverySiteStreetName) {
        this.deliverySiteStreetName = deliverySiteStreetName;
    }

    public java.lang.String getDeliverySiteStreetNo() {
        return deliverySiteStreetNo;
    }

    public void setDeliverySiteStreetNo(java.lang.String deliverySiteStreetNo) {
        this.deliverySiteStreetNo = deliverySiteStreetNo;
    }

    public java.lang.String getDeliverySiteFloorNo() {
        return deliverySiteFloorNo;
    }

    public void setDeliverySiteFloorNo(java.lang.String deliverySiteFloorNo) {
        this.deliverySiteFloorNo = deliverySiteFloorNo;
    }

    public java.lang.String getDeliverySiteApartmentNo() {
        return deliverySiteApartmentNo;
    }

    public void setDeliverySiteApartmentNo(java.lang.String deliverySiteApartmentNo) {
        this.deliverySiteApartmentNo = deliverySiteApartmentNo;
    }

    public java.lang.String getDeliverySitePostalCode() {
        return deliverySitePostalCode;
    }

    public void setDeliverySitePostalCode(java.lang.String deliverySitePostalCode) {
        this.deliverySitePostalCode = deliverySitePostalCode;
    }

    public java.lang.String getDeliverySitePostalPlace() {
        return deliverySitePostalPlace;
    }

    public void setDeliverySitePostalPlace(java.lang.String deliverySitePostalPlace) {
        this.deliverySitePostalPlace = deliverySitePostalPlace;
    }

    public java.lang.String getDeliverySiteTechnicalStatus() {
        return deliverySiteTechnicalStatus;
    }

    public void setDeliverySiteTechnicalStatus(java.lang.String deliverySiteTechnicalStatus) {
        this.deliverySiteTechnicalStatus = deliverySiteTechnicalStatus;
    }

    public java.lang.String getDeliverySiteTechnicalStatusDate() {
        return deliverySiteTechnicalStatusDate;
    }

    public void setDeliverySiteTechnicalStatusDate(java.lang.String deliverySiteTechnicalStatusDate) {
        this.deliverySiteTechnicalStatusDate = deliverySiteTechnicalStatusDate;
    }

    public java.lang.String getGridCode() {
        return gridCode;
    }

    public void setGridCode(java.lang.String gridCode) {
        this.gridCode = gridCode;
    }

    public java.lang.String getGridOwnerCode() {
        return gridOwnerCode;
    }

    public void setGridOwnerCode(java.lang.String gridOwnerCode) {
        this.gridOwnerCode = gridOwnerCode;
    }

    public java.lang.String getGridpriceArea() {
        return gridpriceArea;
    }

    public void setGridpriceArea(java.lang.String gridpriceArea) {
        this.gridpriceArea = gridpriceArea;
    }

    public java.lang.String getGridpriceAreaStart() {
        return gridpriceAreaStart;
    }

    public void setGridpriceAreaStart(java.lang.String gridpriceAreaStart) {
        this.gridpriceAreaStart = gridpriceAreaStart;
    }

    public java.lang.String getConnectedEffect() {
        return connectedEffect;
    }

    public void setConnectedEffect(java.lang.String connectedEffect) {
        this.connectedEffect = connectedEffect;
    }

    public java.lang.String getConnectedEffectFrom() {
        return connectedEffectFrom;
    }

    public void setConnectedEffectFrom(java.lang.String connectedEffectFrom) {
        this.connectedEffectFrom = connectedEffectFrom;
    }

    public java.lang.String getConnectEndDate() {
        return connectEndDate;
    }

    public void setConnectEndDate(java.lang.String connectEndDate) {
        this.connectEndDate = connectEndDate;
    }

    public java.lang.String getConsessionNo() {
        return consessionNo;
    }

    public void setConsessionNo(java.lang.String consessionNo) {
        this.consessionNo = consessionNo;
    }

    public java.lang.String getMeterBoardCode() {
        return meterBoardCode;
    }

    public void setMeterBoardCode(java.lang.String meterBoardCode) {
        this.meterBoardCode = meterBoardCode;
    }

    public java.lang.String getIsRemotelyRead() {
        return isRemotelyRead;
    }

    public void setIsRemotelyRead(java.lang.String isRemotelyRead) {
        this.isRemotelyRead = isRemotelyRead;
    }

    public java.lang.String getSCBCode() {
        return SCBCode;
    }

    public void setSCBCode(java.lang.String SCBCode) {
        this.SCBCode = SCBCode;
    }

    public java.lang.String getSNICode() {
        return SNICode;
    }

    public void setSNICode(java.lang.String SNICode) {
        this.SNICode = SNICode;
    }

    public java.lang.String getMeterpointNo() {
        return meterpointNo;
    }

    public void setMeterpointNo(java.lang.String meterpointNo) {
        this.meterpointNo = meterpointNo;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DeliverySiteEAN.class, true);

    static {
        // The namespace and local name here, and in every element below, decide what goes on the
        // wire. They must match the service's schema exactly, or the service will not recognise
        // the elements.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteEAN"));
        // Descriptors are added in the order the elements are written. Reordering, inserting or
        // removing one changes the element sequence the service receives.
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // Each field name must equal a bean property name reachable through the getter and setter
        // above. Renaming a field or accessor without changing its descriptor breaks the mapping
        // for that element only.
        elemField.setFieldName("deliverySiteCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // With minOccurs 0 and nillable false, a null property is left out of the message entirely
        // rather than sent as an explicit nil element. So an unset value and an empty string reach
        // the service differently.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteCountryCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteCountryCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteDescription");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteDescription"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteStreetName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteStreetName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteStreetNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteStreetNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteFloorNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteFloorNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteApartmentNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteApartmentNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySitePostalCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySitePostalCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySitePostalPlace");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySitePostalPlace"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteTechnicalStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteTechnicalStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliverySiteTechnicalStatusDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteTechnicalStatusDate"));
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
        elemField.setFieldName("gridOwnerCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "GridOwnerCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("gridpriceArea");
        // The lowercase "price" is part of the element name as sent, so it has to stay in this
        // exact spelling.
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "GridpriceArea"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("gridpriceAreaStart");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "GridpriceAreaStart"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("connectedEffect");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ConnectedEffect"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("connectedEffectFrom");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ConnectedEffectFrom"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("connectEndDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ConnectEndDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("consessionNo");
        // The element name is sent exactly as written here. Correcting its spelling would produce
        // an element the service's schema does not declare.
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ConsessionNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("meterBoardCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MeterBoardCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The XML name drops nothing: the element is "IsRemotelyRead", matching the getter name
        // and not a boolean-style "RemotelyRead".
        elemField.setFieldName("isRemotelyRead");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "IsRemotelyRead"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name here must match the property name "SCBCode" produced by introspection. A
        // lowercase "sCBCode" would not find the accessors.
        elemField.setFieldName("SCBCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "SCBCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // Same introspection rule as SCBCode: the property keeps its leading uppercase letters.
        elemField.setFieldName("SNICode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "SNICode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // This is the last element in the sequence. A new property needs its field, accessors and
        // a descriptor added here in the position the service expects.
        elemField.setFieldName("meterpointNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "MeterpointNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis looks up this static method by name to learn how to map the bean. It returns the
        // single shared instance, so any change made to the returned object affects every later
        // serialization of this type.
        return typeDesc;
    }

}
