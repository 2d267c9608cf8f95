/*
 * Holds a result set for display: summary totals, three groups of meter work-order counts, a
 * paginator, the result rows and the PlanRollOutListData criteria that go with them. All counts
 * are kept as text rather than numbers, so callers format or parse them themselves. The class
 * computes nothing; it stores and returns what it is given, and some fields are public as well as
 * reached through accessors.
 */
package com.lannezo.wms.planrollout.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.util.Paginator;

import java.io.Serializable;
import java.util.List;

public class PlanRollOutFollowUpResultData extends KSSSerializer implements Serializable
{
	/**
	 * Public and defaulting to the empty string, so an unset total reads as "" rather than "0",
	 * and code may assign it directly without passing through setTotal.
	 */
	public String total = "";
	public String totalSent = "";
	/**
	 * The getter and setter names follow this field's spelling, so a rename must change the field
	 * and both accessors together.
	 */
	public String totalRecieved = "";
	public String totalPerformed = "";
	public String totalNotPerformed = "";
	public String totalErrorsInWMS = "";
	public String totalEnded = "";
	public String totalNotSent = "";
	public String totalInvestigation = "";
	public String totalActivateAMMService = "";
	
	/**
	 * The meter-change counts are protected, so subclasses and classes in this package can reach
	 * them directly besides the accessors; like the totals, each starts as "".
	 */
	protected String meterChgWONotDelivered = "";
	protected String meterChgWODelivered = "";
	protected String meterChgWORequested = "";
	protected String meterChgWONotDrafted = "";
	protected String meterChgWOApplicationError = "";
	protected String meterChgWOInvestigation = "";
	protected String meterChgWOExecuted = "";
	
	/**
	 * This group follows the same rules as the group above, with five counts instead of seven.
	 */
	protected String meterInitWOSent = "";
	protected String meterInitWONotDrafted = "";
	protected String meterInitWOApplicationError = "";
	protected String meterInitWOInvestigation = "";
	protected String meterInitWOExecuted = "";
	
	/**
	 * This group has the same five counts as the group above it.
	 */
	protected String meterActWOSent = "";
	protected String meterActWONotDrafted = "";
	protected String meterActWOApplicationError = "";
	protected String meterActWOInvestigation = "";
	protected String meterActWOExecuted = "";
	
	/**
	 * Stays null until setPaginator runs, and getPaginator does not create one, so readers must
	 * check for null.
	 */
	protected Paginator paginator = null;
	
	public PlanRollOutFollowUpResultData()
	{			
	}
	
	/**
	 * A raw List, so nothing checks the element type; it is null until setResultList runs, and
	 * being public it can also be assigned directly.
	 */
	public List resultList = null;
	/**
	 * Null by default; the PlanRollOutListData held here carries its own paginator, apart from the
	 * one in this object.
	 */
	public PlanRollOutListData planRollOutSearchCriteriaData = null;

	public String getTotal()
	{
		return total;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}

	public String getTotalSent()
	{
		return totalSent;
	}

	public void setTotalSent(String totalSent)
	{
		this.totalSent = totalSent;
	}

	public String getTotalRecieved()
	{
		return totalRecieved;
	}

	public void setTotalRecieved(String totalRecieved)
	{
		this.totalRecieved = totalRecieved;
	}

	public String getTotalPerformed()
	{
		return totalPerformed;
	}

	public void setTotalPerformed(String totalPerformed)
	{
		this.totalPerformed = totalPerformed;
	}

	public String getTotalNotPerformed()
	{
		return totalNotPerformed;
	}

	public void setTotalNotPerformed(String totalNotPerformed)
	{
		this.totalNotPerformed = totalNotPerformed;
	}

	public String getTotalErrorsInWMS()
	{
		return totalErrorsInWMS;
	}

	public void setTotalErrorsInWMS(String totalErrorsInWMS)
	{
		this.totalErrorsInWMS = totalErrorsInWMS;
	}

	public String getTotalEnded()
	{
		return totalEnded;
	}

	public void setTotalEnded(String totalEnded)
	{
		this.totalEnded = totalEnded;
	}

	/**
	 * Returns the stored list itself, so changes made to it alter this object's result rows.
	 */
	public List getResultList()
	{
		return resultList;
	}

	public void setResultList(List resultList)
	{
		this.resultList = resultList;
	}

	public PlanRollOutListData getPlanRollOutSearchCriteriaData()
	{
		return planRollOutSearchCriteriaData;
	}

	/**
	 * Stores the caller's object, not a copy, so later edits to the criteria show through
	 * getPlanRollOutSearchCriteriaData.
	 */
	public void setPlanRollOutSearchCriteriaData(
			PlanRollOutListData planRollOutSearchCriteriaData)
	{
		this.planRollOutSearchCriteriaData = planRollOutSearchCriteriaData;
	}

	public String getTotalNotSent()
	{
		return totalNotSent;
	}

