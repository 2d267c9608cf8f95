package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

/**
 * Class for a meter reading interval in valtech.
 */
public class ExtranetMeterReadingIntervalVO implements Serializable {

	/** The max reading for the HL meter. */
	private String maxReadingHL = "";

	/** The min reading for the HL meter. */
	private String minReadingHL = "";

	/** The max reading for the LL meter. */
	private String maxReadingLL = "";

	/** The min reading for the LL meter. */
	private String minReadingLL = "";

	/** The reading for the LL meter. */
	private String meterReadingLL = "";

	/** The reading for the HL meter. */
	private String meterReadingHL = "";

	/** The outer max reading for the HL meter. */
	private String outerMaxReadingHL = "";

	/** The outer min reading for the HL meter. */
	private String outerMinReadingHL = "";

	/** The outer max reading for the LL meter. */
	private String outerMaxReadingLL = "";

	/** The outer min reading for the LL meter. */
	private String outerMinReadingLL = "";

	/** The latest reading for the LL meter. */
	private String latestMeterReadingLL = "";

	/** The latest reading for the HL meter. */
	private String latestMeterReadingHL = "";

	/** The Annual consumption for the HL meter. */
	private String annualConsumptionHL = "";

	/** The Annual consumption for the LL meter. */
	private String annualConsumptionLL = "";

	/** The reading date. */
	private String readDt = "";

	/** The description for the HL meter. */
	private String counterDescHL = "";

	/** The description for the LL meter. */
	private String counterDescLL = "";

	/**
	 * Every reading, limit, consumption and the date are held as Strings that start as "". Nothing
	 * here parses them or checks that a min lies below its max, or that the outer limits enclose
	 * the inner ones. Any such comparison must convert the text first: compared as text, "1000"
	 * sorts before "900".
	 */
	public ExtranetMeterReadingIntervalVO() {
	}

	/**
	 * Each limit has an HL and an LL variant with separate accessors, so setting one never touches
	 * the other.
	 */
	public String getMaxReadingHL() {
		return maxReadingHL;
	}

	public void setMaxReadingHL(String maxReadingHL) {
		this.maxReadingHL = maxReadingHL;
	}

	public String getMinReadingHL() {
		return minReadingHL;
	}

	public void setMinReadingHL(String minReadingHL) {
		this.minReadingHL = minReadingHL;
	}

	public String getMaxReadingLL() {
		return maxReadingLL;
	}

	public void setMaxReadingLL(String maxReadingLL) {
		this.maxReadingLL = maxReadingLL;
	}

	public String getMinReadingLL() {
		return minReadingLL;
	}

	public void setMinReadingLL(String minReadingLL) {
		this.minReadingLL = minReadingLL;
	}

	public String getMeterReadingLL() {
		return meterReadingLL;
	}

	public void setMeterReadingLL(String meterReadingLL) {
		this.meterReadingLL = meterReadingLL;
	}

	public String getMeterReadingHL() {
		return meterReadingHL;
	}

	public void setMeterReadingHL(String meterReadingHL) {
		this.meterReadingHL = meterReadingHL;
	}

	public String getLatestMeterReadingLL() {
		return latestMeterReadingLL;
	}

	public void setLatestMeterReadingLL(String latestMeterReadingLL) {
		this.latestMeterReadingLL = latestMeterReadingLL;
	}

	public String getLatestMeterReadingHL() {
		return latestMeterReadingHL;
	}

	public void setLatestMeterReadingHL(String latestMeterReadingHL) {
		this.latestMeterReadingHL = latestMeterReadingHL;
	}

	public String getAnnualConsumptionHL() {
		return annualConsumptionHL;
	}

	public void setAnnualConsumptionHL(String annualConsumptionHL) {
		this.annualConsumptionHL = annualConsumptionHL;
	}

	public String getAnnualConsumptionLL() {
		return annualConsumptionLL;
	}

	public void setAnnualConsumptionLL(String annualConsumptionLL) {
		this.annualConsumptionLL = annualConsumptionLL;
	}

	/**
	 * readDt keeps whatever text the setter received, and no date format is imposed here.
	 */
	public String getReadDt() {
		return readDt;
	}

	public void setReadDt(String readDt) {
		this.readDt = readDt;
	}

	public String getCounterDescHL() {
		return counterDescHL;
	}

	public void setCounterDescHL(String counterDescHL) {
		this.counterDescHL = counterDescHL;
	}

	public String getCounterDescLL() {
		return counterDescLL;
	}

	public void setCounterDescLL(String counterDescLL) {
		this.counterDescLL = counterDescLL;
	}

	/**
	 * The outer limits are separate from the max and min readings above. Setting one pair leaves
	 * the other at its previous value, or "" if it was never set.
	 */
	public String getOuterMaxReadingHL() {
		return outerMaxReadingHL;
	}

	public void setOuterMaxReadingHL(String outerMaxReadingHL) {
		this.outerMaxReadingHL = outerMaxReadingHL;
	}

	public String getOuterMinReadingHL() {
		return outerMinReadingHL;
	}

	public void setOuterMinReadingHL(String outerMinReadingHL) {
		this.outerMinReadingHL = outerMinReadingHL;
	}

	public String getOuterMaxReadingLL() {
		return outerMaxReadingLL;
	}

	public void setOuterMaxReadingLL(String outerMaxReadingLL) {
		this.outerMaxReadingLL = outerMaxReadingLL;
	}

	public String getOuterMinReadingLL() {
		return outerMinReadingLL;
	}

	public void setOuterMinReadingLL(String outerMinReadingLL) {
		this.outerMinReadingLL = outerMinReadingLL;
	}

}
