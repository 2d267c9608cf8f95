package se.melritix.kss.ejb.service.installation;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One parish of the parish list (anladm.INFO_INSTALLATION_PARISH): county, municipality, parish code
 * and parish name. Cached as PARISH_LIST.
 */
public class CompositeParishVO extends KSSSerializer implements Serializable {

	/**
	 * Fixed so cached, serialized lists stay readable. A new value makes old serialized instances
	 * fail to deserialize.
	 */
	static final long serialVersionUID = -124186426140952239L;

	/**
	 * Every field starts as an empty string, never null, so an unset code reads as "".
	 */
	protected String county = "";
	protected String municipality = "";
	protected String parish = "";
	protected String parishName = "";

	public CompositeParishVO() {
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

	public String getParish() {
		return parish;
	}

	public void setParish(String parish) {
		this.parish = parish;
	}

	public String getParishName() {
		return parishName;
	}

	public void setParishName(String parishName) {
		this.parishName = parishName;
	}
}
