package se.melritix.kss.external.cab;

import java.io.Serializable;

/**
 * What CAB gets back when a meter reading is saved or removed: the reading and the previous one
 * (normal and low load counter), the consumption between them, the constant of the meter and
 * the new annual consumption.
 */
public class CabMeterReadingResultVO implements Serializable {

	/**
	 * Fixed so serialized results stay readable. Changing it breaks deserializing old ones.
	 */
	static final long serialVersionUID = -3265297476536216889L;

	/**
	 * Readings, consumptions and the constant are text. Nothing here computes the consumption from
	 * the two readings, so the caller must keep them consistent.
	 */
	protected String meterValue = "";
	/**
	 * Fields ending in LL are for the low load counter. They stay empty unless set.
	 */
	protected String meterValueLL = "";
	protected String previousMeterValue = "";
	protected String previousMeterValueLL = "";
	/**
	 * Date of the previous reading, kept as text with no format checked here.
	 */
	protected String previousReadDate = "";
	protected String consumption = "";
	protected String consumptionLL = "";
	protected String constant = "";
	protected String newYearlyConsumption = "";
	protected String newYearlyConsumptionLL = "";

	public CabMeterReadingResultVO() {
	}

	public String getMeterValue() {
		return meterValue;
	}

	public void setMeterValue(String meterValue) {
		this.meterValue = meterValue;
	}

	public String getMeterValueLL() {
		return meterValueLL;
	}

	public void setMeterValueLL(String meterValueLL) {
		this.meterValueLL = meterValueLL;
	}

	public String getPreviousMeterValue() {
		return previousMeterValue;
	}

	public void setPreviousMeterValue(String previousMeterValue) {
		this.previousMeterValue = previousMeterValue;
	}

	public String getPreviousMeterValueLL() {
		return previousMeterValueLL;
	}

	public void setPreviousMeterValueLL(String previousMeterValueLL) {
		this.previousMeterValueLL = previousMeterValueLL;
	}

	public String getPreviousReadDate() {
		return previousReadDate;
	}

	public void setPreviousReadDate(String previousReadDate) {
		this.previousReadDate = previousReadDate;
	}

	public String getConsumption() {
		return consumption;
	}

	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}

	public String getConsumptionLL() {
		return consumptionLL;
	}

	public void setConsumptionLL(String consumptionLL) {
		this.consumptionLL = consumptionLL;
	}

	public String getConstant() {
		return constant;
	}

	public void setConstant(String constant) {
		this.constant = constant;
	}

	public String getNewYearlyConsumption() {
		return newYearlyConsumption;
	}

	public void setNewYearlyConsumption(String newYearlyConsumption) {
		this.newYearlyConsumption = newYearlyConsumption;
	}

	public String getNewYearlyConsumptionLL() {
		return newYearlyConsumptionLL;
	}

	public void setNewYearlyConsumptionLL(String newYearlyConsumptionLL) {
		this.newYearlyConsumptionLL = newYearlyConsumptionLL;
	}
}
