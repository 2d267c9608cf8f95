package com.lannezo.wms.casehandling.command;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

/**
 * Command that will create the configured timestamp on the supplied case
 * The command can optionally be given an other CaseServiceHandler.
 * The normal way of creating timestamps should almost always be preferred  
 * 
 */
public class CreateTimestampCommand extends WMSEJBCommandBase implements Serializable
{
	/**
	 * Transient, so after deserialization it is null and myExecute looks a new handler up.
	 */
	protected transient CaseServiceHandler caseServiceHandler;
	protected BaseCaseData caseData;
	protected TimestampData timestampToCreate;
	
	@Override
	protected void myExecute() throws ApplicationException
	{
		if(caseServiceHandler == null)
		{
			// The fallback handler uses the calling principal's name and the application name
			// "Focus".
			caseServiceHandler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, ctx.getCallerPrincipal().getName(), "Focus", ctx);
		}
		
		// The returned timestamp replaces the input, so getTimestampToCreate gives the created one
		// after execution.
		timestampToCreate = caseServiceHandler._createNewTimestamp(caseData, timestampToCreate);
	}
	
	public void setCaseServiceHandler(CaseServiceHandler caseServiceHandler)
	{
		this.caseServiceHandler = caseServiceHandler;
	}
	
	public void setCaseData(BaseCaseData caseData)
	{
		this.caseData = caseData;
	}
	
	public void setTimestampToCreate(TimestampData timestampToCreate)
	{
		this.timestampToCreate = timestampToCreate;
	}
	
	public TimestampData getTimestampToCreate()
	{
		return timestampToCreate;
	}

}
