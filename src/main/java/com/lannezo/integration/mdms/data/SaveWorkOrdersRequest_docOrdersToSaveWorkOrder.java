package com.lannezo.integration.mdms.data;

/**
 * A work order to save: installation, details and the list of components handled.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrder implements java.io.Serializable {

    /**
     * Installation and details are separate optional elements. A null field is left out of the
     * XML.
     */
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation installation;
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails workOrderDetails;
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] componentList;

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrder() {
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation getInstallation() {
        return installation;
    }

    public void setInstallation(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation installation) {
        this.installation = installation;
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails getWorkOrderDetails() {
        return workOrderDetails;
    }

    public void setWorkOrderDetails(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails workOrderDetails) {
        this.workOrderDetails = workOrderDetails;
    }

    /**
     * The array is returned and stored by reference, so later changes to its entries by the caller
     * show up in the serialized request.
     */
    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] getComponentList() {
        return componentList;
    }

    public void setComponentList(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] componentList) {
        this.componentList = componentList;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrder.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrder"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("installation");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Installation"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("workOrderDetails");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "WorkOrderDetails"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // Unlike the other fields, componentList has an item QName. Each array entry is written as
        // a Component element wrapped inside one ComponentList element.
        elemField.setFieldName("componentList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ComponentList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent"));
        elemField.setMinOccurs(0);
        // Only this field is nillable, so a nil ComponentList element is accepted and yields a
        // null array.
        elemField.setNillable(true);
        elemField.setItemQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "Component"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
