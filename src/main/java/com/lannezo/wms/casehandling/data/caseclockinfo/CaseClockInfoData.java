/*
 * Holds a clock entry for a case: ids for the record, case, clock and function, the start date and
 * end clock as text, a before-change value, and a removeFromCase flag. All of these are exposed
 * through getters and setters.
 */
package com.lannezo.wms.casehandling.data.caseclockinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CaseClockInfoData extends KSSSerializer implements Serializable {
	private String caseClockInfoId = "";
	private String caseId = "";
	private String clockId = "";
	private String beforeChange = "";
	/**
	 * Dates are kept as raw strings, and nothing here parses or checks their format, so any text
	 * is accepted.
	 */
	private String startDate = "";
	private String endClock = "";
	private String functionId = "";
	/**
	 * Starts false. Every string field starts empty rather than null, so getters return "" until a
	 * setter is given null.
	 */
	private boolean removeFromCase = false;
	
	public String getCaseClockInfoId() {
		return caseClockInfoId;
	}
	
	public void setCaseClockInfoId(String caseClockInfoId) {
		this.caseClockInfoId = caseClockInfoId;
	}
	
	public String getCaseId() {
		return caseId;
	}
	
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	public String getClockId() {
		return clockId;
	}
	
	public void setClockId(String clockId) {
		this.clockId = clockId;
	}
	
	public String getBeforeChange() {
		return beforeChange;
	}
	
	public void setBeforeChange(String beforeChange) {
		this.beforeChange = beforeChange;
	}
	
	public String getStartDate() {
		return startDate;
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public String getEndClock() {
		return endClock;
	}
	
	public void setEndClock(String endClock) {
		this.endClock = endClock;
	}
	
	public String getFunctionId() {
		return functionId;
	}
	
	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}
	
	public boolean isRemoveFromCase() {
		return removeFromCase;
	}
	
	public void setRemoveFromCase(boolean removeFromCase) {
		this.removeFromCase = removeFromCase;
	}
}
