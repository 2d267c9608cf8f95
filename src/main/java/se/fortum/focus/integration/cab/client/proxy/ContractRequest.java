package se.fortum.focus.integration.cab.client.proxy;

/**
 * Request of the CAB operation writeContract; several contracts may travel in one request.
 */
public class ContractRequest implements java.io.Serializable {

    private Request requestStruct;
    /**
     * One request may carry several contracts in this array.
     */
    private Contract[] contractData;

    public ContractRequest() {
    }

    public Request getRequestStruct() {
        return requestStruct;
    }

    public void setRequestStruct(Request requestStruct) {
        this.requestStruct = requestStruct;
    }

    public Contract[] getContractData() {
        return contractData;
    }

    /**
     * The array is stored as given, not copied, so any later change the caller makes to it is what
     * gets serialized.
     */
    public void setContractData(Contract[] contractData) {
        this.contractData = contractData;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ContractRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "ContractRequest"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestStruct");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "RequestStruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Request"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractData");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ContractData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Contract"));
        elemField.setMinOccurs(0);
        // Unlike the other elements, ContractData is nillable, so it may be sent as an explicit
        // nil instead of being left out.
        elemField.setNillable(true);
        // Each array entry is written as a Contract child element inside ContractData, not as
        // repeated ContractData elements.
        elemField.setItemQName(new javax.xml.namespace.QName("http://tempuri.org/", "Contract"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
