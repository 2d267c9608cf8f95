package com.lannezo.xpm.integration.xpmservice;

/**
 * Parameters of the XPM operation createAndReturnDocument: the print order describing the document.
 */
public class CreateAndReturnDocumentParams implements java.io.Serializable {

    /**
     * The print order is null until set, and is then left out of the message.
     */
    private PrintOrderType printOrder;

    public CreateAndReturnDocumentParams() {
    }

    public PrintOrderType getPrintOrder() {
        return printOrder;
    }

    public void setPrintOrder(PrintOrderType printOrder) {
        this.printOrder = printOrder;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CreateAndReturnDocumentParams.class, true);

    static {
        // This type name must match the one in the service schema, or Axis cannot map the element
        // to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "CreateAndReturnDocumentParams"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // This field name must match the bean property, since Axis reads and writes the value
        // through getPrintOrder and setPrintOrder.
        elemField.setFieldName("printOrder");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "printOrder"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/xpm/integration/xpmservice", "PrintOrderType"));
        // With minOccurs 0 and nillable false, a null printOrder is left out of the message rather
        // than sent as nil.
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
