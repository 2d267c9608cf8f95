package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

/**
 * Detail view of a customer contact case; the extra strings default to "" so unset values read as
 * empty text.
 */
public class ExtranetCustomerContactCaseDetailVO extends ExtranetCustomerContactCaseVO implements Serializable {
  private String installationInformation = "";
	/**
	 * Date and time are kept as separate free strings; no format is checked here.
	 */
	private String appointmentDate = "";
	private String appointmentTime = "";
	private String extent = "";
	private String prefContact = "";
	private String problemDescription = "";
  private String problemStart = "";
  private String problemRecurrency = "";
  
	/**
	 * @return Returns the appointmentDate.
	 */
	public String getAppointmentDate() {
		return appointmentDate;
	}
	/**
	 * @param appointmentDate The appointmentDate to set.
	 */
	public void setAppointmentDate(String appointmentDate) {
		this.appointmentDate = appointmentDate;
	}
	/**
	 * @return Returns the appointmentTime.
	 */
	public String getAppointmentTime() {
		return appointmentTime;
	}
	/**
	 * @param appointmentTime The appointmentTime to set.
	 */
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	/**
	 * @return Returns the extent.
	 */
	public String getExtent() {
		return extent;
	}
	/**
	 * @param extent The extent to set.
	 */
	public void setExtent(String extent) {
		this.extent = extent;
	}
	/**
	 * @return Returns the prefContact.
	 */
	public String getPrefContact() {
		return prefContact;
	}
	/**
	 * @param prefContact The prefContact to set.
	 */
	public void setPrefContact(String prefContact) {
		this.prefContact = prefContact;
	}
	/**
	 * @return Returns the problemDescription.
	 */
	public String getProblemDescription() {
		return problemDescription;
	}
	/**
	 * @param problemDescription The problemDescription to set.
	 */
	public void setProblemDescription(String problemDescription) {
		this.problemDescription = problemDescription;
	}
    /**
     * @return Returns the problemStart.
     */
    public String getProblemStart() {
        return problemStart;
    }
    /**
     * @param problemStart The problemStart to set.
     */
    public void setProblemStart(String problemStart) {
        this.problemStart = problemStart;
    }
    /**
     * @return Returns the problemRecurrency.
     */
    public String getProblemRecurrency() {
        return problemRecurrency;
    }
    /**
     * @param problemRecurrency The problemRecurrency to set.
     */
    public void setProblemRecurrency(String problemRecurrency) {
        this.problemRecurrency = problemRecurrency;
    }
	/**
	 * @return Returns the installationInformation.
	 */
	public String getInstallationInformation() {
		return installationInformation;
	}
	/**
	 * @param installationInformation The installationInformation to set.
	 */
	public void setInstallationInformation(String installationInformation) {
		this.installationInformation = installationInformation;
	}
}
