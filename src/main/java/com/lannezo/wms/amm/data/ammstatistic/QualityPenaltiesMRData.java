/*
 * Holds one penalty record with service, area, site, user and timestamp fields. It uses slId where
 * the other record types have their own id field. All fields are plain mutable properties with no
 * checks, and all start as null.
 */
package com.lannezo.wms.amm.data.ammstatistic;

import java.util.Date;

public class QualityPenaltiesMRData {
	
	/**
	 * The only Long field. It has the same name and type as the identifier in QpmrQualityTypeData,
	 * but nothing here enforces that a matching row exists.
	 */
	protected Long slId;
	protected String serviceid;
	protected String concessionArea;
	protected String msaid;
	protected String siteStatus;
	protected String userid;
	protected Date createTimestamp;
	protected Date monthTimestamp;
	
	public QualityPenaltiesMRData() {

	}

	public Long getSlId() {
		return slId;
	}

	public void setSlId(Long slId) {
		this.slId = slId;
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

	/**
	 * Returns the same Date instance that was stored, so changing it from outside changes this
	 * record.
	 */
	public Date getMonthTimestamp() {
		return monthTimestamp;
	}

	public void setMonthTimestamp(Date monthTimestamp) {
		this.monthTimestamp = monthTimestamp;
	}
	
}
