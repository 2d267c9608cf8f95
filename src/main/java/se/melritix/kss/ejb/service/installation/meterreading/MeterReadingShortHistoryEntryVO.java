/*
 * Serializable holder for one short history row: a measurand id, a read date and a meter reading,
 * all kept as strings.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

import java.io.Serializable;

public class MeterReadingShortHistoryEntryVO implements Serializable {
	/**
	 * The fields start as empty strings, not null, so getters return non-null values until a
	 * setter stores null.
	 */
	private String measurandId = "";
	private String readDate = "";
	private String meterReading = "";
	
	public String getMeasurandId() {
		return measurandId;
	}
	public void setMeasurandId(String mi) {
		this.measurandId = mi;
	}
	public String getReadDate() {
		return readDate;
	}
	public void setReadDate(String rd) {
		this.readDate = rd;
	}
	public String getMeterReading() {
		return meterReading;
	}
	public void setMeterReading(String mh) {
		this.meterReading = mh;
	}
}
