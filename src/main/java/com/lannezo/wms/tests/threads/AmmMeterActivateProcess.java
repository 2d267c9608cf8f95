/*
 * Activates one test meter on an existing installation change case. It loads the case with only
 * its timestamp list and installation info, then sets the latest timestamps of type 498 and then
 * 25 through the case service. It records the result through the batch test service under the case
 * id taken from the parameter's TestAmmMetersData. Failures inside the try are caught, logged, and
 * stored as ERROR only when the record has a work order id.
 */
package com.lannezo.wms.tests.threads;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.threadhandling.AbstractThreadedProcess;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.tests.data.TestAmmMetersData;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceHomeLocal;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

public class AmmMeterActivateProcess extends AbstractThreadedProcess
{
	/**
	 * The parameter must be an AmmMeterActivateProcessData, or the cast throws before any work
	 * starts; the case service is also fetched here, outside the try, so a failed lookup escapes
	 * as an EJBException.
	 */
	public Object process(Object param) throws ApplicationException
	{
		AmmMeterActivateProcessData ammMeterActivateProcessData = (AmmMeterActivateProcessData) param;
		
		InstallationChangeCase subCase = null;
		CaseHandlingServiceLocal caseService = getCaseService();
		TestAmmMetersData testAmmMetersData = ammMeterActivateProcessData.getTestAmmMetersData();
		
		// setGetNone clears every part of the filter first, so the fetched case carries only the
		// timestamp list and installation info that the steps below read.
		FocusGetCaseFilter cleanfilter = new FocusGetCaseFilter();
		cleanfilter.setGetNone();
		cleanfilter.setGetTimestampList(true);
		cleanfilter.setGetInstallationInfo(true);

        try
        {
            // If the load or the cast fails, subCase stays null, so the log line below falls back
            // to the case id from the test record.
            subCase = (InstallationChangeCase) caseService.getCaseData(testAmmMetersData.getCaseId(), cleanfilter);
            
            // Sätt tidsstämpel 498
            BaseTimestampData tsData = (BaseTimestampData) subCase.getTimestampList().getLatestTimestampOfType("498");
            // Order matters: 498 is set before 25, and an exception from either call skips the
            // rest of the try, including the YES status update.
            caseService.setTimestampInNewTransaction(subCase,tsData);

            // Sätt tidsstämpel 25
            tsData = (BaseTimestampData) subCase.getTimestampList().getLatestTimestampOfType("25");
            caseService.setTimestampInNewTransaction(subCase,tsData);
            
            // Uppdatera status i temp tabell
            getAmmBatchTestService().updateAmmMeterActive(testAmmMetersData.getCaseId(), "YES", null);
        }
        catch(Exception e)
        {
            // Without a work order id the failure is only logged and no ERROR status is written;
            // an exception thrown by the batch service here escapes process.
            if(testAmmMetersData.getWorkorderId() != null)
            {
                // Uppdatera status i temp tabell
                getAmmBatchTestService().updateAmmMeterActive(testAmmMetersData.getCaseId(), "ERROR", e.getMessage());
            }
            BaseLogHandler.log(this.getClass().getName(), "startMeterActivateTest", "Error creating WO for installation: " + (subCase != null ? subCase.getInstallationId() : null) + ", caseId: " + (subCase != null ? String.valueOf(subCase.getCaseId()) : String.valueOf(testAmmMetersData.getCaseId())), e);
        }
        
		// The method returns OK whether the try succeeded or failed, so callers see the outcome
		// only through the status update and the log.
		return "OK";
	}
	
    /**
     * Looks up the local home by its JNDI name and creates a new bean on every call; lookup and
     * create failures become unchecked EJBExceptions.
     */
    private CaseHandlingServiceLocal getCaseService()
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
        }
        catch(HomeFactoryException hfe)
        {
            throw new EJBException(hfe);
        }
        catch(CreateException ejbe)
        {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern as getCaseService; it is called both inside the try and in the catch, so
     * a failure in the catch propagates out of process.
     */
    private AmmBatchTestServiceLocal getAmmBatchTestService()
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((AmmBatchTestServiceHomeLocal) hFact.lookUpLocalHome(AmmBatchTestServiceHomeLocal.class, "java:comp/env/ejb/AmmBatchTestServiceBeanLocal")).create();
        }
        catch(HomeFactoryException hfe)
        {
            throw new EJBException(hfe);
        }
        catch(CreateException ejbe)
        {
            throw new EJBException(ejbe);
        }
    }
}
