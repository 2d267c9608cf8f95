package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;
import java.util.Map;

/**
 * Class that represents one real estate in valtech.
 */
public class ExtranetRealEstateVO implements Serializable {

	/** Number for the property. */
	private String propertyNo = "";

	/** Block for the property. */
	private String block = "";

	/** Plot for the property. */
	private String plot = "";

	/** Address of the property. */
	private String postAddress = "";

    /**
     * Held as text like the other String fields, so its initial value is "", not zero.
     */
    private String noOfUsersInstallations = "";

	/** The number of installations per status. */
	private Map<String, Integer> installationStatusesCount;

	public ExtranetRealEstateVO() {
	}

	public String getPropertyNo() {
		return propertyNo;
	}

	public void setPropertyNo(String propertyNo) {
		this.propertyNo = propertyNo;
	}

	public String getBlock() {
		return block;
	}

	public void setBlock(String block) {
		this.block = block;
	}

	public String getPostAddress() {
		return postAddress;
	}

	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}

	public String getNoOfUsersInstallations() {
		return noOfUsersInstallations;
	}

	public void setNoOfUsersInstallations(String noOfUsersInstallations) {
		this.noOfUsersInstallations = noOfUsersInstallations;
	}

	public String getPlot() {
		return plot;
	}

	public void setPlot(String plot) {
		this.plot = plot;
	}

	/**
	 * Has no initializer, so this returns null until set, unlike the String getters. The map is
	 * returned as stored, so changes made through it show in this instance.
	 */
	public Map<String, Integer> getInstallationStatusesCount() {
		return installationStatusesCount;
	}

	public void setInstallationStatusesCount(Map<String, Integer> installationStatusesCount) {
		this.installationStatusesCount = installationStatusesCount;
	}

}
