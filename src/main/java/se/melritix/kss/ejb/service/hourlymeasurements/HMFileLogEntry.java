package se.melritix.kss.ejb.service.hourlymeasurements;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One received file of hourly measurements in the file log: the file, its sender, when it was
 * sent and received, the period it covers and its status. logged tells that the entry was read
 * from the log.
 */
public class HMFileLogEntry extends KSSSerializer implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize.
	 */
	static final long serialVersionUID = 754332240550956066L;

	/**
	 * Every text field starts as "", so an unset value reads as empty, not null.
	 */
	protected String fileId = "";
	protected String fileName = "";
	protected String senderId = "";
	protected String sendTime = "";
	protected String receiveTime = "";
	/**
	 * The covered period is two text dates; no ordering of fromDate before toDate is enforced
	 * here.
	 */
	protected String fromDate = "";
	protected String toDate = "";
	protected String status = "";
	/**
	 * Starts false until set.
	 */
	protected boolean logged = false;

	public HMFileLogEntry() {
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isLogged() {
		return logged;
	}

	public void setLogged(boolean logged) {
		this.logged = logged;
	}
}