	public void setTotalNotSent(String totalNotSent)
	{
		this.totalNotSent = totalNotSent;
	}

	public String getTotalInvestigation()
	{
		return totalInvestigation;
	}

	public void setTotalInvestigation(String totalInvestigation)
	{
		this.totalInvestigation = totalInvestigation;
	}

	public String getTotalActivateAMMService()
	{
		return totalActivateAMMService;
	}

	public void setTotalActivateAMMService(String totalActivateAMMService)
	{
		this.totalActivateAMMService = totalActivateAMMService;
	}

	public String getMeterChgWONotDelivered()
	{
		return meterChgWONotDelivered;
	}

	public void setMeterChgWONotDelivered(String meterChgWONotDelivered)
	{
		this.meterChgWONotDelivered = meterChgWONotDelivered;
	}

	public String getMeterChgWODelivered()
	{
		return meterChgWODelivered;
	}

	public void setMeterChgWODelivered(String meterChgWODelivered)
	{
		this.meterChgWODelivered = meterChgWODelivered;
	}

	public String getMeterChgWORequested()
	{
		return meterChgWORequested;
	}

	public void setMeterChgWORequested(String meterChgWORequested)
	{
		this.meterChgWORequested = meterChgWORequested;
	}

	public String getMeterChgWONotDrafted()
	{
		return meterChgWONotDrafted;
	}

	public void setMeterChgWONotDrafted(String meterChgWONotDrafted)
	{
		this.meterChgWONotDrafted = meterChgWONotDrafted;
	}

	public String getMeterChgWOApplicationError()
	{
		return meterChgWOApplicationError;
	}

	public void setMeterChgWOApplicationError(String meterChgWOApplicationError)
	{
		this.meterChgWOApplicationError = meterChgWOApplicationError;
	}

	public String getMeterChgWOInvestigation()
	{
		return meterChgWOInvestigation;
	}

	public void setMeterChgWOInvestigation(String meterChgWOInvestigation)
	{
		this.meterChgWOInvestigation = meterChgWOInvestigation;
	}

	public String getMeterChgWOExecuted()
	{
		return meterChgWOExecuted;
	}

	public void setMeterChgWOExecuted(String meterChgWOExecuted)
	{
		this.meterChgWOExecuted = meterChgWOExecuted;
	}

	public String getMeterInitWOSent()
	{
		return meterInitWOSent;
	}

	public void setMeterInitWOSent(String meterInitWOSent)
	{
		this.meterInitWOSent = meterInitWOSent;
	}

	public String getMeterInitWONotDrafted()
	{
		return meterInitWONotDrafted;
	}

	public void setMeterInitWONotDrafted(String meterInitWONotDrafted)
	{
		this.meterInitWONotDrafted = meterInitWONotDrafted;
	}

	public String getMeterInitWOApplicationError()
	{
		return meterInitWOApplicationError;
	}

	public void setMeterInitWOApplicationError(String meterInitWOApplicationError)
	{
		this.meterInitWOApplicationError = meterInitWOApplicationError;
	}

	public String getMeterInitWOInvestigation()
	{
		return meterInitWOInvestigation;
	}

	public void setMeterInitWOInvestigation(String meterInitWOInvestigation)
	{
		this.meterInitWOInvestigation = meterInitWOInvestigation;
	}

	public String getMeterInitWOExecuted()
	{
		return meterInitWOExecuted;
	}

	public void setMeterInitWOExecuted(String meterInitWOExecuted)
	{
		this.meterInitWOExecuted = meterInitWOExecuted;
	}

	public String getMeterActWOSent()
	{
		return meterActWOSent;
	}

	public void setMeterActWOSent(String meterActWOSent)
	{
		this.meterActWOSent = meterActWOSent;
	}

	public String getMeterActWONotDrafted()
	{
		return meterActWONotDrafted;
	}

	public void setMeterActWONotDrafted(String meterActWONotDrafted)
	{
		this.meterActWONotDrafted = meterActWONotDrafted;
	}

	public String getMeterActWOApplicationError()
	{
		return meterActWOApplicationError;
	}

	public void setMeterActWOApplicationError(String meterActWOApplicationError)
	{
		this.meterActWOApplicationError = meterActWOApplicationError;
	}

	public String getMeterActWOInvestigation()
	{
		return meterActWOInvestigation;
	}

	public void setMeterActWOInvestigation(String meterActWOInvestigation)
	{
		this.meterActWOInvestigation = meterActWOInvestigation;
	}

	public String getMeterActWOExecuted()
	{
		return meterActWOExecuted;
	}

	public void setMeterActWOExecuted(String meterActWOExecuted)
	{
		this.meterActWOExecuted = meterActWOExecuted;
	}

	public Paginator getPaginator()
	{
		return paginator;
	}

	/**
	 * Stores the reference as given; passing null clears the paginator.
	 */
	public void setPaginator(Paginator paginator)
	{
		this.paginator = paginator;
	}
	
}
