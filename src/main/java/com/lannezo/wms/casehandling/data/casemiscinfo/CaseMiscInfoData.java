/*
 * Holds one miscellaneous info entry for a case as mutable fields, and keeps a changed flag that
 * setValue recomputes on every call by comparing the new value with the stored one.
 */
package com.lannezo.wms.casehandling.data.casemiscinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

public class CaseMiscInfoData extends KSSSerializer implements Serializable
	
{
	private String caseMiscInfoId="";
	private String caseId="";
	private String caseMiscInfoType="";
	private String value="";
	private Date changedDate;
	private String changedSign="";
	/**
	 * Written by setValue on every call and by setChanged; it reflects only the most recent
	 * setValue, so setting the same value again clears it to false.
	 */
	private boolean changed = false;
	
	public Date getChangedDate() {
		return changedDate;
	}
	
	public void setChangedDate(Date changedDate) {
		this.changedDate = changedDate;
	}
	
	public String getChangedSign() {
		return changedSign;
	}
	
	public void setChangedSign(String changedSign) {
		this.changedSign = changedSign;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	public String getCaseMiscInfoId() {
		return caseMiscInfoId;
	}
	public void setCaseMiscInfoId(String caseMiscInfoId) {
		this.caseMiscInfoId = caseMiscInfoId;
	}
	
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	public String getCaseId() {
		return caseId;
	}
	public String getCaseMiscInfoType() {
		return caseMiscInfoType;
	}
	public void setCaseMiscInfoType(String caseMiscInfoType) {
		this.caseMiscInfoType = caseMiscInfoType;
	}
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		// The comparison ignores case: with "Yes" stored, setValue("yes") leaves changed false.
		// With null stored, any non-null input sets changed true and null clears it; with text
		// stored, null input sets it true.
		if(this.value == null ? value != null : !(this.value.equalsIgnoreCase(value)))
		{
			this.setChanged(true);
		}
		else
		{
			this.setChanged(false);
		}
		this.value = value;
	}	
	
}
