/*
 * Serializable record of one power failure. It holds three dates for start, work start and end, a
 * failure type and a network meant to take the string constants declared here, an interruption
 * type, an affected count, an announced flag, a cause and free text. The setters store each value
 * as given, without checking it against the constants.
 */
package se.melritix.kss.external.succel;

import java.io.Serializable;
import java.util.Date;

public class FailureVO implements Serializable{

	/**
	 * Failure type codes meant for setFailureType; the dummy controller's sample data uses HU and
	 * DU.
	 */
	public static final String FAILURE_TYPE_HU = "HU";
	public static final String FAILURE_TYPE_DU = "DU";
	public static final String FAILURE_TYPE_BL = "BL";

	/**
	 * Network codes meant for setFailureNet; the sample interruption records use HSP and KUND.
	 */
	public static final String FAILURE_NET_HSP = "HSP";
	public static final String FAILURE_NET_LSP = "LSP";
	public static final String FAILURE_NET_KUND = "KUND";

	/**
	 * Times are held as java.util.Date, whereas the bridge data classes fed by the dummy
	 * controller carry times as formatted strings.
	 */
	private Date startDate;
	private Date workStartDate;
	private Date endDate;

	/**
	 * Use the FailureType constants (FAILURE_TYPE_HU, FAILURE_TYPE_DU, FAILURE_TYPE_BL)
	 * @see #FAILURE_TYPE_HU
	 * @see #FAILURE_TYPE_DU
	 * @see #FAILURE_TYPE_BL
	 */
	private String failureType;

	/**
	 * Use the FailureNet constants (FAILURE_NET_HSP, FAILURE_NET_LSP, FAILURE_NET_KUND)
	 * @see #FAILURE_NET_HSP
	 * @see #FAILURE_NET_LSP
	 * @see #FAILURE_NET_KUND
	 */
	private String failureNet;
	private String interruptionType;
	private int numberOfAffected;
	/**
	 * A boolean here, whereas the bridge FailureData is given an int for announced.
	 */
	private boolean announced;
	private String cause;
	private String information;

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * The Date is stored by reference, so a later change to the caller's object also shows through
	 * getStartDate.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getWorkStartDate() {
		return workStartDate;
	}

	public void setWorkStartDate(Date workStartDate) {
		this.workStartDate = workStartDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getFailureType() {
		return failureType;
	}

	/**
	 * Use the FailureType constants (FAILURE_TYPE_HU, FAILURE_TYPE_DU, FAILURE_TYPE_BL)
	 * @see #FAILURE_TYPE_HU
	 * @see #FAILURE_TYPE_DU
	 * @see #FAILURE_TYPE_BL
	 */
	public void setFailureType(String failureType) {
		this.failureType = failureType;
	}

	public String getFailureNet() {
		return failureNet;
	}

	/**
	 * Use the FailureNet constants (FAILURE_NET_HSP, FAILURE_NET_LSP, FAILURE_NET_KUND)
	 * @see #FAILURE_NET_HSP
	 * @see #FAILURE_NET_LSP
	 * @see #FAILURE_NET_KUND
	 *
	 */
	public void setFailureNet(String failureNet) {
		this.failureNet = failureNet;
	}

	public String getInterruptionType() {
		return interruptionType;
	}

	public void setInterruptionType(String interruptionType) {
		this.interruptionType = interruptionType;
	}

	public int getNumberOfAffected() {
		return numberOfAffected;
	}

	public void setNumberOfAffected(int numberOfAffected) {
		this.numberOfAffected = numberOfAffected;
	}

	public boolean isAnnounced() {
		return announced;
	}

	public void setAnnounced(boolean announced) {
		this.announced = announced;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}
}
