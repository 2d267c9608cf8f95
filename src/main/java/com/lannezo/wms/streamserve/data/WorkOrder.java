package com.lannezo.wms.streamserve.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds the header fields and the list of DeliverySite entries for one work order; the list is
 * raw, so nothing but the callers keeps other types out.
 */
public class WorkOrder
{
	/**
	 * Defaults to "9966" for every new instance until setTransactionType replaces it.
	 */
	private String transactionType = "9966";
	private String programVersion;
	private String executionDate;
	private ArrayList deliverySites = new ArrayList();
	/**
	 * @return the transactionType
	 */
	public String getTransactionType()
	{
		return transactionType;
	}
	/**
	 * @param transactionType the transactionType to set
	 */
	public void setTransactionType(String transactionType)
	{
		this.transactionType = transactionType;
	}
	/**
	 * @return the programVersion
	 */
	public String getProgramVersion()
	{
		return programVersion;
	}
	/**
	 * @param programVersion the programVersion to set
	 */
	public void setProgramVersion(String programVersion)
	{
		this.programVersion = programVersion;
	}
	/**
	 * @return the executionDate
	 */
	public String getExecutionDate()
	{
		return executionDate;
	}
	/**
	 * @param executionDate the executionDate to set
	 */
	public void setExecutionDate(String executionDate)
	{
		this.executionDate = executionDate;
	}
	/**
	 * @return the deliverySites
	 */
	public ArrayList getDeliverySites()
	{
		// Returns the live list, not a copy, so changes made by the caller show up in this work
		// order.
		return deliverySites;
	}
	/**
	 * @param deliverySites the deliverySites to set
	 */
	public void setDeliverySites(ArrayList deliverySites)
	{
		// Stores the given list itself; passing null makes addDeliverySite and sortDeliverySites
		// throw NullPointerException.
		this.deliverySites = deliverySites;
	}
	
	public void addDeliverySite(DeliverySite deliverySite) {
		this.deliverySites.add(deliverySite);
	}
	
	/**
	 * Sorts in place; the comparator must accept DeliverySite elements or it throws
	 * ClassCastException.
	 */
	public void sortDeliverySites(Comparator comparator) {
		Collections.sort(this.deliverySites,comparator);
	}

	
}
