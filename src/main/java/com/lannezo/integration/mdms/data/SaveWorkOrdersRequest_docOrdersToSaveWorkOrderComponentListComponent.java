package com.lannezo.integration.mdms.data;

/**
 * One component entry: the existing component taken away and/or the new one put in.
 */
public class SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent implements java.io.Serializable {

    /**
     * Both fields are optional, so an entry may carry either one or both. This class does not
     * check that at least one is set.
     */
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent existingComponent;
    private SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent newComponent;

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent() {
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent getExistingComponent() {
        return existingComponent;
    }

    public void setExistingComponent(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent existingComponent) {
        this.existingComponent = existingComponent;
    }

    public SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent getNewComponent() {
        return newComponent;
    }

    public void setNewComponent(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent newComponent) {
        this.newComponent = newComponent;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("existingComponent");
        // On the wire, elements follow the order in which fields are added here: ExistingComponent
        // comes before NewComponent.
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "ExistingComponent"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("newComponent");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "NewComponent"));
        // This type QName must match the TypeDesc of the new component class, or that part is not
        // (de)serialized.
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
