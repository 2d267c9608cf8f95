/*
 * Holds one record linking a case to a service id as strings, along with a before-change value and
 * an action code. Every string starts empty, and getActionInt turns the action text into a number.
 */
package com.lannezo.wms.casehandling.data.caseammservice;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CaseAmmServiceData extends KSSSerializer implements Serializable {
	private String caseAmmServiceId = "";
	private String caseId = "";
	private String beforeChange = "";
	private String ammServiceId = "";
	private String action = "";

	public String getCaseAmmServiceId() {
		return caseAmmServiceId;
	}
	
	public void setCaseAmmServiceId(String caseAmmServiceId) {
		this.caseAmmServiceId = caseAmmServiceId;
	}
	
	public String getCaseId() {
		return caseId;
	}
	
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	public String getBeforeChange() {
		return beforeChange;
	}
	
	public void setBeforeChange(String beforeChange) {
		this.beforeChange = beforeChange;
	}
	
	public String getAmmServiceId() {
		return ammServiceId;
	}
	
	public void setAmmServiceId(String ammServiceId) {
		this.ammServiceId = ammServiceId;
	}
	
	public String getAction() {
		return action;
	}

	/**
	 * Returns 0 when action is null or empty and otherwise parses it. For example, "2" gives 2,
	 * while text that is not a plain integer, such as " 2", throws NumberFormatException.
	 */
	public int getActionInt() {
		if (action != null && !action.equals("")) {
			return Integer.parseInt(action);
		}
		return 0;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
}
