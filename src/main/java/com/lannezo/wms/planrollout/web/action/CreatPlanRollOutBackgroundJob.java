/*
 * Background job that creates a roll-out batch from the PlanRollOutListData stored under
 * "resultData" and then reloads it. init names the job after the data's AMM area. execute sends
 * the data through the delegate's create and load calls and stores the reloaded batch under
 * "createdBatch" in the same job data.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Creates a roll-out batch in the background and loads the created batch
 */
public class CreatPlanRollOutBackgroundJob extends BackgroundJobVO
{
	
	/**
	 * Method init()
	 * 
	 * @param jobData
	 * 
	 * 
	 */
	public void init(BackgroundJobData jobData) 
	{
		PlanRollOutListData data = (PlanRollOutListData)jobData.getData("resultData");	
		
		
		StringBuffer b = new StringBuffer();
		
		// getAmmArea() must not return null; an empty area still gets a name, using the fallback
		// text.
		if (!data.getAmmArea().equalsIgnoreCase(""))
			  b.append("Skapar en ny batch för AMM område: " +data.getAmmArea());
		else
			b.append("TEST: NÅGOT ÄR FEL:..Skapar en batch utan AMM område...");
		  setName(b.toString().trim());			  
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lannezo.wms.background.BackgroundJobVO#execute(com.lannezo.wms.background.BackgroundJobMonitor,
	 *      com.lannezo.wms.background.BackgroundJobData)
	 */
	public void execute(BackgroundJobMonitor monitor,BackgroundJobData jobData) throws Exception
	{
					
		PlanRollOutListData data = (PlanRollOutListData)jobData.getData("resultData");
		
		PlanRollOutServicesDelegate delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class);
		// The monitor is handed to the delegate along with the data; the returned object replaces
		// the local data, so the load below starts from the created batch.
		data = delegate.createRollOutBatch(data,monitor);
		
		data = delegate.loadRollOutBatch(data,false);
		// The logged area comes from the reloaded data, not from the input.
		monitor.logMessage("Batch skapad för området: "+data.getAmmArea());
		jobData.addData("createdBatch",data);
	}

	
	/**
	 * @return PlanRollOutService
	 * @throws javax.ejb.CreateException
	 * @throws com.lannezo.ejb.util.HomeFactoryException
	 * @throws java.rmi.RemoteException
	 * 
	 */
	private PlanRollOutService getPlanRollService() throws HomeFactoryException, javax.ejb.CreateException, RemoteException
	{
		// Looks up the PlanRollOutService home by its JNDI name and creates a new bean reference
		// from it.
		EJBHomeFactory					hFact=EJBHomeFactory.getFactory();
		PlanRollOutServiceHome			serviceHome=(PlanRollOutServiceHome)hFact.lookUpHome(PlanRollOutServiceHome.class,"ejb/service/PlanRollOutService");
		PlanRollOutService		service=serviceHome.create();
		return service;
	}

}
