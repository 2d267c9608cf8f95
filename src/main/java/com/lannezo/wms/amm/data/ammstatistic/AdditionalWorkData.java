/*
 * Holds one additional-work record as a mutable bean: a Long id, five text fields and two Date
 * timestamps, each with a plain getter and setter. Nothing is validated or derived, so after the
 * no-argument constructor every field is null until its setter is called.
 */
package com.lannezo.wms.amm.data.ammstatistic;

import java.util.Date;

public class AdditionalWorkData {

	/**
	 * Long rather than long, so an unassigned id reads as null, not zero. AwWorkTypeData carries a
	 * field of the same name and type, and nothing here checks that the two agree.
	 */
	protected Long awDataId;
	protected String serviceid;
	protected String concessionArea;
	protected String msaid;
	protected String siteStatus;
	protected String userid;
	protected Date createTimestamp;
	protected Date monthTimestamp;
	
	public AdditionalWorkData() {
		
	}

	public Long getAwDataId() {
		return awDataId;
	}

	public void setAwDataId(Long awDataId) {
		this.awDataId = awDataId;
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
