package se.melritix.kss.ejb.entity.communication;

import java.io.Serializable;

/**
 * The bean data class for the Communication entity bean: one way of reaching a customer (phone
 * at home, at work, mobile, fax, e-mail, ...), identified by the customer and the communication
 * type ("HEM", "ARBETE", "MOBIL", "FAX", "E-POST", "BREV", ...), and the number or address.
 */
public class CommunicationBeanData implements Serializable {

    /**
     * Fixed so serialized holders stay compatible across rebuilds of this class.
     */
    static final long serialVersionUID = 2886129471839530671L;

    // Member variables.
    protected String coCustomerId = "";
    /**
     * Defaults are "", but the full constructor and the setters store null as given.
     */
    protected String coCommunicationType = "";
    protected String coCommunication = "";

    /** Default constructor. */
    public CommunicationBeanData() {
    }

    /** Full constructor. */
    public CommunicationBeanData(String coCustomerId,
                                 String coCommunicationType,
                                 String coCommunication) {
        this.coCustomerId = coCustomerId;
        this.coCommunicationType = coCommunicationType;
        this.coCommunication = coCommunication;
    }

    /** Copy constructor for creating a data object from another bean data object. */
    public CommunicationBeanData(CommunicationBeanData otherData) {
        // Copies references; this is enough because String is immutable. A null argument throws
        // NullPointerException.
        this.coCustomerId = otherData.coCustomerId;
        this.coCommunicationType = otherData.coCommunicationType;
        this.coCommunication = otherData.coCommunication;
    }

    /** Getters and setters for coCustomerId. */
    public String getCoCustomerId() {
        return this.coCustomerId;
    }

    public void setCoCustomerId(String coCustomerId) {
        this.coCustomerId = coCustomerId;
    }

    /** Getters and setters for coCommunicationType. */
    public String getCoCommunicationType() {
        return this.coCommunicationType;
    }

    public void setCoCommunicationType(String coCommunicationType) {
        this.coCommunicationType = coCommunicationType;
    }

    /** Getters and setters for coCommunication. */
    public String getCoCommunication() {
        return this.coCommunication;
    }

    public void setCoCommunication(String coCommunication) {
        this.coCommunication = coCommunication;
    }

    public String toString() {
        // The output includes every field, including the number or address.
        return "[CommunicationBeanData coCustomerId=" + coCustomerId
            + " coCommunicationType=" + coCommunicationType
            + " coCommunication=" + coCommunication + "]";
    }
}
