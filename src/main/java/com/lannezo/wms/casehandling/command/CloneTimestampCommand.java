/*
 * Copies a timestamp onto a case through the case service and keeps the copy. Callers chain
 * setTimestampToClone and setCaseData, execute, and then read the result from getClonedTimestamp.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;

/**
 * This command will clone a given timestamp to the given case
 * 
 */
public class CloneTimestampCommand extends WMSEJBCommandBase
{

	private TimestampData timestampToClone;
	private BaseCaseData caseData;
	private TimestampData clonedTimestamp;
	
	@Override
	protected void myExecute() throws ApplicationException
	{
		// Both inputs are checked before the service is called, so a missing one fails with
		// ParameterException and clonedTimestamp keeps its earlier value.
		if(timestampToClone == null)
			throw new ParameterException("Timestamp to clone not set.");
		if(caseData == null)
			throw new ParameterException("Case data not set.");

		//Clone the timestamp to the given case
		clonedTimestamp = getCaseService().cloneTimestamp(caseData, timestampToClone);
	}
	
	public TimestampData getTimestampToClone()
	{
		return timestampToClone;
	}
	
	public CloneTimestampCommand setTimestampToClone(TimestampData timestampToClone)
	{
		this.timestampToClone = timestampToClone;
		return this;
	}
	
	public BaseCaseData getCaseData()
	{
		return caseData;
	}
	
	public CloneTimestampCommand setCaseData(BaseCaseData caseData)
	{
		this.caseData = caseData;
		return this;
	}
	
	public TimestampData getClonedTimestamp()
	{
		return clonedTimestamp;
	}
	
	/**
	 * Each execution overwrites this value, so setting it beforehand has no effect on the clone
	 * that is made.
	 */
	public CloneTimestampCommand setClonedTimestamp(TimestampData clonedTimestamp)
	{
		this.clonedTimestamp = clonedTimestamp;
		return this;
	}

}
