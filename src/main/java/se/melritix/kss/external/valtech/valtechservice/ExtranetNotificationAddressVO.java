package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

/**
 * The address an installation's notifications go to, as the installers' extranet sees it:
 * either an e-mail address (notification type "EMAIL") or a postal address ("LETTER"). It is
 * looked up by installation and network.
 */
public class ExtranetNotificationAddressVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized addresses readable across builds while the fields
	 * stay compatible.
	 */
	static final long serialVersionUID = -3128960203640203795L;

	protected String installationId = "";
	protected String network = "";
	/**
	 * The type decides which fields count: email for "EMAIL", and co, street, postCode and
	 * postAddress for "LETTER". Nothing here clears the other set when the type changes.
	 */
	protected String notificationType = "";
	protected String email = "";
	protected String co = "";
	protected String street = "";
	protected String postCode = "";
	protected String postAddress = "";

	public ExtranetNotificationAddressVO() {
	}

	/**
	 * Creates the key of a lookup: the notification address of the installation in the network.
	 */
	public ExtranetNotificationAddressVO(String installationId, String network) {
		// Only the key is set here; the type and address fields stay "" until the lookup fills
		// them.
		this.installationId = installationId;
		this.network = network;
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

	public String getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPostAddress() {
		return postAddress;
	}

	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}
}
