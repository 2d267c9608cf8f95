package se.melritix.kss.external.valtech.valtechservice;

/**
 * Connection case that adds the installer company's contact details to the inherited customer
 * contact case fields; these start as null.
 */
public class ExtranetConnectionCaseVO extends ExtranetCustomerContactCaseVO {
	protected String installerCompanyName;
	protected String installerCompanySwitchPhone;
	protected String installerCompanyDirectPhone;
	protected String installerCompanyMobilePhone;
	protected String installerCompanyEmail;

	/**
	 * @return Returns the installerCompanyName.
	 */
	public String getInstallerCompanyName() {
		return installerCompanyName;
	}

	/**
	 * @param installerCompanyName
	 *            The installerCompanyName to set.
	 */
	public void setInstallerCompanyName(String installerCompanyName) {
		this.installerCompanyName = installerCompanyName;
	}

	/**
	 * @return Returns the installerCompanySwitchPhone.
	 */
	public String getInstallerCompanySwitchPhone() {
		return installerCompanySwitchPhone;
	}

	/**
	 * @param installerCompanySwitchPhone
	 *            The installerCompanySwitchPhone to set.
	 */
	public void setInstallerCompanySwitchPhone(
			String installerCompanySwitchPhone) {
		this.installerCompanySwitchPhone = installerCompanySwitchPhone;
	}

	/**
	 * @return Returns the installerCompanyDirectPhone.
	 */
	public String getInstallerCompanyDirectPhone() {
		return installerCompanyDirectPhone;
	}

	/**
	 * @param installerCompanyDirectPhone
	 *            The installerCompanyDirectPhone to set.
	 */
	public void setInstallerCompanyDirectPhone(
			String installerCompanyDirectPhone) {
		this.installerCompanyDirectPhone = installerCompanyDirectPhone;
	}

	/**
	 * @return Returns the installerCompanyMobilePhone.
	 */
	public String getInstallerCompanyMobilePhone() {
		return installerCompanyMobilePhone;
	}

	/**
	 * @param installerCompanyMobilePhone
	 *            The installerCompanyMobilePhone to set.
	 */
	public void setInstallerCompanyMobilePhone(
			String installerCompanyMobilePhone) {
		this.installerCompanyMobilePhone = installerCompanyMobilePhone;
	}

	/**
	 * @return Returns the installerCompanyEmail.
	 */
	public String getInstallerCompanyEmail() {
		return installerCompanyEmail;
	}

	/**
	 * @param installerCompanyEmail
	 *            The installerCompanyEmail to set.
	 */
	public void setInstallerCompanyEmail(String installerCompanyEmail) {
		this.installerCompanyEmail = installerCompanyEmail;
	}
}
