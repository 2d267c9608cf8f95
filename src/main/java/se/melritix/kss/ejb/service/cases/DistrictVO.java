package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A district (ARENDEADM.DISTRICT) with its name and the region it belongs to. Used both as
 * search criteria (the region) and as result row.
 */
public class DistrictVO extends KSSSerializer implements Serializable {

	static final long serialVersionUID = 1059081055479302658L;

	/**
	 * Criteria that are not used stay "", so a filter built from a new object carries only what
	 * was set.
	 */
	protected String districtId = "";
	protected String district = "";
	/**
	 * The id is a String, so compare ids with equals and not as numbers.
	 */
	protected String regionId = "";

	public DistrictVO() {
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
}
