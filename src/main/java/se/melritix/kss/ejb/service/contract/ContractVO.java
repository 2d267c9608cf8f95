/*
 * Serializable value object for one contract on an installation: contract, product, installation,
 * network and customer ids, start and end dates as strings, status, address reference, reason code
 * and start-date reason. It converts to and from the package's InstCustomerBeanData and into
 * InstTariffBeanData, splitting one contract into a customer part and a tariff part that share
 * installation, network and dates. Constants list the status values, reason codes and one-letter
 * start-reason codes used with these fields. getNewContractBasedOnOld derives a follow-up contract
 * from an existing one.
 */
package se.melritix.kss.ejb.service.contract;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.io.Serializable;

public class ContractVO implements Serializable {

    protected String contractId;
    protected String productId;
    protected String installationId;
    protected String network;
    protected String customerId;
    protected String startDate;
    protected String endDate;
    protected String status;
    protected String addressType;
    protected String addressSeq;
    protected String reasonCode;
    protected String contractSeq;
    protected String startDateReason;
    
    /**
     * Only reachable through its getter and setter; it is not copied by getNewContractBasedOnOld,
     * not filled by setInstCustomerData and not printed by toString.
     */
    private BaseCaseData caseData;

    /**
     * Literal values stored in the status field; setInstCustomerData only overwrites status with a
     * non-empty value.
     */
    public static final String STATUS_ACTIVE = "Aktiv";
    public static final String STATUS_NEW_CONNECTION = "Inkoppling";
    public static final String STATUS_CLOSED = "Uppsagd";

    /**
     * REASON_NEW_CONNECTION, REASON_RECONNETION, REASON_REOPEN_CONTRACT and
     * REASON_NEW_INSTALLATION_CONTRACT all equal "2", so a reasonCode of "2" matches every one of
     * them, and only close ("3") and rollback ("99") can be told apart by value.
     */
    public static final String REASON_NEW_CONNECTION = "2";
    public static final String REASON_RECONNETION = "2";
    public static final String REASON_CLOSE_CONTRACT = "3";
    public static final String REASON_ROLLBACK_FROM_ACTIVE_TO_NEW_INSTALLATION = "99";
    public static final String REASON_REOPEN_CONTRACT = "2";
    public static final String REASON_NEW_INSTALLATION_CONTRACT = "2";

    /**
     * The five SR codes are distinct single letters, so unlike the reason codes above each one can
     * be identified with equals.
     */
    public static final String SR_FIRST_CONTRACT_ON_INSTALLATION = "N";
    public static final String SR_CUSTOMER_CHANGE = "C";
    public static final String SR_PRODUCT_CHANGE = "P";
    public static final String SR_CONTRACT_GAP = "G";
    public static final String SR_CUSTOMER_AND_PRODUCT_CHANGE = "B";

    /**
     * Sets every field except contractSeq and caseData, which stay null.
     */
    public ContractVO(String contractId,
                      String productId,
                      String installationId,
                      String network,
                      String customerId,
                      String startDate,
                      String endDate,
                      String status,
                      String addressType,
                      String addressSeq,
                      String reasonCode,
                      String startDateReason) {

        this.contractId = contractId;
        this.productId = productId;
        this.installationId = installationId;
        this.network = network;
        this.customerId = customerId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.addressType = addressType;
        this.addressSeq = addressSeq;
        this.reasonCode = reasonCode;
        this.startDateReason = startDateReason;
    }

