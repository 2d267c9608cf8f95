package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

/**
 * Notification of a finished installation; unlike the other value objects its strings default to
 * null, not "".
 */
public class ExtranetCompletedInstallationNotificationVO implements Serializable {
	private String caseId = null;

	/**
	 * Defaults to true, so a notification counts as final unless explicitly set false.
	 */
	private boolean finalNotice = true;
	private String connectionDate = null;
	private String information = null;
	

	/**
	 * @return Returns the caseId.
	 */
	public String getCaseId() {
		return caseId;
	}
	/**
	 * @param caseId The caseId to set.
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	/**
	 * @return Returns the finalNotice.
	 */
	public boolean isFinalNotice() {
		return finalNotice;
	}
	/**
	 * @param finalNotice The finalNotice to set.
	 */
	public void setFinalNotice(boolean finalNotice) {
		this.finalNotice = finalNotice;
	}
	
	/**
	 * @return Returns the connectionDate.
	 */
	public String getConnectionDate() {
		return connectionDate;
	}
	/**
	 * @param connectionDate The connectionDate to set.
	 */
	public void setConnectionDate(String connectionDate) {
		this.connectionDate = connectionDate;
	}
	/**
	 * @return Returns the information.
	 */
	public String getInformation() {
		return information;
	}
	/**
	 * @param information The information to set.
	 */
	public void setInformation(String information) {
		this.information = information;
	}
	
}
