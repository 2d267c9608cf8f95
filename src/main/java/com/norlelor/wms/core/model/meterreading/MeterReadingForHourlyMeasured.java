/*
 * Carries one meter reading for an hourly measured installation: case, meter, counter, reading
 * value, date and reading type, through plain getters and setters.
 */
package com.norlelor.wms.core.model.meterreading;

import java.util.Date;

public class MeterReadingForHourlyMeasured {
	private String meterReadingId;
	private String caseId;
	/**
	 * meterId and counterNo start as empty strings, unlike the other fields, which start null; a
	 * setter can still store null in them.
	 */
	private String meterId = "";
	private String counterNo = "";
	/**
	 * The reading is held as a String, so nothing here checks that it is numeric.
	 */
	private String meterReading;
	private Date readingDate;

	private String readingType;

	/**
	 * The reading type is free text with no check on its value.
	 */
	public void setReadingType(String readingType) {
		this.readingType = readingType;
	}

	public String getReadingType() {
		return this.readingType;
	}

	public String getCaseId() {
		return this.caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getMeterId() {
		return this.meterId;
	}

	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}

	public String getCounterNo() {
		return this.counterNo;
	}

	public void setCounterNo(String counterNo) {
		this.counterNo = counterNo;
	}

	public String getMeterReading() {
		return this.meterReading;
	}

	public void setMeterReading(String meterReading) {
		this.meterReading = meterReading;
	}

	public Date getReadingDate() {
		return this.readingDate;
	}

	public void setReadingDate(Date readingDate) {
		this.readingDate = readingDate;
	}

	public String getMeterReadingId() {
		return this.meterReadingId;
	}

	/**
	 * @param meterReadingId
	 *          The meterReadingId to set.
	 */
	public void setMeterReadingId(String meterReadingId) {
		this.meterReadingId = meterReadingId;
	}

}
