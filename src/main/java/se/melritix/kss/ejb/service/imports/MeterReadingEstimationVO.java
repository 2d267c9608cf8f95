/*
 * Serializable bean carrying one reading estimate as strings: measurand id, read date, reason id,
 * HL and LL readings, their minimum and maximum values, and their minimum and maximum valid
 * values. No value is parsed or range-checked; each setter stores exactly what it is given.
 */
package se.melritix.kss.ejb.service.imports;

import java.io.Serializable;

public class MeterReadingEstimationVO implements Serializable {
	
	private String measurandId;
	private String readDate;
	private String meterReasonId;
	private String meterReadingHL;
	private String meterReadingLL;
	private String readingMaxValueHL;
	private String readingMaxValueLL;
	private String readingMinValueHL;
	private String readingMinValueLL;
	/**
	 * These initializers matter for the nine-argument constructor, which never assigns the four
	 * valid-value fields, so they remain "" there.
	 */
	private String readingMaxValidValueHL = "";
	private String readingMaxValidValueLL = "";
	private String readingMinValidValueHL = "";
	private String readingMinValidValueLL = "";
	
	/**
	 * Sets all thirteen fields to "", so every getter on an instance built this way returns ""
	 * rather than null until a setter changes it.
	 */
	public MeterReadingEstimationVO() {
		this.measurandId 			= "";
		this.readDate 				= "";
		this.meterReasonId          = "";
		this.meterReadingHL 		= "";
		this.meterReadingLL 		= "";
		this.readingMaxValueHL 		= "";
		this.readingMaxValueLL 		= "";
		this.readingMinValueHL 		= "";
		this.readingMinValueLL 		= "";
		this.readingMaxValidValueHL	= "";
		this.readingMaxValidValueLL	= "";
		this.readingMinValidValueHL	= "";
		this.readingMinValidValueLL	= "";
		
	}
	
	/**
	 * Parameter order differs from field order: the maximum pair comes first, then the minimum
	 * pair, HL before LL in each, and the two readings last; e.g. new MeterReadingEstimationVO(m,
	 * d, r, "9", "8", "1", "0", "5", "4") sets readingMaxValueLL to "8" and meterReadingHL to "5".
	 */
	public MeterReadingEstimationVO(String measurandId, String readDate, String meterReasonId, 
									String readingHLMaxValue, String readingLLMaxValue, 
									String readingHLMinValue, String readingLLMinValue,
									String meterReadingHL, String meterReadingLL) {
		
		// Arguments are stored as passed, so a null argument leaves that field null, unlike the
		// no-argument constructor.
		this.measurandId    = measurandId;
		this.readDate 		= readDate;
		this.meterReasonId 	= meterReasonId;
		this.readingMaxValueHL = readingHLMaxValue;
		this.readingMaxValueLL = readingLLMaxValue;
		this.readingMinValueHL = readingHLMinValue;
		this.readingMinValueLL = readingLLMinValue;
		this.meterReadingHL    = meterReadingHL;
		this.meterReadingLL    = meterReadingLL;
		
	}

	
	
	public String getMeasurandId() {
		return measurandId;
	}
	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}
	public String getReadDate() {
		return readDate;
	}
	public void setReadDate(String readDate) {
		this.readDate = readDate;
	}
	public String getMeterReasonId() {
		return meterReasonId;
	}
	public void setMeterReasonId(String meterReasonId) {
		this.meterReasonId = meterReasonId;
	}
	/**
	 * Values are kept as text with no numeric check; callers comparing readings against these
	 * limits must parse them.
	 */
	public String getReadingMaxValueHL() {
		return readingMaxValueHL;
	}
	public void setReadingMaxValueHL(String readingMaxValueHL) {
		this.readingMaxValueHL = readingMaxValueHL;
	}
	public String getReadingMaxValueLL() {
		return readingMaxValueLL;
	}
	public void setReadingMaxValueLL(String readingMaxValueLL) {
		this.readingMaxValueLL = readingMaxValueLL;
	}
	public String getReadingMinValueHL() {
		return readingMinValueHL;
	}
	public void setReadingMinValueHL(String readingMinValueHL) {
		this.readingMinValueHL = readingMinValueHL;
	}
	public String getReadingMinValueLL() {
		return readingMinValueLL;
	}
	public void setReadingMinValueLL(String readingMinValueLL) {
		this.readingMinValueLL = readingMinValueLL;
	}
	public String getMeterReadingHL() {
		return meterReadingHL;
	}
	public void setMeterReadingHL(String meterReadingHL) {
		this.meterReadingHL = meterReadingHL;
	}
	public String getMeterReadingLL() {
		return meterReadingLL;
	}
	public void setMeterReadingLL(String meterReadingLL) {
		this.meterReadingLL = meterReadingLL;
	}
	/**
	 * The four valid-value properties are only ever "" unless set here, since neither constructor
	 * takes them as arguments.
	 */
	public String getReadingMaxValidValueHL() {
		return readingMaxValidValueHL;
	}
	public void setReadingMaxValidValueHL(String readingMaxValidValueHL) {
		this.readingMaxValidValueHL = readingMaxValidValueHL;
	}
	public String getReadingMaxValidValueLL() {
		return readingMaxValidValueLL;
	}
	public void setReadingMaxValidValueLL(String readingMaxValidValueLL) {
		this.readingMaxValidValueLL = readingMaxValidValueLL;
	}
	public String getReadingMinValidValueHL() {
		return readingMinValidValueHL;
	}
	public void setReadingMinValidValueHL(String readingMinValidValueHL) {
		this.readingMinValidValueHL = readingMinValidValueHL;
	}
	public String getReadingMinValidValueLL() {
		return readingMinValidValueLL;
	}
	public void setReadingMinValidValueLL(String readingMinValidValueLL) {
		this.readingMinValidValueLL = readingMinValidValueLL;
	}


}