    /**
     * The parameter order differs from the full constructor: customerId comes first and productId
     * fourth, so swapping constructors without reordering arguments mixes these ids up;
     * contractId, status, address, reason and startDateReason stay null.
     */
    public ContractVO(String customerId,
                      String installationId,
                      String network,
                      String productId,
                      String startDate,
                      String endDate) {
        this.productId = productId;
        this.installationId = installationId;
        this.network = network;
        this.customerId = customerId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Leaves every field null, which toString prints as "null".
     */
    public ContractVO() {

    }

    /**
     * @return Returns the caseData.
     */
    public BaseCaseData getCaseData() {
        return caseData;
    }

    /**
     * @param pCaseData The caseData to set.
     */
    public void setCaseData(BaseCaseData pCaseData) {
        this.caseData = pCaseData;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddressType() {
        return addressType;
    }

    /**
     * This setter and those for addressSeq, reasonCode and startDateReason are package-private, so
     * only code in this package can change those fields after construction.
     */
    void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressSeq() {
        return addressSeq;
    }

    void setAddressSeq(String addressSeq) {
        this.addressSeq = addressSeq;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Copies eight fields from icbd even when they are null or empty, but status only when icbd's
     * status is non-empty: for example a current "Aktiv" survives an icbd status of "".
     * contractId, productId, contractSeq, startDateReason and caseData are untouched, and a null
     * icbd throws NullPointerException.
     */
    public void setInstCustomerData(InstCustomerBeanData icbd) {
        addressSeq = icbd.getIcAddressSeq();
        addressType = icbd.getIcAddressType();
        customerId = icbd.getIcCustomerId();
        endDate = icbd.getIcEndDate();
        installationId = icbd.getIcInstallationId();
        network = icbd.getIcNetwork();
        reasonCode = icbd.getIcReasonCode();
        startDate = icbd.getIcStartDate();
        if (icbd.getIcStatus() != null && !icbd.getIcStatus().equals("")) {
            status = icbd.getIcStatus();
        }
    }

    /**
     * Builds a fresh InstTariffBeanData from installation, network, start date, product and end
     * date, in that argument order; customer and status data are not passed.
     */
    public InstTariffBeanData getInstTariffBeanData() {
        return new InstTariffBeanData(installationId, network, startDate, productId, endDate);
    }

    /**
     * Arguments follow the InstCustomerBeanData constructor order: installation, network, start,
     * end, customer, status, address type, address seq, reason code. setInstCustomerData reads the
     * same nine values back, so a round trip keeps them, except that an empty status does not
     * replace the current one.
     */
    public InstCustomerBeanData getInstCustomerBeanData() {
        return new InstCustomerBeanData(installationId, network, startDate, endDate, customerId, status, addressType,
                                        addressSeq, reasonCode);
    }

    /**
     * No constructor or setter here assigns contractSeq; it can only be set through the protected
     * field by package or subclass code.
     */
    public String getContractSeq() {
        return contractSeq;
    }

    /**
     * The copy keeps product, installation, network, customer, status, address and reason, resets
     * both dates to "" rather than null, and leaves contractId, contractSeq, startDateReason and
     * caseData null. Sharing the string values is harmless because strings are immutable.
     */
    public ContractVO getNewContractBasedOnOld() {
        ContractVO clone = new ContractVO();
        clone.productId = productId;
        clone.installationId = installationId;
        clone.network = network;
        clone.customerId = customerId;
        clone.startDate = "";
        clone.endDate = "";
        clone.status = status;
        clone.addressType = addressType;
        clone.addressSeq = addressSeq;
        clone.reasonCode = reasonCode;

        return clone;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getStartDateReason() {
        return startDateReason;
    }

    void setStartDateReason(String startDateReason) {
        this.startDateReason = startDateReason;
    }

    /**
     * Has the same effect as setEndDate: the new value is stored without any check.
     */
    public void forceEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Prints every field except caseData in declaration order, for example "[contractId: null,
     * productId: P1, ...]", with null fields shown as "null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("[");

        sb.append("contractId: " + contractId).append(", ");
        sb.append("productId: " + productId).append(", ");
        sb.append("installationId: " + installationId).append(", ");
        sb.append("network: " + network).append(", ");
        sb.append("customerId: " + customerId).append(", ");
        sb.append("startDate: " + startDate).append(", ");
        sb.append("endDate: " + endDate).append(", ");
        sb.append("status: " + status).append(", ");
        sb.append("addressType: " + addressType).append(", ");
        sb.append("addressSeq: " + addressSeq).append(", ");
        sb.append("reasonCode: " + reasonCode).append(", ");
        sb.append("contractSeq: " + contractSeq).append(", ");
        sb.append("startDateReason: " + startDateReason).append("]");

        return sb.toString();
    }    
}
