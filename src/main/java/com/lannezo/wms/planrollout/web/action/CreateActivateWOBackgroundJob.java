/*
 * Background job that reads "caseId" and "performerUnitId" from its job data, loads that case, and
 * stores the performer unit on the case's latest timestamp of type "514" through the case-handling
 * EJB. init gives the job a fixed name, and execute looks up a new service reference on each run.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class CreateActivateWOBackgroundJob extends BackgroundJobVO
{
	
	/**
	 * Method init()
	 * 
	 * @param data
	 * 
	 * 
	 */
	public void init(BackgroundJobData data) 
	{
		String caseId = (String)data.getData("caseId");	
		StringBuffer buff = new StringBuffer();
		buff.append("Skapar service arbetsordrar");	
		setName(buff.toString());	
		
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lannezo.wms.background.BackgroundJobVO#execute(com.lannezo.wms.background.BackgroundJobMonitor,
	 *      com.lannezo.wms.background.BackgroundJobData)
	 */
	public void execute(BackgroundJobMonitor monitor,BackgroundJobData jobData) throws Exception
	{

		CaseHandlingService	service			= getCaseHandlingService();
		BaseTimestampData 	tsData = null;
		String 				caseId = (String)jobData.getData("caseId");	
		String 				performerUnitId = (String)jobData.getData("performerUnitId");		
		// The timestamp list searched on the next line comes from this loaded case.
		BaseCaseData batchCase = service.getCaseDataAll(caseId);
		tsData = (BaseTimestampData) batchCase.getTimestampList().getLatestTimestampOfType("514");	
		// The performer unit is set on the timestamp object before it is saved, so setTimestamp
		// receives the changed value together with its case.
		tsData.setPerformerUnitId(performerUnitId);
		service.setTimestamp(batchCase, tsData);	
			
		
	}
	
	/**
	 * @return CaseHandlingService
	 * @throws javax.ejb.CreateException
	 * @throws com.lannezo.ejb.util.HomeFactoryException
	 * @throws java.rmi.RemoteException
	 * 
	 */
	private CaseHandlingService getCaseHandlingService() throws HomeFactoryException, javax.ejb.CreateException, RemoteException
	{
		// Looks up the remote home under its JNDI name and creates a bean reference; lookup,
		// creation and remote errors propagate out of execute.
		EJBHomeFactory					hFact=EJBHomeFactory.getFactory();
		CaseHandlingServiceHome			serviceHome=(CaseHandlingServiceHome)hFact.lookUpHome(CaseHandlingServiceHome.class,"ejb/service/caseservice/CaseHandlingService");
		CaseHandlingService		service=serviceHome.create();
		return service;
	}
	
}
