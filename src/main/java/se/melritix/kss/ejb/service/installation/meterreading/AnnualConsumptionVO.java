/*
 * Carries one annual consumption record between layers as a Serializable bean whose eight fields
 * are all Strings. Each field starts as an empty string, so an instance from the no-argument
 * constructor returns "" rather than null from every getter until a setter runs.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

import java.io.Serializable;

public class AnnualConsumptionVO implements Serializable {
	private String measurandId = "";
	private String counterNo = "";
	private String svkCode = "";
	private String fromDate = "";
	private String consumption = "";
	private String createdDate = "";
	private String createdBy = "";
	private String externalSystemName = "";

	public AnnualConsumptionVO() {
	}

	/**
	 * Fills five of the eight fields, while counterNo, svkCode and externalSystemName keep their
	 * empty defaults and need their setters. The read-date argument lands in fromDate, and no
	 * value is parsed or checked, so a null argument is stored as null.
	 */
	public AnnualConsumptionVO(String pMeasurandId, String pReadDate,
			String pConsumption, String pCreatedDate, String pCreatedBy) {
		measurandId = pMeasurandId;
		fromDate = pReadDate;
		consumption = pConsumption;
		createdDate = pCreatedDate;
		createdBy = pCreatedBy;
	}

	public String getMeasurandId() {
		return measurandId;
	}

	public void setMeasurandId(String pMeasurandId) {
		this.measurandId = pMeasurandId;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String pFromDate) {
		this.fromDate = pFromDate;
	}

	public String getConsumption() {
		return consumption;
	}

	public void setConsumption(String pConsumption) {
		this.consumption = pConsumption;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String pCreatedDate) {
		this.createdDate = pCreatedDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String pCreatedBy) {
		this.createdBy = pCreatedBy;
	}

	public String getCounterNo() {
		return counterNo;
	}

	public void setCounterNo(String pCounterNo) {
		this.counterNo = pCounterNo;
	}

	public String getSvkCode() {
		return svkCode;
	}

	public void setSvkCode(String pSvkCode) {
		this.svkCode = pSvkCode;
	}

	public String getExternalSystemName() {
		return externalSystemName;
	}

	public void setExternalSystemName(String externalSystemName) {
		this.externalSystemName = externalSystemName;
	}
}
