/*
 * Holds one quality-exception record with the same text and timestamp fields as
 * AdditionalWorkData, but keyed by exceptionDataId. It is a plain mutable bean. Nothing is
 * validated, and each field stays null until set.
 */
package com.lannezo.wms.amm.data.ammstatistic;

import java.util.Date;

public class QualityExceptionsData {

	/**
	 * Long, so a record not yet given an id carries null here.
	 */
	protected Long exceptionDataId;
	protected String serviceid;
	protected String concessionArea;
	protected String msaid;
	protected String siteStatus;
	protected String userid;
	protected Date createTimestamp;
	protected Date monthTimestamp;
	
	public QualityExceptionsData() {
		
	}

	public Long getExceptionDataId() {
		return exceptionDataId;
	}

	public void setExceptionDataId(Long exceptionDataId) {
		this.exceptionDataId = exceptionDataId;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getConcessionArea() {
		return concessionArea;
	}

	public void setConcessionArea(String concessionArea) {
		this.concessionArea = concessionArea;
	}

	public String getMsaid() {
		return msaid;
	}

	public void setMsaid(String msaid) {
		this.msaid = msaid;
	}

	public String getSiteStatus() {
		return siteStatus;
	}

	public void setSiteStatus(String siteStatus) {
		this.siteStatus = siteStatus;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns the stored Date object itself, so a caller that calls setTime on it changes this
	 * record. The setter likewise keeps the caller's reference rather than a copy.
	 */
	public Date getCreateTimestamp() {
		return createTimestamp;
	}

	public void setCreateTimestamp(Date createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public Date getMonthTimestamp() {
		return monthTimestamp;
	}

	public void setMonthTimestamp(Date monthTimestamp) {
		this.monthTimestamp = monthTimestamp;
	}
	
	
}
