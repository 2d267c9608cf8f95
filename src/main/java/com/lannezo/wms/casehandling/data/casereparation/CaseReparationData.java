/*
 * Carries a reparation record's insurance, damage, routing and reminder details as strings, plus a
 * raw list of damaged items, linked to a case by caseId and identified by caseReparationId. Each
 * field has a plain getter and setter pair, and isEmpty reports whether any data besides caseId
 * has been filled in.
 */
package com.lannezo.wms.casehandling.data.casereparation;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class CaseReparationData extends KSSSerializer implements Serializable
{
	/**
	 * All string fields start as the empty string, so their getters return "" rather than null on
	 * a new object.
	 */
	private String caseReparationId = "";
	
	private String caseId = "";

	private String insuranceCompany = "";

	private String insuranceNumber = "";

	private String accountNumber = "";

	private String damageDate = "";

	private String damageDescription = "";

	private String complementaryInformation = "";

	private String externalSystem = "";

	private String replyToCustomer = "";

	private String instGroup = "";

	private String line = "";

	private String priority = "";

	private String lsp = "";

	private String hsp = "";

	private String netStation = "";
	
	private String reminderInDays = "";
	
	/**
	 * Raw List, so no element type is enforced; unlike the string fields it defaults to null.
	 */
	private List damagedItems = null;

	/**
	 * The no-argument constructor leaves every field at its declared default.
	 */
	public CaseReparationData()
	{
	}

	public String getCaseReparationId()
	{
		return caseReparationId;
	}

	public void setCaseReparationId(String caseReparationId)
	{
		this.caseReparationId = caseReparationId;
	}

	public String getCaseId()
	{
		return caseId;
	}

	public void setCaseId(String caseId)
	{
		this.caseId = caseId;
	}

	public String getInsuranceCompany()
	{
		return insuranceCompany;
	}

	public void setInsuranceCompany(String insuranceCompany)
	{
		this.insuranceCompany = insuranceCompany;
	}

	public String getInsuranceNumber()
	{
		return insuranceNumber;
	}

	public void setInsuranceNumber(String insuranceNumber)
	{
		this.insuranceNumber = insuranceNumber;
	}

	public String getAccountNumber()
	{
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber)
	{
		this.accountNumber = accountNumber;
	}

	public String getDamageDate()
	{
		return damageDate;
	}

	public void setDamageDate(String damageDate)
	{
		this.damageDate = damageDate;
	}

	public String getDamageDescription()
	{
		return damageDescription;
	}

	public void setDamageDescription(String damageDescription)
	{
		this.damageDescription = damageDescription;
	}

	public String getComplementaryInformation()
	{
		return complementaryInformation;
	}

	public void setComplementaryInformation(String complementaryInformation)
	{
		this.complementaryInformation = complementaryInformation;
	}

	public String getExternalSystem()
	{
		return externalSystem;
	}

	public void setExternalSystem(String externalSystem)
	{
		this.externalSystem = externalSystem;
	}

	public String getReplyToCustomer()
	{
		return replyToCustomer;
	}

	public void setReplyToCustomer(String replyToCustomer)
	{
		this.replyToCustomer = replyToCustomer;
	}

	public String getInstGroup()
	{
		return instGroup;
	}

	public void setInstGroup(String instGroup)
	{
		this.instGroup = instGroup;
	}

	public String getLine()
	{
		return line;
	}

	public void setLine(String line)
	{
		this.line = line;
	}

	public String getPriority()
	{
		return priority;
	}

	public void setPriority(String priority)
	{
		this.priority = priority;
	}

	public String getLsp()
	{
		return lsp;
	}

	public void setLsp(String lsp)
	{
		this.lsp = lsp;
	}

	public String getHsp()
	{
		return hsp;
	}

	public void setHsp(String hsp)
	{
		this.hsp = hsp;
	}

	public String getNetStation()
	{
		return netStation;
	}

	public void setNetStation(String netStation)
	{
		this.netStation = netStation;
	}

	public String getReminderInDays()
	{
		return reminderInDays;
	}

	public void setReminderInDays(String reminderInDays)
	{
		this.reminderInDays = reminderInDays;
	}

	/**
	 * Returns the stored list object itself, not a copy, so it may be null, and callers that
	 * modify it change this record's list.
	 */
	public List getDamagedItems()
	{
		return damagedItems;
	}

	/**
	 * Stores the given reference as it is and accepts null, which isEmpty treats like an empty
	 * list.
	 */
	public void setDamagedItems(List damagedItems)
	{
		this.damagedItems = damagedItems;
	}

	/**
	 * Returns true only when every string field except caseId passes StringUtil.isBlank and
	 * damagedItems is null or has size 0; the && chain stops at the first filled field.
	 */
	public boolean isEmpty() {
		// caseId is not part of the test, so an object with only caseId set, for example "C1",
		// still counts as empty, while setting reminderInDays alone to "3" makes it non-empty.
		return (
				(StringUtil.isBlank(caseReparationId)) && 
				(StringUtil.isBlank(insuranceCompany)) &&
				(StringUtil.isBlank(insuranceNumber)) &&
				(StringUtil.isBlank(accountNumber)) &&
				(StringUtil.isBlank(damageDate)) &&
				(StringUtil.isBlank(damageDescription)) &&
				(StringUtil.isBlank(complementaryInformation)) &&
				(StringUtil.isBlank(externalSystem)) &&
				(StringUtil.isBlank(replyToCustomer)) &&
				(StringUtil.isBlank(instGroup)) &&
				(StringUtil.isBlank(line)) && 
				(StringUtil.isBlank(priority)) && 
				(StringUtil.isBlank(lsp)) && 
				(StringUtil.isBlank(hsp)) &&
				(StringUtil.isBlank(netStation)) &&
				(StringUtil.isBlank(reminderInDays)) && 
				(this.damagedItems == null || this.damagedItems.size() == 0)
			);
	}
}
