/*
 * Base type for a site criterion: it holds descriptive strings and an optional wrapped criterion,
 * and declares applyCriteria, which decides whether a search result row matches. All string fields
 * start as empty strings, which decorators treat as unset when falling back to the wrapped
 * criterion.
 */
package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

import java.io.Serializable;

public abstract class PlanRolloutSearchCriteria implements Serializable {
	protected String name = "";
	protected String id = "";
	protected String value = "";
	protected String customerFirstName = "";
	protected String customerLastNameOrCompanyName = "";
	protected String caseTypeId = "";
	protected String caseStatusId = "";
	protected String targetListId = "";
	protected String executed = ""; // När kriteriat kördes
	/**
	 * Set by decorator constructors or setCriteria; null for a criterion that wraps nothing.
	 */
	protected PlanRolloutSearchCriteria criteria = null;

	public String getName()
	{
		return name;
	}

	public void setName(String name){
		this.name=name;
	}

	public String getValue(){ return value;}

	public void setValue(String value){ this.value=value; }
	
	public String getId(){return id;}
	
	public void setId(String id){ this.id = id; }
	
	public String getCustomerFirstName()
	{
		return customerFirstName;
	}
	public void setCustomerFirstName(String customerFirstName)
	{
		this.customerFirstName = customerFirstName;
	}

	public  String getCustomerLastNameOrCompanyName()
	{
		return customerLastNameOrCompanyName;
	}
	public void setCustomerLastNameOrCompanyName(String customerLastNameOrCompanyName)
	{
		this.customerLastNameOrCompanyName = customerLastNameOrCompanyName;
	}
	public  String getCaseTypeId()
	{
		return caseTypeId;
	}
	public void setCaseTypeId(String caseTypeId)
	{
		this.caseTypeId = caseTypeId;
	}

	public  String getCaseStatusId()
	{
		return caseStatusId;
	}
	public void setCaseStatusId(String caseStatusId)
	{
		this.caseStatusId = caseStatusId;
	}
	public  String getTargetListId()
	{
		return targetListId;
	}
	public void setTargetListId(String targetListId)
	{
		this.targetListId = targetListId;
	}

	public PlanRolloutSearchCriteria getCriteria() { return criteria; }
	public void setCriteria(PlanRolloutSearchCriteria criteria) { this.criteria = criteria; }

	public String getExecuted() { return executed; }
	public void setExecuted(String executed) { this.executed = executed; }


	/**
	 * Returns true when the row matches; ListSortManager stops at the first true, and an
	 * implementation may also change the row, as IsWorkDistrictEmpty appends to its case info.
	 */
	abstract public boolean applyCriteria(PlanRollOutSearchResultData data);
}
