/*
 * Serializable value object describing a removed meter reading. It holds the read date, reading
 * type, installation and measurand, the reading value and consumption, a status, and two creation
 * stamps, one for the hist- entry and one plain. It holds state only: each getter returns its
 * field as stored and each setter overwrites it.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

public class RemovedMeterReadingVO implements java.io.Serializable {

	private java.util.Date readDt;

	private String idReadingType;

	private java.util.Date histCreatedDate;

	private String histCreatedBy;

	/**
	 * meterReading and consumption are primitive longs, so an unset value reads as 0 and cannot be
	 * told apart from a real zero.
	 */
	private long meterReading;

	private java.util.Date createdDt;

	private String createdBy;

	private String elegansStatus;

	private String installationId;

	private String measurandId;

	private long consumption;

	/**
	 * Returns the stored Date reference itself, not a copy, so a caller that mutates it changes
	 * this object. The same holds for every Date getter and setter here.
	 */
	public java.util.Date getReadDt() {
		return this.readDt;
	}

	public void setReadDt(java.util.Date readDt) {
		this.readDt = readDt;
	}

	public String getIdReadingType() {
		return this.idReadingType;
	}

	public void setIdReadingType(String idReadingType) {
		this.idReadingType = idReadingType;
	}

	public java.util.Date getHistCreatedDate() {
		return this.histCreatedDate;
	}

	public void setHistCreatedDate(java.util.Date histCreatedDate) {
		this.histCreatedDate = histCreatedDate;
	}

	public String getHistCreatedBy() {
		return this.histCreatedBy;
	}

	public void setHistCreatedBy(String histCreatedBy) {
		this.histCreatedBy = histCreatedBy;
	}

	public long getMeterReading() {
		return this.meterReading;
	}

	public void setMeterReading(long meterReading) {
		this.meterReading = meterReading;
	}

	public java.util.Date getCreatedDt() {
		return this.createdDt;
	}

	public void setCreatedDt(java.util.Date createdDt) {
		this.createdDt = createdDt;
	}

	public String getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getElegansStatus() {
		return this.elegansStatus;
	}

	public void setElegansStatus(String elegansStatus) {
		this.elegansStatus = elegansStatus;
	}

	public String getInstallationId() {
		return this.installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getMeasurandId() {
		return this.measurandId;
	}

	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}

	public long getConsumption() {
		return this.consumption;
	}

	public void setConsumption(long consumption) {
		this.consumption = consumption;
	}
}
