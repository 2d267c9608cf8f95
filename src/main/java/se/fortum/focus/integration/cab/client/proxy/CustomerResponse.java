package se.fortum.focus.integration.cab.client.proxy;

/**
 * Answer of the CAB operation writeCustomerData; carries the customer number, also the one CAB
 * set for a new customer.
 */
public class CustomerResponse implements java.io.Serializable {

    private Response responseStruct;
    /**
     * This is read from the CustomerNo element and stays null when the answer leaves that element
     * out.
     */
    private java.lang.String customerNo;

    public CustomerResponse() {
    }

    public Response getResponseStruct() {
        return responseStruct;
    }

    public void setResponseStruct(Response responseStruct) {
        this.responseStruct = responseStruct;
    }

    public java.lang.String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(java.lang.String customerNo) {
        this.customerNo = customerNo;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CustomerResponse.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "CustomerResponse"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("responseStruct");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "ResponseStruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "Response"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customerNo");
        // Customer uses the same element name, CustomerNo, but here it is a direct child of
        // CustomerResponse.
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "CustomerNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
