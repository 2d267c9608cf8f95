package com.lannezo.integration.mdms.data;

/**
 * Description of the work order MDMS is asked to create.
 */
public class CreateWorkOrdersRequest_docOrderDescription implements java.io.Serializable {

    /**
     * All eleven properties are plain strings and stay null until set. The setters store the value
     * as given, with no checks or trimming.
     */
    private java.lang.String installationId;
    private java.lang.String mainWorkOrderKey;
    private java.lang.String workOrderType;
    private java.lang.String collectionSystem;
    private java.lang.String company;
    private java.lang.String description;
    private java.lang.String externalReference;
    /**
     * The property name stays "MSAareaId" because JavaBeans decapitalization leaves a name whose
     * first two letters are capitals unchanged. That keeps getMSAareaId and the field descriptor
     * below in agreement.
     */
    private java.lang.String MSAareaId;
    private java.lang.String netTariff;
    private java.lang.String workDemand;
    private java.lang.String worker;

    /**
     * Axis builds the bean through this public no-arg constructor and then fills it through the
     * setters, so the constructor has to stay.
     */
    public CreateWorkOrdersRequest_docOrderDescription() {
    }

    public java.lang.String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(java.lang.String installationId) {
        this.installationId = installationId;
    }

    public java.lang.String getMainWorkOrderKey() {
        return mainWorkOrderKey;
    }

    public void setMainWorkOrderKey(java.lang.String mainWorkOrderKey) {
        this.mainWorkOrderKey = mainWorkOrderKey;
    }

    public java.lang.String getWorkOrderType() {
        return workOrderType;
    }

    public void setWorkOrderType(java.lang.String workOrderType) {
        this.workOrderType = workOrderType;
    }

    public java.lang.String getCollectionSystem() {
        return collectionSystem;
    }

    public void setCollectionSystem(java.lang.String collectionSystem) {
        this.collectionSystem = collectionSystem;
    }

    public java.lang.String getCompany() {
        return company;
    }

    public void setCompany(java.lang.String company) {
        this.company = company;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.String getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(java.lang.String externalReference) {
        this.externalReference = externalReference;
    }

    public java.lang.String getMSAareaId() {
        return MSAareaId;
    }

    public void setMSAareaId(java.lang.String MSAareaId) {
        this.MSAareaId = MSAareaId;
    }

    public java.lang.String getNetTariff() {
        return netTariff;
    }

    public void setNetTariff(java.lang.String netTariff) {
        this.netTariff = netTariff;
    }

    public java.lang.String getWorkDemand() {
        return workDemand;
    }

    public void setWorkDemand(java.lang.String workDemand) {
        this.workDemand = workDemand;
    }

    public java.lang.String getWorker() {
        return worker;
    }

    public void setWorker(java.lang.String worker) {
        this.worker = worker;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CreateWorkOrdersRequest_docOrderDescription.class, true);

    static {
        // The namespace and local name must match the schema type this bean is mapped to, and they
        // must stay below the typeDesc declaration.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CreateWorkOrdersRequest_docOrderDescription"));
        org.apache.axis.description.ElementDesc elemField;
        // There is one descriptor per property. setFieldName must equal the bean property name and
        // setXmlName the element name; installationId, for example, is written as InstallationId.
        elemField = new org.apache.axis.description.ElementDesc();
        // Axis writes the elements in the order these descriptors are added, so a new property
        // goes where the schema sequence expects it.
        elemField.setFieldName("installationId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "InstallationId"));
        // Every element is xsd:string, so codes, keys and the worker are passed through as text
        // with no parsing or validation here.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // This element is optional and not nillable, so a null property is left out of the message
        // rather than written with xsi:nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mainWorkOrderKey");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrderKey"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workOrderType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkOrderType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("collectionSystem");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CollectionSystem"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("company");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Company"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("description");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Description"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("externalReference");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ExternalReference"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // This is written with the two leading capitals to match the property name derived from
        // getMSAareaId. Lowercasing the first letter would name a property that does not exist.
        elemField.setFieldName("MSAareaId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MSAareaId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("netTariff");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "NetTariff"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workDemand");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkDemand"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("worker");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Worker"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis looks this static method up by name to find the mapping, so renaming it loses the
        // element names and types above.
        return typeDesc;
    }

}
