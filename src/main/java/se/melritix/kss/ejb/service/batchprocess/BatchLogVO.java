package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One log line of a batch run (ARENDEADM.BATCHLOGS): the transaction of the run, the line number,
 * the status and two index values that identify the row the line is about, and the text.
 * The status of a line is LOG_OK or LOG_ERR.
 */
public class BatchLogVO extends KSSSerializer implements Serializable {

	/**
	 * Kept fixed so serialized log lines still read back across builds.
	 */
	static final long serialVersionUID = -3402246161718045267L;

	/** Status of a log line that went well. */
	public static final String LOG_OK = "OK";
	/** Status of a log line that failed. */
	public static final String LOG_ERR = "FAILD";

	protected String transactionId = "";
	/**
	 * Kept as text, so sorting lines by it orders "10" before "2".
	 */
	protected String lineNumber = "";
	/**
	 * Compare it with LOG_OK and LOG_ERR rather than with literal text.
	 */
	protected String status = "";
	/**
	 * index1 and index2 are free text; nothing in this class ties them to a table or type.
	 */
	protected String index1 = "";
	protected String index2 = "";
	protected String description = "";

	public BatchLogVO() {
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIndex1() {
		return index1;
	}

	public void setIndex1(String index1) {
		this.index1 = index1;
	}

	public String getIndex2() {
		return index2;
	}

	public void setIndex2(String index2) {
		this.index2 = index2;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
