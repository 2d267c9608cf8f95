package com.lannezo.wms.integration.ediel.prodat;

/**
 * An EDIEL PRODAT message about an installation: the message type, name (e.g. Z03) and reason,
 * the status of its APERAK answer and the customer and sender it names. Also the search values
 * of ProdatSearchData.
 */
public class BaseProdatData implements java.io.Serializable {

    /**
     * Every field stays null until it is set. Nothing here checks the message type, the message
     * name or the APERAK status, nor requires an installation or a customer. Because the same
     * class also holds search values, any combination of null fields can occur, and readers must
     * handle each field being absent.
     */
    private String installationId;
    private String network;
    private String messageType;
    private String messageName;
    private String messageReason;
    private String aperakStatus;
    private String customerId;
    private String customerName;
    private String senderName;

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getMessageReason() {
        return messageReason;
    }

    public void setMessageReason(String messageReason) {
        this.messageReason = messageReason;
    }

    public String getAperakStatus() {
        return aperakStatus;
    }

    public void setAperakStatus(String aperakStatus) {
        this.aperakStatus = aperakStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
