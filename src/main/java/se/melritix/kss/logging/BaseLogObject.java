package se.melritix.kss.logging;

import java.io.Serializable;

/**
 * A message to log together with the context it is about: the installation, customer and case,
 * the transaction, the user (sign), and, for calls to or from an external system, that system's
 * id and its transaction id. BaseLogObjectRenderer puts the values in the log context (MDC) and
 * logs the message. Subclasses for an external system fix externalSystemId.
 */
public class BaseLogObject implements Serializable {

	static final long serialVersionUID = -1902758316347018725L;

	/**
	 * Unlike the value objects in other packages, these fields start as null, so a context value
	 * that is not set is null.
	 */
	protected String installationId;
	protected String customerId;
	protected String caseId;
	protected String txId;
	protected String sign;
	protected String extTxId;
	/**
	 * There is no setter for this field, so only subclasses and classes in this package can set
	 * it; a plain BaseLogObject keeps it null.
	 */
	protected String externalSystemId;
	protected String message;

	public BaseLogObject() {
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getTxId() {
		return txId;
	}

	public void setTxId(String txId) {
		this.txId = txId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getExtTxId() {
		return extTxId;
	}

	public void setExtTxId(String extTxId) {
		this.extTxId = extTxId;
	}

	public String getExternalSystemId() {
		return externalSystemId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The message, so the object logs as its text where no renderer is configured.
	 */
	public String toString() {
		// With no message set, this returns null.
		return message;
	}
}
