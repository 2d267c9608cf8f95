package com.lannezo.integration.mdms.data;

/**
 * A commodity of an agreement.
 */
public class SubmitAgreementRequest_docAgreementCommoditiesCommodity implements java.io.Serializable {

    /**
     * This is the only content of a Commodity element. When it is null, the Commodity element is
     * written empty, since minOccurs 0 lets CommodityTrans be left out.
     */
    private SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans commodityTrans;

    public SubmitAgreementRequest_docAgreementCommoditiesCommodity() {
    }

    public SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans getCommodityTrans() {
        return commodityTrans;
    }

    public void setCommodityTrans(SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans commodityTrans) {
        this.commodityTrans = commodityTrans;
    }

    // Type metadata: element names and XML types the Axis bean (de)serializers use on the wire.
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SubmitAgreementRequest_docAgreementCommoditiesCommodity.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreementCommoditiesCommodity"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // Each commodity wraps exactly one CommodityTrans, so an agreement with three commodities
        // carries three CommodityTrans elements, each under its own Commodity.
        elemField.setFieldName("commodityTrans");
        elemField.setXmlName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CommodityTrans"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans"));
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
