/*
 * Serializable row describing one remote meter change case: its ids, its case type and type group,
 * its status and timestamp names, the referenced case, the responsible person, the installation,
 * the network and any error text. Every field is a String and starts as "", so a getter returns
 * null only if null was passed to its setter.
 */
package se.melritix.kss.external.amr.remotemeterchange;

import java.io.Serializable;

public class RemoteMeterChangeCaseVO implements Serializable {

	private String caseId = "";
	private String caseTypeId = "";
	private String caseTypeGroupId = "";
	private String statusName = "";
	/**
	 * Holds a timestamp name as text, not a date, so it is shown as given and is never parsed
	 * here.
	 */
	private String timestampName = ""; 
	/**
	 * Id of a related case, kept as text next to caseId; "" means none was set.
	 */
	private String refCaseId = "";
	private String responsibleName = "";
	private String responsibleSign = "";
	private String installationId = "";
	private String network = "";
	/**
	 * Stays "" unless an error text is set, so a check for an error has to test for empty as well
	 * as null.
	 */
	private String errorMessage = "";
	/**
	 * The flag is stored as a String rather than a boolean, so callers compare its text; its
	 * default is "".
	 */
	private String enableReceive = "";

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getTimestampName() {
		return timestampName;
	}

	public void setTimestampName(String timestampName) {
		this.timestampName = timestampName;
	}

	public String getRefCaseId() {
		return refCaseId;
	}

	public void setRefCaseId(String refCaseId) {
		this.refCaseId = refCaseId;
	}

	public String getResponsibleName() {
		return responsibleName;
	}

	public void setResponsibleName(String responsibleName) {
		this.responsibleName = responsibleName;
	}

	public String getResponsibleSign() {
		return responsibleSign;
	}

	public void setResponsibleSign(String responsibleSign) {
		this.responsibleSign = responsibleSign;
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

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getEnableReceive() {
		return enableReceive;
	}

	public void setEnableReceive(String enableReceive) {
		this.enableReceive = enableReceive;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getCaseTypeGroupId() {
		return caseTypeGroupId;
	}

	public void setCaseTypeGroupId(String caseTypeGroupId) {
		this.caseTypeGroupId = caseTypeGroupId;
	}
}
