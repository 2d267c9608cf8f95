package se.melritix.kss.ejb.dao.log;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One row of the application log as the log DAO reads it: priority, category, thread, message,
 * throwable and date of the log event together with the user, installation, customer, case and
 * transaction ids that were put in the log context when the event was written.
 */
public class ApplicationLogVO extends KSSSerializer implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across recompiles. Changing it stops older
	 * ones from being read.
	 */
	static final long serialVersionUID = -304049692632789349L;

	/**
	 * All values are Strings starting as "", millis included. A field never set reads as "", and
	 * nothing is parsed or checked on the way in.
	 */
	protected String prio = "";
	protected String cat = "";
	protected String thread = "";
	protected String message = "";
	protected String throwable = "";
	protected String date = "";
	protected String sign = "";
	protected String installationId = "";
	protected String customerId = "";
	protected String txId = "";
	protected String caseId = "";
	protected String millis = "";
	protected String extTxId = "";
	protected String extSystemId = "";

	public ApplicationLogVO() {
	}

	public String getPrio() {
		return prio;
	}

	public void setPrio(String prio) {
		this.prio = prio;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getThread() {
		return thread;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getThrowable() {
		return throwable;
	}

	public void setThrowable(String throwable) {
		this.throwable = throwable;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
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

	public String getTxId() {
		return txId;
	}

	public void setTxId(String txId) {
		this.txId = txId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getMillis() {
		return millis;
	}

	/**
	 * millis is kept as text, so callers that sort or compare by it must parse it themselves.
	 */
	public void setMillis(String millis) {
		this.millis = millis;
	}

	public String getExtTxId() {
		return extTxId;
	}

	public void setExtTxId(String extTxId) {
		this.extTxId = extTxId;
	}

	public String getExtSystemId() {
		return extSystemId;
	}

	public void setExtSystemId(String extSystemId) {
		this.extSystemId = extSystemId;
	}
}
