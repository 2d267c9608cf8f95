/*
 * Serializable holder for eight string values that describe one meter reading, with getters,
 * setters and a labelled text dump. It has no behaviour beyond storing and printing them.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class MeterReadingView implements Serializable {
	private String stsName="";
	private String tReadingDate="";
	private String dValue="";
	private String lStatus="";
	private String sModifier="";
	private String tModified="";
	private String tEstimateDate="";
	private String noName="";
	
	public String getStsName() {
		return stsName;
	}
	public void setStsName(String stsName) {
		this.stsName = stsName;
	}
	/**
	 * Accessor names keep each field's lower-case prefix letter, so callers must use exactly forms
	 * such as gettReadingDate, setdValue and getlStatus.
	 */
	public String gettReadingDate() {
		return tReadingDate;
	}
	public void settReadingDate(String tReadingDate) {
		this.tReadingDate = tReadingDate;
	}
	public String getdValue() {
		return dValue;
	}
	public void setdValue(String dValue) {
		this.dValue = dValue;
	}
	public String getlStatus() {
		return lStatus;
	}
	public void setlStatus(String lStatus) {
		this.lStatus = lStatus;
	}
	public String getsModifier() {
		return sModifier;
	}
	public void setsModifier(String sModifier) {
		this.sModifier = sModifier;
	}
	public String gettModified() {
		return tModified;
	}
	public void settModified(String tModified) {
		this.tModified = tModified;
	}
	public String gettEstimateDate() {
		return tEstimateDate;
	}
	public void settEstimateDate(String tEstimateDate) {
		this.tEstimateDate = tEstimateDate;
	}
	public String getNoName() {
		return noName;
	}
	public void setNoName(String noName) {
		this.noName = noName;
	}
	
	/**
	 * Prints seven of the eight fields in declaration order, one carriage-return and line-feed
	 * terminated line each. tReadingDate is left out of the dump.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer(200);
		buff.append("*** MeterReadingView ***\r\n");
		buff.append("stsName = "+getStsName()+"\r\n");
		buff.append("dValue = "+getdValue()+"\r\n");
		buff.append("lStatus = "+getlStatus()+"\r\n");
		buff.append("sModifier = "+getsModifier()+"\r\n");
		buff.append("tModified = "+gettModified()+"\r\n");
		buff.append("tEstimateDate = "+gettEstimateDate()+"\r\n");
		buff.append("noName = "+getNoName()+"\r\n");
		buff.append("*** MeterReadingView ***\r\n");
		return buff.toString();
	}
	
}
