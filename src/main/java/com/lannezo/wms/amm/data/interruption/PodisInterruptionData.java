/*
 * Holds one interruption record: its status and reason, the start and end times, the delivery
 * site, grid and meter it concerns, message and export timestamps, and create/change audit fields.
 * setData fills the interruption, status and site fields from an incoming Data message. The
 * remaining fields, including the AMM status pair, are left for other code to set through the
 * plain accessors. No field has an initializer, so every getter returns null until its setter has
 * been called.
 */
package com.lannezo.wms.amm.data.interruption;

import com.lannezo.wms.integration.messagehandler.data.amm.interruption.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * Data holder for an interruption request/status.
 * 
 */
public class PodisInterruptionData implements Serializable {
	/**
	 * The fields are protected, so subclasses may read them directly; only the two AMM status
	 * fields at the end are private and must go through their accessors.
	 */
	protected Integer interruptionId;

	protected Integer statusRequestId;

	protected Integer statusId;

	protected String statusText;

	protected Date statusDate;

	protected Integer reasonTypeId;

	protected String reasonTypeText;

	protected Date interruptionStart;

	protected Date interruptionEnd;

	/**
	 * setData sets neither installationKey nor installationIdOld, so both keep whatever value they
	 * had before it ran.
	 */
	protected Integer installationKey;

	protected String installationIdOld;

	protected String eanCode;

	protected String network;

	protected String concessionArea;

	protected String meterType;

	protected String meterDesc;

	/**
	 * setData does not touch the two message dates, nor the export and audit fields that follow,
	 * so callers must fill them separately.
	 */
	protected Date messageCreateDate;

	protected Date messageReceiveDate;

	protected Integer exportSeq;

	protected Date exportTimestamp;

	protected Date changed;

	protected String changeuserid;

	protected Date created;

	protected String createuserid;

	/**
	 * Kept alongside statusId and statusText but set independently of them; setData writes neither
	 * AMM field.
	 */
	private String statusDescAMM;

	private Integer statusAMM;

	public Integer getStatusAMM() {
		return statusAMM;
	}

	public void setStatusAMM(Integer statusAMM) {
		this.statusAMM = statusAMM;
	}

	public Integer getInterruptionId() {
		return this.interruptionId;
	}

	public void setInterruptionId(Integer interruptionId) {
		this.interruptionId = interruptionId;
	}

	public Integer getStatusRequestId() {
		return this.statusRequestId;
	}

	public void setStatusRequestId(Integer statusRequestId) {
		this.statusRequestId = statusRequestId;
	}

	public Integer getStatusId() {
		return this.statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

	public String getStatusText() {
		return this.statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public Date getStatusDate() {
		return this.statusDate;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public Integer getReasonTypeId() {
		return this.reasonTypeId;
	}

	public void setReasonTypeId(Integer reasonTypeId) {
		this.reasonTypeId = reasonTypeId;
	}

	public String getReasonTypeText() {
		return this.reasonTypeText;
	}

	public void setReasonTypeText(String reasonTypeText) {
		this.reasonTypeText = reasonTypeText;
	}

	public Date getInterruptionStart() {
		return this.interruptionStart;
	}

	public void setInterruptionStart(Date interruptionStart) {
		this.interruptionStart = interruptionStart;
	}

	public Date getInterruptionEnd() {
		return this.interruptionEnd;
	}

	public void setInterruptionEnd(Date interruptionEnd) {
		this.interruptionEnd = interruptionEnd;
	}

	public Integer getInstallationKey() {
		return this.installationKey;
	}

	public void setInstallationKey(Integer installationKey) {
		this.installationKey = installationKey;
	}

	public String getInstallationIdOld() {
		return this.installationIdOld;
	}

	public void setInstallationIdOld(String installationIdOld) {
		this.installationIdOld = installationIdOld;
	}

	public String getEanCode() {
		return this.eanCode;
	}

	public void setEanCode(String eanCode) {
		this.eanCode = eanCode;
	}

	public String getNetwork() {
		return this.network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getConcessionArea() {
		return this.concessionArea;
	}

	public void setConcessionArea(String concessionArea) {
		this.concessionArea = concessionArea;
	}

	public String getMeterType() {
		return this.meterType;
	}

	public void setMeterType(String meterType) {
		this.meterType = meterType;
	}

	public String getMeterDesc() {
		return this.meterDesc;
	}

	public void setMeterDesc(String meterDesc) {
		this.meterDesc = meterDesc;
	}

	public Date getMessageCreateDate() {
		return this.messageCreateDate;
	}

	public void setMessageCreateDate(Date messageCreateDate) {
		this.messageCreateDate = messageCreateDate;
	}

	public Date getMessageReceiveDate() {
		return this.messageReceiveDate;
	}

	public void setMessageReceiveDate(Date messageReceiveDate) {
		this.messageReceiveDate = messageReceiveDate;
	}

	public Integer getExportSeq() {
		return this.exportSeq;
	}

	public void setExportSeq(Integer exportSeq) {
		this.exportSeq = exportSeq;
	}

	public Date getExportTimestamp() {
		return this.exportTimestamp;
	}

	public void setExportTimestamp(Date exportTimestamp) {
		this.exportTimestamp = exportTimestamp;
	}

	public Date getChanged() {
		return this.changed;
	}

	public void setChanged(Date changed) {
		this.changed = changed;
	}

	public String getChangeuserid() {
		return this.changeuserid;
	}

	public void setChangeuserid(String changeuserid) {
		this.changeuserid = changeuserid;
	}

	public Date getCreated() {
		return this.created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public String getCreateuserid() {
		return this.createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}

	public String getStatusDescAMM() {
		return statusDescAMM;
	}

	public void setStatusDescAMM(String statusDescAMM) {
		this.statusDescAMM = statusDescAMM;
	}

	/**
	 * Populates this object with the given interruption data.
	 * 
	 * @param data The data to populate PodisInterruptionData with.
	 */
	public void setData(Data data) {
		// Copies thirteen values from the message, overwriting any earlier values of those fields
		// while every other field of this object is left as it was. The four ids (interruption,
		// reason type, status and status request) are each stored as a new Integer built from the
		// message value.
		this.setInterruptionId(new Integer(data.getInterruptionId()));
		this.setReasonTypeId(new Integer(data.getReasonTypeId()));
		this.setInterruptionStart(data.getInterruptionStartDateTime());
		this.setInterruptionEnd(data.getInterruptionEndDateTime());
		// The message uses other names than this class: eanCode comes from the delivery site EAN
		// code, network from the grid area and concessionArea from the concession code.
		this.setEanCode(data.getDeliverySiteEANCode());
		this.setNetwork(data.getGridArea());
		this.setConcessionArea(data.getConcessionCode());
		this.setMeterType(data.getMeterType());
		this.setMeterDesc(data.getMeterDesc());
		// Each setter here writes a separate field, so the order of these calls does not change
		// the result.
		this.setStatusDate(data.getStatusDate());
		this.setStatusId(new Integer(data.getStatusId()));
		this.setStatusRequestId(new Integer(data.getStatusRequestId()));
		this.setStatusText(data.getStatusText());
	}
}
