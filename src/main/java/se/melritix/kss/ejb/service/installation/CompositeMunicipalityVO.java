package se.melritix.kss.ejb.service.installation;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One municipality of the municipality list (anladm.LIST_INSTALLATION_MUNICIPALITY): the county it
 * lies in, its municipality code and its name. Cached as MUNICIPALITY_LIST.
 */
public class CompositeMunicipalityVO extends KSSSerializer implements Serializable {

	/**
	 * Fixed so cached, serialized lists stay readable. A new value makes old serialized instances
	 * fail to deserialize.
	 */
	static final long serialVersionUID = 1899732727967200542L;

	/**
	 * All three start empty rather than null, so an unset field reads as "".
	 */
	protected String county = "";
	protected String municipality = "";
	protected String municipalityName = "";

	public CompositeMunicipalityVO() {
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getMunicipality() {
		return municipality;
	}

	public void setMunicipality(String municipality) {
		this.municipality = municipality;
	}

	public String getMunicipalityName() {
		return municipalityName;
	}

	public void setMunicipalityName(String municipalityName) {
		this.municipalityName = municipalityName;
	}
}
