/*
 * Holds one work-order progress record: a Long progressId, service and msaid text, two Integer
 * case type ids, a user and a creation Date. WopwWeekdayData carries a progressId of the same name
 * and type. The class is a plain mutable bean that neither links nor validates the two.
 */
package com.lannezo.wms.amm.data.ammstatistic;

import java.util.Date;

public class WoProgressWeekdayData {

	protected Long progressId;
	protected String serviceid;
	protected String msaid;
	/**
	 * Integer wrappers, so an absent case type reads as null. Nothing checks that parentCaseTypeId
	 * and caseTypeId relate to each other.
	 */
	protected Integer parentCaseTypeId;
	protected Integer caseTypeId;
	protected String userid;
	protected Date createTimestamp;
	
	public WoProgressWeekdayData() {
		
	}

	public Long getProgressId() {
		return progressId;
	}

	public void setProgressId(Long progressId) {
		this.progressId = progressId;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getMsaid() {
		return msaid;
	}

	public void setMsaid(String msaid) {
		this.msaid = msaid;
	}

	public Integer getParentCaseTypeId() {
		return parentCaseTypeId;
	}

	public void setParentCaseTypeId(Integer parentCaseTypeId) {
		this.parentCaseTypeId = parentCaseTypeId;
	}

	public Integer getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(Integer caseTypeId) {
		this.caseTypeId = caseTypeId;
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
	
}
