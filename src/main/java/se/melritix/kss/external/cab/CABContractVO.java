package se.melritix.kss.external.cab;

import java.io.Serializable;

/**
 * A contract event sent from CAB: move in (contract type 1, with the end date of the previous
 * contract, possibly a regretted contract), move out (type 2) or change of tariff (type 3), for
 * an installation in a network and a customer, with the product code, whether a move-in fee is
 * to be sent, the CAB user and transaction and the case text.
 */
public class CABContractVO implements Serializable {

	/**
	 * Fixed so serialized events stay readable. Changing it breaks deserializing old ones.
	 */
	static final long serialVersionUID = -2004788561084054885L;

	protected String installationId = "";
	protected String network = "";
	protected String customerId = "";
	protected String userName = "";
	protected String externalUserId = "";
	protected String txId = "";
	protected String caseInfo = "";
	/**
	 * 0 matches none of the contract types 1, 2 or 3, so an unset type can be told apart from a
	 * real one.
	 */
	protected int contractType = 0;
	/**
	 * Dates are kept as text and not checked here for format or order.
	 */
	protected String contractStartDate = "";
	protected String contractEndDate = "";
	/**
	 * Both flags start false, so a contract built without setting them is neither regretted nor
	 * sends a move-in fee.
	 */
	protected boolean regretContract = false;
	protected String productCode = "";
	protected boolean sendMoveInFee = false;

	public CABContractVO() {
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getExternalUserId() {
		return externalUserId;
	}

	public void setExternalUserId(String externalUserId) {
		this.externalUserId = externalUserId;
	}

	public String getTxId() {
		return txId;
	}

	public void setTxId(String txId) {
		this.txId = txId;
	}

	public String getCaseInfo() {
		return caseInfo;
	}

	public void setCaseInfo(String caseInfo) {
		this.caseInfo = caseInfo;
	}

	public int getContractType() {
		return contractType;
	}

	public void setContractType(int contractType) {
		this.contractType = contractType;
	}

	public String getContractStartDate() {
		return contractStartDate;
	}

	public void setContractStartDate(String contractStartDate) {
		this.contractStartDate = contractStartDate;
	}

	public String getContractEndDate() {
		return contractEndDate;
	}

	public void setContractEndDate(String contractEndDate) {
		this.contractEndDate = contractEndDate;
	}

	public boolean isRegretContract() {
		return regretContract;
	}

	public void setRegretContract(boolean regretContract) {
		this.regretContract = regretContract;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public boolean isSendMoveInFee() {
		return sendMoveInFee;
	}

	public void setSendMoveInFee(boolean sendMoveInFee) {
		this.sendMoveInFee = sendMoveInFee;
	}
}
