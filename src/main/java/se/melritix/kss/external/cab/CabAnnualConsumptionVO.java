package se.melritix.kss.external.cab;

import java.io.Serializable;

/**
 * A new annual consumption from CAB for the counters of an installation: the counter code of the
 * normal (and low load) counter, the consumption of each, the date it applies from and the CAB
 * user that entered it.
 */
public class CabAnnualConsumptionVO implements Serializable {

	/**
	 * Fixed so serialized instances stay readable. Changing it breaks deserializing old ones.
	 */
	static final long serialVersionUID = 606948979010379732L;

	protected String counterType = "";
	/**
	 * Consumption is kept as text and not parsed or checked here. An empty string means no value
	 * was set.
	 */
	protected String yearlyConsumption = "";
	/**
	 * The LL pair belongs to the low load counter and stays empty when it is not set.
	 */
	protected String counterTypeLL = "";
	protected String yearlyConsumptionLL = "";
	protected String valueDate = "";
	protected String createdByUser = "";

	public CabAnnualConsumptionVO() {
	}

	public String getCounterType() {
		return counterType;
	}

	public void setCounterType(String counterType) {
		this.counterType = counterType;
	}

	public String getYearlyConsumption() {
		return yearlyConsumption;
	}

	public void setYearlyConsumption(String yearlyConsumption) {
		this.yearlyConsumption = yearlyConsumption;
	}

	public String getCounterTypeLL() {
		return counterTypeLL;
	}

	public void setCounterTypeLL(String counterTypeLL) {
		this.counterTypeLL = counterTypeLL;
	}

	public String getYearlyConsumptionLL() {
		return yearlyConsumptionLL;
	}

	public void setYearlyConsumptionLL(String yearlyConsumptionLL) {
		this.yearlyConsumptionLL = yearlyConsumptionLL;
	}

	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	public String getCreatedByUser() {
		return createdByUser;
	}

	public void setCreatedByUser(String createdByUser) {
		this.createdByUser = createdByUser;
	}
}
